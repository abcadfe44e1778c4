/*
 * Command-line entry point for sampling. With one argument num, it samples up to num messages from
 * partition 0 of each configured topic. With four arguments (num, topic, partition, start offset),
 * it reads from that position instead. Other argument shapes print usage, and non-empty results
 * are written to a timestamped file under data/.
 */
package com.prilelor.fiberhome.kafka;

import com.fiberhome.nebula.tornado.kafka.KafkaClient;
import com.fiberhome.nebula.tornado.kafka.KafkaClientManager;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * 读取 kafka 的数据进行样本采集
 *
 */
public class SamplingKafkaMsgs {

	/**
	 * The client is obtained once from the manager singleton when the class loads.
	 */
	private static final KafkaClient client = KafkaClientManager.getInstance().getClient();

	public static void main(String[] args) {
		DataSampling dataSampling = new DataSampling(client);
		System.out.println("Reading..................");
		System.out.println(args.length);
		Map<String, List<String>> resultData;
		// for each topic
		if (args.length == 1 && Integer.parseInt(args[0]) > 0) {
			resultData = dataSampling.getMsgFromTopic(dataSampling.getTopics(), Integer.parseInt(args[0]));
		} else if (args.length == 4 && Integer.parseInt(args[0]) > 0 && Integer.parseInt(args[2]) >= 0 && Long.parseLong(args[3]) >= 0) {
			// On the command line num comes first, but the method takes topic, partition and
			// offset before num.
			resultData = dataSampling.getMsgFromTopic(args[1], Integer.parseInt(args[2]), Long.parseLong(args[3]), Integer.parseInt(args[0]));
		} else {
			tipNote();
			return;
		}
		// An empty result means an error or empty input was already reported, so no file is
		// written.
		if (MapUtils.isEmpty(resultData)) {
			return;
		}
		System.out.println("Read success!! Printing the result to file.....");
		TKUtils.writeFile(resultData, Common.DATA);
		System.out.println("File create success!!");
	}

	private static void tipNote() {
		System.out.println("-------------- The Usage of data extract tools -----------");
		System.out.println(" [num                                     - extract the num of messages from allocated topic or the whole topics from cluster]");
		System.out.println(" [num <topic, partition, startoffset>     - extract messages from a startoffset of partition of topic]");
	}

}

/*
 * Reads sample messages through the supplied client and returns them as a map from topic to
 * decoded strings. One method takes a list of topics and reads from partition 0, starting at the
 * earliest offset. The other method checks a single topic, partition and start offset before
 * reading. getTopics supplies the topic list, taken from conf/topics or, failing that, the cluster
 * listing. Raw bytes are turned into strings by TKUtils.changeByteData2Str.
 */
package com.prilelor.fiberhome.kafka;

import com.fiberhome.nebula.tornado.kafka.FetchDataOffsetException;
import com.fiberhome.nebula.tornado.kafka.GetConsumerException;
import com.fiberhome.nebula.tornado.kafka.KafkaClient;
import com.fiberhome.nebula.tornado.kafka.ReadDataException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * 控制从kafka读取数据
 *
 */
public class DataSampling {

	/**
	 * Every method here delegates offset lookups, reads and topic listing to this client.
	 */
	private KafkaClient client = null;

	public DataSampling(KafkaClient client) {
		this.client = client;
	}

	/**
	 * 从指定的topic列表中采集num个数据
	 *
	 * @param topics
	 * @param num
	 */
	public Map<String, List<String>> getMsgFromTopic(List<String> topics, int num) {
		// Empty input returns the commons-collections empty sorted map, which cannot be modified,
		// so callers must not write into any result of this method.
		if (topics == null || topics.size() == 0) {
			System.out.println("this cluster cannot contain any topic!");
			return MapUtils.EMPTY_SORTED_MAP;
		}
		Map<String, List<String>> dataMap = new HashMap<>();
		for (String topic : topics) {
			try {
				// Only partition 0 of each topic is sampled.
				long startOffset = client.getEarliestOffset(topic, 0);
				long endOffset = client.getLatestOffset(topic, 0);
				// Reads the smaller of num and the messages available. With offsets 100 to 130 and
				// num 50, 30 messages are read; with num 10, 10 are read.
				if (endOffset - startOffset < num) {
					dataMap.put(topic, TKUtils.changeByteData2Str(client.readData(topic, 0, startOffset, (int) (endOffset - startOffset))));
				} else {
					dataMap.put(topic, TKUtils.changeByteData2Str(client.readData(topic, 0, startOffset, num)));
				}
			} catch (Exception e) {
				System.out.println(topic + "fetch topic data error " + e);
				e.printStackTrace();
			}
		}
		return dataMap;
	}

	/**
	 * 从指定的partation开始读取,
	 *
	 * @param topic
	 * @param partition
	 * @param startOffset
	 * @param num
	 */
	public Map<String, List<String>> getMsgFromTopic(String topic, int partition, long startOffset, int num) {
		if (!client.topicExists(topic)) {
			System.out.println("your topic checked is doesn't exit,please check it!!");
			return MapUtils.EMPTY_SORTED_MAP;
		}
		try {
			// The partition must lie in 0 to partition count minus 1.
			if (partition < 0 || partition >= client.getPartitionsForTopic(topic).size()) {
				System.out.println("your partition num " + partition + " insert error error, please check it");
				return MapUtils.EMPTY_SORTED_MAP;
			}
			long start = client.getEarliestOffset(topic, partition);
			// Offsets below the earliest retained offset are rejected rather than moved up to it.
			if (startOffset < start) {
				System.out.println("your partition offset  " + startOffset + " less to the  startOffset truely");
				return MapUtils.EMPTY_SORTED_MAP;
			}
			long end = client.getLatestOffset(topic, partition);
			Map<String, List<String>> returnMap = new HashMap<String, List<String>>(1);
			client.getReader(topic, partition, startOffset, end);
			// The count is min(end - startOffset, num): with start 500, end 520 and num 100, 20
			// messages are read.
			returnMap.put(topic, TKUtils
					.changeByteData2Str(client.readData(topic, partition, startOffset, (int) ((end - startOffset) < num ? (end - startOffset) : num))));
			return returnMap;
		} catch (FetchDataOffsetException e) {
			System.out.println(e);
		} catch (GetConsumerException e) {
			System.out.println(e);
		} catch (ReadDataException e) {
			e.printStackTrace();
		}
		return MapUtils.EMPTY_SORTED_MAP;
	}

	/**
	 * get kafka cluster topic lsit
	 *
	 * @return
	 */
	public List<String> getTopics() {
		List<String> fileTopics;
		// 首先从文件读取topic
		System.out.println("reading the file ");
		// Topic names come first from conf/topics, one per line. The cluster-wide listing is used
		// only when that file is missing or empty.
		fileTopics = TKUtils.getFileTopics(Common.PATH + Common.TOPCI_FILE);
		// 文件中没有，则从kafka读取全部的topic
		if (fileTopics == null || fileTopics.isEmpty()) {
			System.out.println("file not found, will reading the whole topics...");
			fileTopics = client.listTopics();
		}
		return fileTopics;
	}

}

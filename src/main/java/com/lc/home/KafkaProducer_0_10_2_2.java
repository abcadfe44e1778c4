/*
 * Producer launcher that loads producer.properties from the directory prefix in the first argument
 * and parses the thread count, data length and delay. It submits one ProducerTask_0_10_2_2 per
 * thread to a fixed pool, and all tasks share one Properties object.
 */
package com.lc.home;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Send messages through inputting arguments
 */
public class KafkaProducer_0_10_2_2 {

	public static void main(String[] args) throws Exception {
		if (args.length != 5) {
			System.out.println("*************      Argument error!      **************");
			System.out.println("Please input these arguments: configure | thread number | data length | topic name | delay time (sec)!!");
			return;
		}

		Properties props = new Properties();
		String fileName = args[0] + "producer.properties";
		File file = new File(fileName);
		try (FileInputStream fileInputStream = new FileInputStream(file);) {
			props.load(fileInputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-numeric count or length throws NumberFormatException out of main, which declares
		// throws Exception.
		int threadNum = Integer.parseInt(args[1]);
		int dataLength = Integer.parseInt(args[2]);
		ExecutorService es = Executors.newFixedThreadPool(threadNum);
		for (int i = 0; i < threadNum; i++) {
			// The delay argument is in seconds and is multiplied by 1000 before reaching the task,
			// so 5 becomes 5000. It is parsed again on each iteration.
			es.execute(new ProducerTask_0_10_2_2(props, dataLength, args[3], Integer.parseInt(args[4]) * 1000));
			System.out.println("Thread " + i + " started!");
		}
	}

}

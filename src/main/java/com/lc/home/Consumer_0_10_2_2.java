/*
 * Launcher that loads consumer.properties from the directory prefix in the first argument. It then
 * submits the requested number of consumer tasks for the named topic to a fixed pool, and every
 * task gets the same Properties object.
 */
package com.lc.home;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Consumer_0_10_2_2 {

	public static void main(String[] args) {
		if (args.length != 3) {
			System.out.println("*************      Argument error!      **************");
			System.out.println("Please input these arguments: configure | thread number | topic name!!");
			return;
		}

		Properties props = new Properties();
		// args[0] is joined directly, so it needs its trailing separator: "conf/" gives
		// "conf/consumer.properties".
		String fileName = args[0] + "consumer.properties";
		File file = new File(fileName);
		try (FileInputStream fileInputStream = new FileInputStream(file);) {
			props.load(fileInputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int threadNum = Integer.parseInt(args[1]);
		ExecutorService es = Executors.newFixedThreadPool(threadNum);
		for (int i = 0; i < threadNum; i++) {
			es.execute(new ConsumerTask_0_10_2_2(props, args[2]));
			System.out.println("Thread " + i + " started!");
		}
	}
}

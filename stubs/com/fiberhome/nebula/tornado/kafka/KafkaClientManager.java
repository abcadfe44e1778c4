/*
 * Stand-in for the Kafka client library that the sampling tool was written on: hands out one
 * shared KafkaClient for the broker named by the system property bootstrap.servers.
 */
package com.fiberhome.nebula.tornado.kafka;

public class KafkaClientManager {

	private static final KafkaClientManager INSTANCE = new KafkaClientManager();

	private final KafkaClient client = new KafkaClient(System.getProperty("bootstrap.servers", "localhost:9092"));

	public static KafkaClientManager getInstance() {
		return INSTANCE;
	}

	public KafkaClient getClient() {
		return client;
	}
}

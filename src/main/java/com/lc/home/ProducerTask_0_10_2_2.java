/*
 * Runs one Kafka producer that repeats the same all-'a' string as every message's value until its
 * thread stops. The producer is created from the given properties and is closed whenever run ends.
 */
package com.lc.home;

import java.util.Arrays;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;

/**
 * Sends one message of dataLength bytes to the topic, then sleeps for the delay (ms), until its
 * thread is interrupted.
 */
public class ProducerTask_0_10_2_2 implements Runnable {

	private Properties props;
	private int dataLength;
	private String topic;
	private int delay;

	public ProducerTask_0_10_2_2(Properties props, int dataLength, String topic, int delay) {
		this.props = props;
		this.dataLength = dataLength;
		this.topic = topic;
		this.delay = delay;
	}

	@Override
	public void run() {
		// The value is built once before the loop, so each message is exactly dataLength
		// characters long.
		char[] data = new char[dataLength];
		Arrays.fill(data, 'a');
		String value = new String(data);
		// An interrupt during sleep throws InterruptedException, which ends the loop and prints
		// the message below. An interrupt seen at the loop check ends the loop without printing
		// anything.
		try (KafkaProducer<String, String> producer = new KafkaProducer<>(props)) {
			while (!Thread.currentThread().isInterrupted()) {
				producer.send(new ProducerRecord<String, String>(topic, value));
				Thread.sleep(delay);
			}
		} catch (InterruptedException e) {
			System.out.println(Thread.currentThread().getName() + " stopped");
		}
	}

}

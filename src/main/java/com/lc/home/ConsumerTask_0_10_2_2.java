/*
 * Runnable that builds one Kafka consumer from the given properties, subscribes it to a single
 * topic and prints the partition, offset and value of each record it polls until its thread is
 * interrupted.
 */
package com.lc.home;

import java.util.Collections;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.errors.InterruptException;

public class ConsumerTask_0_10_2_2 implements Runnable{

	private Properties props;
	private String topic;

	public ConsumerTask_0_10_2_2(Properties props, String topic) {
		this.props = props;
		this.topic = topic;
	}

	@Override
	public void run() {
		// try-with-resources closes the consumer both when the loop exits and when the interrupt
		// exception escapes it.
		try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
			consumer.subscribe(Collections.singletonList(topic));
			while (!Thread.currentThread().isInterrupted()) {
				// poll(1000) waits up to 1000 ms, and an interrupt during the call surfaces as
				// Kafka's InterruptException, caught below.
				for (ConsumerRecord<String, String> record : consumer.poll(1000)) {
					System.out.println(Thread.currentThread().getName() + " partition = " + record.partition() + ", offset = "
							+ record.offset() + ", value = " + record.value());
				}
			}
		} catch (InterruptException e) {
			System.out.println(Thread.currentThread().getName() + " stopped");
		}
	}

}

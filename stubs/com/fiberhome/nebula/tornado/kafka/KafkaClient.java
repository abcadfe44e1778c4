/*
 * Stand-in for the Kafka client library that the sampling tool was written on: topics, offsets
 * and messages of one broker, through a kafka-clients consumer that has no group and reads by
 * assign and seek.
 */
package com.fiberhome.nebula.tornado.kafka;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.KafkaException;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;

public class KafkaClient {

	private final KafkaConsumer<byte[], byte[]> consumer;

	public KafkaClient(String bootstrapServers) {
		Properties props = new Properties();
		props.put("bootstrap.servers", bootstrapServers);
		props.put("enable.auto.commit", "false");
		consumer = new KafkaConsumer<>(props, new ByteArrayDeserializer(), new ByteArrayDeserializer());
	}

	public List<String> listTopics() {
		return new ArrayList<>(consumer.listTopics().keySet());
	}

	public boolean topicExists(String topic) {
		return consumer.listTopics().containsKey(topic);
	}

	public List<PartitionInfo> getPartitionsForTopic(String topic) {
		return consumer.partitionsFor(topic);
	}

	public long getEarliestOffset(String topic, int partition) throws FetchDataOffsetException {
		return offset(topic, partition, true);
	}

	public long getLatestOffset(String topic, int partition) throws FetchDataOffsetException {
		return offset(topic, partition, false);
	}

	private long offset(String topic, int partition, boolean earliest) throws FetchDataOffsetException {
		TopicPartition tp = new TopicPartition(topic, partition);
		try {
			return (earliest ? consumer.beginningOffsets(Collections.singleton(tp)) : consumer.endOffsets(Collections.singleton(tp))).get(tp);
		} catch (KafkaException e) {
			throw new FetchDataOffsetException(e);
		}
	}

	/**
	 * Sets the consumer on the partition at startOffset; readData stops at the partition end by itself.
	 */
	public void getReader(String topic, int partition, long startOffset, long endOffset) throws GetConsumerException {
		try {
			seek(new TopicPartition(topic, partition), startOffset);
		} catch (KafkaException e) {
			throw new GetConsumerException(e);
		}
	}

	/**
	 * At most num messages from startOffset on, fewer where the partition ends before; none for a
	 * num below 1.
	 */
	public List<byte[]> readData(String topic, int partition, long startOffset, int num) throws ReadDataException {
		TopicPartition tp = new TopicPartition(topic, partition);
		List<byte[]> data = new ArrayList<>();
		try {
			seek(tp, startOffset);
			long end = consumer.endOffsets(Collections.singleton(tp)).get(tp);
			while (data.size() < num && consumer.position(tp) < end) {
				for (ConsumerRecord<byte[], byte[]> record : consumer.poll(1000)) {
					if (data.size() < num) {
						data.add(record.value());
					}
				}
			}
		} catch (KafkaException e) {
			throw new ReadDataException(e);
		}
		return data;
	}

	private void seek(TopicPartition tp, long offset) {
		consumer.assign(Collections.singleton(tp));
		consumer.seek(tp, offset);
	}
}

package com.lc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.After;
import org.junit.Test;

import localbroker.LocalKafkaServer;
import localbroker.TestKafka;

public class KafkaToolsTest {

	/**
	 * Passed as the first argument of every tool call, so it resolves against the test's working
	 * directory.
	 */
	private static final String CONF = "../../conf/";

	@After
	public void restoreOut() {
		// Puts System.out back after each test, so output captured in one test does not swallow
		// the next test's output.
		TestKafka.restoreOut();
	}

	@Test
	public void producerSendsMessagesOfTheGivenLength() throws Exception {
		LocalKafkaServer.start();
		// The 100 is the length that every value read below must have.
		KafkaProducer_0_10_2_2.main(new String[] { CONF, "2", "100", "produced", "1" });
		Properties props = new Properties();
		props.put("bootstrap.servers", "localhost:9092");
		TopicPartition tp = new TopicPartition("produced", 0);
		List<String> values = new ArrayList<>();
		try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
			consumer.assign(Collections.singleton(tp));
			long deadline = System.currentTimeMillis() + 60000;
			// The loop ends at four values or after 60 seconds. One poll can add several records,
			// so the assertion accepts four or more.
			while (values.size() < 4 && System.currentTimeMillis() < deadline) {
				for (ConsumerRecord<String, String> record : consumer.poll(1000)) {
					values.add(record.value());
				}
			}
		}
		assertTrue(values.size() >= 4);
		for (String value : values) {
			assertEquals(100, value.length());
		}
	}

	@Test
	public void consumerPrintsMessagesAlreadyInTheTopic() throws Exception {
		// Both messages are sent to a topic that was empty, so they get offsets 0 and 1 in
		// partition 0, as asserted below.
		TestKafka.send("consumed", "first-message".getBytes(), "second-message".getBytes());
		ByteArrayOutputStream out = TestKafka.captureOut();
		Consumer_0_10_2_2.main(new String[] { CONF, "2", "consumed" });
		long deadline = System.currentTimeMillis() + 60000;
		// The consumer keeps printing after main returns, so the test polls the captured text
		// until the second message shows up or 60 seconds pass.
		while (!out.toString().contains("second-message") && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
		}
		assertTrue(out.toString(), out.toString().contains("partition = 0, offset = 0, value = first-message"));
		assertTrue(out.toString(), out.toString().contains("partition = 0, offset = 1, value = second-message"));
	}

	@Test
	public void wrongArgumentCountsPrintTheUsageAndStartNothing() throws Exception {
		ByteArrayOutputStream out = TestKafka.captureOut();
		KafkaProducer_0_10_2_2.main(new String[] { CONF, "2", "100", "produced" });
		Consumer_0_10_2_2.main(new String[] { CONF, "2" });
		// Splitting on the phrase yields one more piece than it has occurrences. For example, "x
		// Argument error! y Argument error! z" splits into three pieces, which gives a count of 2.
		assertEquals(2, out.toString().split("Argument error!").length - 1);
		assertFalse(out.toString().contains("started"));
	}
}

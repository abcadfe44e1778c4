/*
 * Fills the local broker with raw byte messages and redirects System.out so tests can read what
 * the tools print.
 */
package localbroker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;

/** Test helpers: messages put into the local broker, and what the tools print. */
public class TestKafka {

	/**
	 * Saved once when the class loads, so restoreOut returns to the real console even after
	 * several captures.
	 */
	private static final PrintStream OUT = System.out;

	public static void send(String topic, byte[]... values) throws Exception {
		// Starting the broker here lets any test send messages without starting it first.
		LocalKafkaServer.start();
		Properties props = new Properties();
		props.put("bootstrap.servers", "localhost:9092");
		try (KafkaProducer<byte[], byte[]> producer = new KafkaProducer<>(props, new ByteArraySerializer(), new ByteArraySerializer())) {
			for (byte[] value : values) {
				// get() blocks until each send is acknowledged, so all messages are stored, in the
				// given order, before send returns.
				producer.send(new ProducerRecord<byte[], byte[]>(topic, value)).get();
			}
		}
	}

	/** Sends System.out into the returned buffer until restoreOut(). */
	public static ByteArrayOutputStream captureOut() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes each println visible in the buffer at once, which tests need when they
		// poll the text while consumer threads are still running.
		System.setOut(new PrintStream(out, true));
		return out;
	}

	public static void restoreOut() {
		System.setOut(OUT);
	}
}

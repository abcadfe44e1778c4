/*
 * Puts headed messages into two topics and then runs the sampling tool with different arguments.
 * Each run reads back the single file that the tool writes under data/. The expected text shows
 * one block per topic: a dashed title, one payload per line, then END.
 */
package com.prilelor.fiberhome.kafka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import localbroker.TestKafka;

/** Runs in target/test-run, so conf/ and data/ here are the test's own. */
public class SamplingKafkaMsgsTest {

	/**
	 * Closes each topic's block, so splitting the file on it counts the blocks.
	 */
	private static final String END = "------------------------------------\n\n";

	@BeforeClass
	public static void putMessages() throws Exception {
		// "short" at offset 2 is under 8 bytes and has no header, and no sampled block ever shows
		// it.
		TestKafka.send("sampled1", withHeader("s1-0"), withHeader("s1-1"), "short".getBytes(), withHeader("s1-3"));
		TestKafka.send("sampled2", withHeader("s2-0"), withHeader("s2-1"));
	}

	private static byte[] withHeader(String payload) {
		byte[] body = payload.getBytes(StandardCharsets.UTF_8);
		// Writes an 8-byte long and then the UTF-8 payload, so "s1-0" becomes 12 bytes. Only the
		// payload is expected in the output.
		return ByteBuffer.allocate(8 + body.length).putLong(42L).put(body).array();
	}

	/** Runs the tool with an empty data/ and returns the file that it wrote, or null. */
	private static String sample(String... args) throws Exception {
		// The folder is emptied first so that any file found afterwards can only come from this
		// run.
		File data = new File(Common.DATA);
		FileUtils.deleteDirectory(data);
		data.mkdirs();
		SamplingKafkaMsgs.main(args);
		File[] files = data.listFiles();
		assertTrue(files.length <= 1);
		return files.length == 0 ? null : FileUtils.readFileToString(files[0], StandardCharsets.UTF_8);
	}

	@Test
	public void samplesEachListedTopicOrEveryTopic() throws Exception {
		FileUtils.writeStringToFile(new File(Common.PATH + Common.TOPCI_FILE), "sampled1\nsampled2\n", StandardCharsets.UTF_8);
		// With 3, sampled1 reads offsets 0 to 2, and the headerless message at offset 2 adds no
		// line.
		String file = sample("3");
		assertTrue(file, file.contains("------------sampled1------------\ns1-0\ns1-1\n" + END));
		assertTrue(file, file.contains("------------sampled2------------\ns2-0\ns2-1\n" + END));
		// The trailing empty piece after the last END is dropped, so 2 means exactly two blocks.
		assertEquals(2, file.split(END).length);

		FileUtils.forceDelete(new File(Common.PATH + Common.TOPCI_FILE));
		// With the topic file gone, every topic is sampled, and 1 keeps only each topic's first
		// message.
		file = sample("1");
		assertTrue(file, file.contains("------------sampled1------------\ns1-0\n" + END));
		assertTrue(file, file.contains("------------sampled2------------\ns2-0\n" + END));
	}

	@Test
	public void samplesFromAnOffsetAndRejectsWhatIsNotThere() throws Exception {
		// Starting from offset 1 with a count of 5, the read stops where the partition ends.
		assertEquals("------------sampled1------------\ns1-1\ns1-3\n" + END, sample("5", "sampled1", "0", "1"));
		// An unknown topic, a partition that is not there, or a missing offset writes no file.
		assertNull(sample("5", "unknown", "0", "0"));
		assertNull(sample("5", "sampled1", "1", "0"));
		assertNull(sample("5", "sampled1"));
	}
}

/*
 * Stand-in for the Kafka client library that the sampling tool was written on: thrown when the messages of a partition cannot be read.
 */
package com.fiberhome.nebula.tornado.kafka;

public class ReadDataException extends Exception {

	public ReadDataException(Throwable cause) {
		super(cause);
	}
}

/*
 * Stand-in for the Kafka client library that the sampling tool was written on: thrown when the start or end offset of a partition cannot be fetched.
 */
package com.fiberhome.nebula.tornado.kafka;

public class FetchDataOffsetException extends Exception {

	public FetchDataOffsetException(Throwable cause) {
		super(cause);
	}
}

/*
 * Stand-in for the Kafka client library that the sampling tool was written on: thrown when the reader of a partition cannot be set up.
 */
package com.fiberhome.nebula.tornado.kafka;

public class GetConsumerException extends Exception {

	public GetConsumerException(Throwable cause) {
		super(cause);
	}
}

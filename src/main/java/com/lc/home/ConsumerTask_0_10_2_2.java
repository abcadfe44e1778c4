package com.lc.home;

public class ConsumerTask_0_10_2_2 implements Runnable{

	@Override
	public void run() {
	}

}

package com.lc.home;

public class Consumer_0_10_2_2 {

	public static void main(String[] args) {
	}
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.lc.home;

public class CreateTopicTest_0_10_2_1 {

}

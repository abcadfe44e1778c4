/*
 * Constants for the config and output paths and for the separators used in sampled-data files.
 */
package com.prilelor.fiberhome.kafka;

public interface Common {

	public static final String PATH = "conf/";

	public static final String TOPCI_FILE = "topics";

	public static final String DATA = "data/";

	public static final String SEPARATE_STR = "------------";

	public static final String RETURN = "\n";

}

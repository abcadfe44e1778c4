/*
 * Helpers for the sampling tool that decode raw message bytes to UTF-8 strings after an 8-byte
 * prefix, read topic names from a text file, and write sampled messages grouped by topic into a
 * timestamped file. DataSampling uses the first two, and SamplingKafkaMsgs uses the writer.
 */
package com.prilelor.fiberhome.kafka;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;

public class TKUtils {
	
	/**
	 * A message must be longer than 8 bytes to be kept; shorter ones are printed and dropped, so
	 * the result can be shorter than the input. A 20-byte message yields a 12-byte payload.
	 */
	public static List<String> changeByteData2Str(List<byte[]> msgBytes){
		List<String> returnStr = new ArrayList<>(msgBytes.size());
		for(byte[] bytes : msgBytes){
			String msg = null;
			int bufferLen = bytes.length;
			if (bufferLen <= 8) {
				System.out.println("this msg from topic is a illegality msg :"+new String(bytes));
				continue;
			}
			// skip the 8-byte header before the payload
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			byte[] byteArray = new byte[bufferLen - 8];
			// getLong advances the position past the first 8 bytes, so get then fills byteArray
			// with the remainder.
			buffer.getLong();
			buffer.get(byteArray);

			try {
				msg = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				System.out.println("this msg cannot be use!");
			}
			// If decoding fails, msg stays null and a null entry is still added.
			returnStr.add(msg);
		}
		return returnStr;
	}
	
	/**
	 * get the topic names by the reader file
	 * @param path
	 * @return
	 */
	public static List<String> getFileTopics(String path){
		File file = new File(path);
		if(!file.exists()){
			System.out.println("this file :"+file +" doesn't exit");
			return Collections.EMPTY_LIST;
		}
		List<String> topics = new ArrayList<>();
		try {
			topics = FileUtils.readLines(file);
		} catch (IOException e) {
			System.out.println(e);
		}
		return topics;
	}
	
	public static void writeFile(Map<String, List<String>> resultData, String path) {
		if(MapUtils.isEmpty(resultData)){
			System.out.println("no result to show!");
			return;
		}
		StringBuilder build = new StringBuilder();
		for(Map.Entry<String, List<String>> t : resultData.entrySet()){
			// Each topic block is a separator, the topic, a separator, one line per message, then
			// three separators and a blank line.
			build.append(Common.SEPARATE_STR).append(t.getKey()).append(Common.SEPARATE_STR).append(Common.RETURN);
			for(String data : t.getValue()){
				build.append(data).append(Common.RETURN);
			}
			build.append(Common.SEPARATE_STR).append(Common.SEPARATE_STR).append(Common.SEPARATE_STR).append(Common.RETURN).append(Common.RETURN);
		}
		// The file name is the current local time to the second, in
		// year-month-day-hour-minute-second form.
		String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
		// The data directory is created when it is missing.
		File file = new File(Common.DATA+File.separator+fileName);
		if(!file.exists()){
			try {
				// mkdirs creates the data directory if it is missing, so that createNewFile can
				// succeed.
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				System.out.println("create file error :"+e);
			} 
		}
		try(FileOutputStream outputStream = new FileOutputStream(file);){
			// getBytes uses the platform default charset.
			byte[] dataByte = build.toString().getBytes();
			outputStream.write(dataByte, 0, dataByte.length);
		} catch (FileNotFoundException e) {
			System.out.println("this file dosen't exit"+e);
		} catch (IOException e) {
			System.out.println("print exception"+e);
		}
	}

}

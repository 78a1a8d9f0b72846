package com.obvitia.rainbowchat.dto.cnst;

/**
 * decode charset
 * encode w/ client
 * 
 */
public class EncodeConf
{

	/**
	 * Charset used to read text from clients; ENCODE_TO_CLIENT sets the outgoing one.
	 */
	public static final  String DECODE_FROM_CLIENT	  =  "UTF-8";
	public static final  String ENCODE_TO_CLIENT 	  =  "UTF-8";
	
}

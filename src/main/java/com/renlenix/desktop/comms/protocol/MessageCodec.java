/*
 * Declares encoding of string data to bytes and decoding it back, each given a key byte array,
 * plus mapCode for int codes.
 */
package com.renlenix.desktop.comms.protocol;

/**
 * Interface to code and decode message data
 */
public interface MessageCodec {
	public static final int ENCODE_MODE = 0;
	public static final int DECODE_MODE = 1;
	public static final int MODE_COUNT = 2;

	byte[] encode(String data, int cryptoLevel, byte[] aesKey) throws Exception;

	String decode(String data, byte[] aesKey) throws Exception;

	int mapCode(int code);
}

/*
 * Digest and encoding helpers: SHA-256 and MD5 of strings, byte arrays and files, hex and Base64
 * encoding, random tokens, and a password hash. hashString is the MD5-to-lowercase-hex building
 * block that hashPassword, decodePassword and generateRandomString all use.
 */
package com.renlenix.desktop.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class HashUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String sha256Hex(String data) {
		final byte[] hash = sha256(data);
		if (hash == null) {
			return null;
		}
		// toHex writes uppercase digits, so the byte 0xAB becomes "ab" here.
		return toHex(hash).toLowerCase(Locale.ENGLISH);
	}
	
	public static byte[] sha256(String data) {
		try {
			// Encodes the string as UTF-8 before hashing.
			return java.security.MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static byte[] fromHex(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        // Takes two hex digits per byte, so "0aff" gives {0x0A, (byte)0xFF}; the input must
	        // have an even length.
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	public static String toHex(byte[] array) {
		StringBuilder sb = new StringBuilder(array.length * 2);
		for (byte b : array) {
			// For a negative byte, %X prints the unsigned value, so (byte)-1 becomes "FF".
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
	
	public static String base64Encode(String text) throws UnsupportedEncodingException {
		return new String(Base64.encodeBase64(text.getBytes("UTF-8")), "UTF-8");
	}
	
	public static String hashPassword(String email, String passwordMd5) {
		// The SHA-256 is taken over the 32-character MD5 hex of the email followed by the given
		// MD5 string, and returned as lowercase hex.
		return sha256Hex(hashString(email) + passwordMd5);
	}
	
	/**
	 * The password an update command carried, as the MD5 hex hashPassword takes: the v2 command
	 * carries hashString(password) already, a plain one is hashed here.
	 */
	public static String decodePassword(String password) {
		// Only lowercase hex is recognized, so an uppercase 32-digit string is hashed again.
		return password.matches("[0-9a-f]{32}") ? password : hashString(password);
	}
	
	public static byte[] hashBytesRaw(byte[] input) {
		org.bouncycastle.crypto.digests.MD5Digest digest = new org.bouncycastle.crypto.digests.MD5Digest();
		digest.update(input, 0, input.length);
		byte[] fileHashBytes = new byte[digest.getDigestSize()];
		digest.doFinal(fileHashBytes, 0);
		return fileHashBytes;
	}
	
	public static byte[] hashStringRaw(String with) {
		// getBytes uses the platform default charset, so for non-ASCII text the digest depends on
		// that setting.
		return hashBytesRaw(with.getBytes());
	}
	
	public static String hashString(String with) {
		return hashToBase64(with.getBytes());
	}
	
	public static String hashToBase64(byte[] input) {
		// Despite its name, this returns Bouncy Castle's lowercase hex of the MD5, which is 32
		// characters long.
		return new String(org.bouncycastle.util.encoders.Hex.encode(hashBytesRaw(input)));
	}

	public static String md5File(File file) throws IOException {
		FileInputStream stream = new FileInputStream(file);
		// DigestUtils reads the stream to its end before it is closed.
		String digestHex = new String(org.bouncycastle.util.encoders.Hex.toHexString(DigestUtils.md5(stream)));
		stream.close();
		return digestHex;
	}
	
	public static String generateToken() {
		return generateRandomString("");
	}
	
	public static String generateRandomString(String withString) {
		// Appends two random longs and the current time in milliseconds to the prefix, then hashes
		// the result into 32 hex characters.
		return hashString(withString + RANDOM.nextLong() + RANDOM.nextLong() + System.currentTimeMillis());
	}

	public static String sha256File(File file) throws IOException {
		FileInputStream stream = new FileInputStream(file);
		String digestHex = new String(org.bouncycastle.util.encoders.Hex.toHexString(DigestUtils.sha256(stream)));
		stream.close();
		return digestHex;
	}
}

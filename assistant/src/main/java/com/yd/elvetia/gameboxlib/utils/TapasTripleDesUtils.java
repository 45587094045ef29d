/*
 * Triple DES in CBC mode with PKCS5 padding: the string helpers turn the key into UTF-8 bytes,
 * build the 8-byte IV from a long, call the shared encrypt or decrypt core, and Base64-encode or
 * decode the ciphertext. Cipher failures surface as SecurityException, and encoding exceptions are
 * rethrown unchecked. Decryption must use the same key string and the same long as encryption,
 * because the long alone determines the IV.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TapasTripleDesUtils {

	public static final int KEY_LENGTH_BYTES = 24;

	static byte[] decrypt(final byte[] keyBytes, final byte[] iv, final byte[] encryptedBytes) {
		try {
			final Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// DESedeKeySpec reads the first 24 bytes of the key, so a UTF-8 key shorter than
			// KEY_LENGTH_BYTES fails here and is rethrown as SecurityException.
			final DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
			final SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			// doFinal checks and strips the PKCS5 padding, so a wrong key, IV or corrupted input
			// can show up as a padding error, again wrapped in SecurityException.
			return cipher.doFinal(encryptedBytes);
		} catch (final Exception ex) {
			throw new SecurityException(ex);
		}
	}


	public static String decryptData(String secret, long userId, String dataToDecode) {
		try {
			// The IV must be exactly 8 bytes, the DES block size; for example, userId 1 gives
			// seven zero bytes followed by 0x01.
			byte[] ivBytes = longToBytes8(userId);
			byte[] cryptedBytes = Base64.decode(dataToDecode, Base64.DEFAULT);
			return new String(decrypt(secret.getBytes("utf-8"), ivBytes, cryptedBytes), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Works like decryptData but returns the raw plaintext bytes; dx_decryptV3 builds on this
	 * method.
	 */
	public static byte[] dx_decryptBytesV3(String secret, long userId, String dataToDecode) {
		try {
			byte[] ivBytes = longToBytes8(userId);
			byte[] cryptedBytes = Base64.decode(dataToDecode, Base64.DEFAULT);
			return decrypt(secret.getBytes("utf-8"), ivBytes, cryptedBytes);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String dx_decryptV3(String secret, long userId, String dataToDecode) {
		try {
			byte[] decBytes = dx_decryptBytesV3(secret, userId, dataToDecode);
			return new String(decBytes, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Does the same as encryptData, so its output can be read back by decryptData or dx_decryptV3
	 * with the same key and long.
	 */
	public static String dx_encryptV3(String secret, long userId, String dataToEncode) {
		try {
			byte[] ivBytes = longToBytes8(userId);
			byte[] dataEnc = encrypt(secret.getBytes("utf-8"), ivBytes, dataToEncode.getBytes("utf-8"));
			// Base64.DEFAULT adds line breaks to longer output, and decoding with DEFAULT accepts
			// them.
			return Base64.encodeToString(dataEnc, Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static byte[] encrypt(final byte[] keyBytes, final byte[] iv, final byte[] data) {
		try {
			final Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			final DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
			final SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (final Exception ex) {
			throw new SecurityException(ex);
		}
	}

	/**
	 * Encrypts string input with 3DES and encodes the result in Base64
	 *
	 * @param secret     3DES key
	 * @param userId     used for IV vector generation
	 * @param dataToEncode string to encode
	 * @return Base64 encoded encrypted data
	 */
	public static String encryptData(String secret, long userId, String dataToEncode) {
		try {
			byte[] ivBytes = longToBytes8(userId);
			byte[] dataEnc = encrypt(secret.getBytes("utf-8"), ivBytes, dataToEncode.getBytes("utf-8"));
			return Base64.encodeToString(dataEnc, Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Fills a new array of keyLength bytes from a fresh SecureRandom; a negative length throws
	 * NegativeArraySizeException.
	 */
	public static byte[] generateRandomBytes(int keyLength) {
		final byte[] result = new byte[keyLength];
		new SecureRandom().nextBytes(result);
		return result;
	}

	public static byte[] longToBytes8(long Long) {
		ByteBuffer bb = ByteBuffer.allocate(8);
		// Big-endian order puts the most significant byte first, which fixes the IV byte layout
		// both sides must share.
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putLong(Long);
		return bb.array();
	}

	// 重新抛出异常，无需在方法签名中声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

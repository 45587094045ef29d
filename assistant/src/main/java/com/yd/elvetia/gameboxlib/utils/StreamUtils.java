/*
 * Reads an input stream to its end into a byte array through a fixed 1024-byte buffer, and
 * rethrows any IOException unchecked so callers need no throws clause.
 */
package com.yd.elvetia.gameboxlib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	public static byte[] readAllBytes(InputStream s) {
		/**
		     * The initial buffer size.
		     */
		int DEFAULT_BUFFER_SIZE = 1024;

		int bufLength = DEFAULT_BUFFER_SIZE;
		ByteArrayOutputStream destinationStream = new ByteArrayOutputStream(bufLength);
		byte[] buffer = new byte[bufLength];
		int readCount;

		try {
			// read returns -1 only at end of stream, and each pass copies just readCount bytes
			// because a read may fill the buffer only partly; the stream is not closed here.
			while ((readCount = s.read(buffer, 0, buffer.length)) != -1) {
				destinationStream.write(buffer, 0, readCount);
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}

		return destinationStream.toByteArray();
	}

	// 重新抛出异常，无需在方法签名中声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

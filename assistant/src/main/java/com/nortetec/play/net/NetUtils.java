/*
 * Runs the system ping binary with a reply count and a deadline, and reports success only when
 * every requested reply came back. ping starts the process and reads its output line by line,
 * copying each line to the log and, if given, to the caller's buffer. It hands each line to
 * countReplies, which matches it against a case-insensitive reply pattern and returns one or zero.
 */
package com.nortetec.play.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {
	public static boolean ping(String host, int maxCount, int timeout, StringBuilder sb) {

		String command = "/system/bin/ping -c " + maxCount + " -w "+ timeout +" " + host;

		Runtime runTime = Runtime.getRuntime();
		boolean flag = false;
		BufferedReader bufferedReader = null;
		try {
			Log.d("NetUtils",command);
			Process process = runTime.exec(command);
			if (process == null) {
				return false;
			}
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			int count = 0;
			while ((line = bufferedReader.readLine()) != null) {
				if (sb != null) {
					// Each line is prefixed with a newline, so a non-empty buffer starts with a
					// blank line.
					sb.append("\n" + line);
				}
				Log.d("NetUtils", "ping result: " + line);
				count += countReplies(line);
			}
			
			// The match must be exact: with maxCount 4 and three reply lines the result stays
			// false.
			if (count == maxCount)
				flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one from starting the process, gives false, and the reader is
			// still closed by the finally block.
			return false;
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	private static int countReplies(String line) {
		// A line counts as one reply when it holds "TTL=" and digits, whitespace, then "time=",
		// a number and "ms", in any letter case.
		Pattern pattern = Pattern.compile("(TTL=\\d+)(\\s+)(time=[\\d.]+\\s*ms)",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(line);

		return matcher.find() ? 1 : 0;
	}
}

/*
 * Performs a blocking HTTP GET and returns the whole body as UTF-8 text, logging the failure and
 * returning an empty string on any exception.
 */
package net.lorritix.sdk.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class ServiceHelper {
	/** The reply's body, or "" when the call fails. */
	public static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and reading, so a dead server fails the call instead
			// of holding the worker thread indefinitely.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
				// The \A delimiter makes next() return the whole stream as one token; an empty
				// body has no token and yields "".
				return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
			}
		} catch (Exception e) {
			Logger.e("GET " + url + " failed: " + e);
			return "";
		}
	}
}

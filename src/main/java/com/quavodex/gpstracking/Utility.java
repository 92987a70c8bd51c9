package com.quavodex.gpstracking;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fetches the backend's JSON replies over HTTP; each call returns the body, or null when it fails.
 */
public class Utility {

	public static String findJSONFromUrl(String url) {
		return postParamsAndfindJSON(url, null);
	}

	// With no params this is a GET; otherwise the params are POSTed as a form.
	public static String postParamsAndfindJSON(String url, List<NameValuePair> params) {
		// Any failure, including an HTTP error status (getInputStream then throws), gives null,
		// never a partial body.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : params) {
					if (form.length() > 0)
						form.append('&');
					// Name and value are each encoded; e.g. "a b" and "x&y" give "a+b=x%26y".
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				// Writing a request body makes HttpURLConnection send POST instead of GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			// Decoded as UTF-8 whatever charset the reply names. An empty body gives "", not null.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

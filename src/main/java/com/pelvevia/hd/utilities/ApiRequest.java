/*
 * Collects an action and string parameters and builds them into a form-encoded query. It sends the
 * query by GET in the address or by POST in the body, and keeps the response body for getResponse.
 * setAction and setContext must be called before execute, which blocks while it waits on the
 * network.
 */
package com.pelvevia.hd.utilities;

import android.content.Context;

import com.pelvevia.hd.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One call of the API server whose address is R.string.api_server. execute runs it on the
 * caller's thread; the response is the body, or "" when the request failed.
 */
public class ApiRequest {

	private final String method;
	private String action;
	private Context context;
	/**
	 * Each parameter is sent as its own param entry, in the order it was added; for example,
	 * action "check" with "1.0" gives action=check&param=1.0.
	 */
	private final ArrayList<String> parameters = new ArrayList<String>();
	/**
	 * This stays "" until an execute succeeds, and goes back to "" when a later execute fails.
	 */
	private String response = "";

	public ApiRequest(String method) {
		this.method = method;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void addParameter(String parameter) {
		parameters.add(parameter);
	}

	public void execute() {
		HttpURLConnection connection = null;
		try {
			// Each value is URL-encoded as UTF-8, so an & or = inside a parameter cannot split the
			// query.
			StringBuilder query = new StringBuilder("action=").append(URLEncoder.encode(action, "UTF-8"));
			for (String parameter : parameters) {
				query.append("&param=").append(URLEncoder.encode(parameter, "UTF-8"));
			}
			String address = context.getString(R.string.api_server);
			boolean post = "POST".equals(method);
			// For GET the query goes in the address after "?"; for POST the address stays bare and
			// the query goes in the body.
			connection = (HttpURLConnection) new URL(post ? address : address + "?" + query).openConnection();
			connection.setRequestMethod(method);
			// There are ten seconds to connect and ten to wait on each read; a timeout throws an
			// IOException, which the catch turns into an empty response.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (post) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			// readLine drops line breaks, so a body of several lines comes back joined into one
			// line.
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			response = body.toString();
		} catch (IOException e) {
			response = "";
		} finally {
			// This disconnects whether reading succeeded or failed.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public String getResponse() {
		return response;
	}
}

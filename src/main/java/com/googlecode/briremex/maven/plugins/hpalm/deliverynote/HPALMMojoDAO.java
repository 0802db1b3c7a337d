/*
 * Talks to two servers: an HTTP service reached through HttpURLConnection and an XML-RPC service
 * whose methods are prefixed confluence2. The three HTTP methods all go through call, which sends
 * one request. Basic authentication returns the Set-Cookie header, and the caller then passes that
 * value back as the Cookie on GET and PUT requests, which return the response body. The XML-RPC
 * methods share one client, so initializeXmlRpcClient must run first, then login, and the login
 * token goes to each page read and update.
 */
package com.googlecode.briremex.maven.plugins.hpalm.deliverynote;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Base64;
import java.util.HashMap;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class HPALMMojoDAO implements HPALMMojoDAOI {
	/**
	 * Stays null until initializeXmlRpcClient runs.
	 */
	private XmlRpcClient client;

	public String authenticateToHPALM(String url, String username, String password) throws MojoFailureException {
		// The credentials are joined as username:password and Base64-encoded from UTF-8 bytes.
		return call(url, "GET", "Authorization",
				"Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(UTF_8)), null);
	}

	public String getFromHPALM(String url, String cookie) throws MojoFailureException {
		return call(url, "GET", "Cookie", cookie, null);
	}

	public String putToHPALM(String url, String cookie, String data) throws MojoFailureException {
		return call(url, "PUT", "Cookie", cookie, data);
	}

	private String call(String url, String method, String header, String value, String data)
			throws MojoFailureException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setRequestProperty(header, value);
			// A body is sent only for a non-null data value, so GET requests never open the output
			// stream.
			if (data != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/xml");
				connection.getOutputStream().write(data.getBytes(UTF_8));
			}
			// Reading the input stream sends the request. An HTTP status of 400 or more throws
			// IOException here.
			String body = new String(connection.getInputStream().readAllBytes(), UTF_8);
			// The header name picks the result: cookie calls return the body, and the login call
			// returns Set-Cookie, which is null if the server sent none.
			return header.equals("Cookie") ? body : connection.getHeaderField("Set-Cookie");
		} catch (IOException e) {
			throw new MojoFailureException(url + ": " + e, e);
		}
	}

	public void initializeXmlRpcClient(String urlConfluenceXMLRPC) throws MalformedURLException {
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		config.setServerURL(new URL(urlConfluenceXMLRPC));
		client = new XmlRpcClient();
		client.setConfig(config);
	}

	public Object authenticateToConfluence(String confluenceXMLRPCUsername, String confluenceXMLRPCPassword)
			throws XmlRpcException {
		return client.execute("confluence2.login", new Object[] { confluenceXMLRPCUsername, confluenceXMLRPCPassword });
	}

	@SuppressWarnings("unchecked")
	public HashMap<Object, Object> getConfluencePage(Object confluenceToken, String pageId) throws XmlRpcException {
		return (HashMap<Object, Object>) client.execute("confluence2.getPage", new Object[] { confluenceToken, pageId });
	}

	public void updateConfluencePage(Object confluenceToken, HashMap<Object, Object> confluence,
			HashMap<Object, Object> page) throws XmlRpcException {
		// The order of the array sets the XML-RPC argument order: token, then page, then the
		// confluence map.
		client.execute("confluence2.updatePage", new Object[] { confluenceToken, page, confluence });
	}
}

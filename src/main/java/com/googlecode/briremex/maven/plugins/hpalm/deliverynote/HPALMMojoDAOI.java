package com.googlecode.briremex.maven.plugins.hpalm.deliverynote;

import java.net.MalformedURLException;
import java.util.HashMap;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Data access for the delivery note mojo, with HPALM REST and Confluence XML-RPC calls behind one
 * interface so another implementation can replace them. HPALM calls fail with MojoFailureException
 * but Confluence calls with XmlRpcException, so callers must handle both. Confluence pages travel
 * as untyped HashMap<Object, Object> structures, and the Confluence token is an opaque Object.
 */
public interface HPALMMojoDAOI {
	/**
	 * Authenticate to HPALM Rest API
	 * 
	 * @param url
	 * @param username
	 * @param password
	 * @return
	 * @throws MojoFailureException
	 */
	String authenticateToHPALM(String url, String username, String password) throws MojoFailureException;

	/**
	 * Get some data from hpalm using given cookie
	 * 
	 * @param url
	 * @param cookie
	 * @return
	 * @throws MojoFailureException
	 */
	String getFromHPALM(String url, String cookie) throws MojoFailureException;

	/**
	 * Put to hpalm some data with given cookie
	 * 
	 * @param url
	 * @param cookie
	 * @param data
	 * @return
	 * @throws MojoFailureException
	 */
	String putToHPALM(String url, String cookie, String data) throws MojoFailureException;

	/**
	 * Initialize Confluence xml-rpc client
	 * 
	 * @param urlConfluenceXMLRPC
	 * @throws MalformedURLException
	 */
	void initializeXmlRpcClient(String urlConfluenceXMLRPC) throws MalformedURLException;

	/**
	 * Authenticate to Confluence XML-RPC API and return the token
	 * 
	 * @param confluenceXMLRPCUsername
	 * @param confluenceXMLRPCPassword
	 * @return
	 */
	Object authenticateToConfluence(String confluenceXMLRPCUsername, String confluenceXMLRPCPassword)
			throws XmlRpcException;

	/**
	 * Get a Confluence page by its id
	 * 
	 * @param confluenceToken
	 * @param pageId
	 * @return
	 */
	HashMap<Object, Object> getConfluencePage(Object confluenceToken, String pageId) throws XmlRpcException;

	/**
	 * Update a Confluence page
	 * 
	 * @param confluenceToken
	 * @param confluence
	 * @param page
	 */
	void updateConfluencePage(Object confluenceToken, HashMap<Object, Object> confluence,
			HashMap<Object, Object> page) throws XmlRpcException;
}

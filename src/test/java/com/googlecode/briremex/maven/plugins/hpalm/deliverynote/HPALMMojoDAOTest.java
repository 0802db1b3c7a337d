/*
 * Checks that both back ends turn an unreachable server (localhost port 1) into their declared
 * exception.
 */
package com.googlecode.briremex.maven.plugins.hpalm.deliverynote;

import static org.junit.Assert.assertThrows;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.xmlrpc.XmlRpcException;
import org.junit.Test;

public class HPALMMojoDAOTest {
	HPALMMojoDAOI dao = new HPALMMojoDAO();

	@Test
	public void hpalmFails() {
		assertThrows(MojoFailureException.class, () -> dao.getFromHPALM("http://localhost:1", "c"));
	}

	@Test
	public void confluenceFails() throws Exception {
		// Setup only parses the URL, so the error comes from the login call.
		dao.initializeXmlRpcClient("http://localhost:1/rpc/xmlrpc");
		assertThrows(XmlRpcException.class, () -> dao.authenticateToConfluence("u", "p"));
	}
}

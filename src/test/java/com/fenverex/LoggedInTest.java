package com.fenverex;

import org.junit.After;
import org.junit.Before;

import stubs.server.DotalkServer;

/** Base of the tests that run against the server stand-in, logged in as a new account. */
public abstract class LoggedInTest {
	protected DotalkServer server;
	protected DotalkServer.Account account;

	@Before
	public void startServerAndLogIn() throws Exception {
		server = TestSupport.startServer();
		account = TestSupport.logIn(server, "13800138000");
	}

	@After
	public void stopServer() {
		server.stop();
	}
}

// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;
}

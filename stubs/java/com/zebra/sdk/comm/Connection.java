// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.comm;

/**
 * A link to a printer that ZPL commands are written to.
 */
public interface Connection {

	void open() throws ConnectionException;

	void close() throws ConnectionException;

	void write(byte[] data) throws ConnectionException;

	void write(byte[] data, int offset, int length) throws ConnectionException;

	byte[] read() throws ConnectionException;

	boolean isConnected();

	int bytesAvailable() throws ConnectionException;

	void waitForData(int maxTimeout) throws ConnectionException;

	int getMaxTimeoutForRead();

	int getTimeToWaitForMoreData();

	byte[] sendAndWaitForResponse(byte[] data, int initialResponseTimeout, int responseCompletionTimeout,
			String terminator) throws ConnectionException;

	byte[] sendAndWaitForValidResponse(byte[] data, int initialResponseTimeout, int responseCompletionTimeout,
			ResponseValidator validator) throws ConnectionException;
}

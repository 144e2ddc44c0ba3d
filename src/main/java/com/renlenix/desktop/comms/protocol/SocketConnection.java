package com.renlenix.desktop.comms.protocol;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * Manages data stream on the TCP socket connected to remote PC. Supports sending data as byte[] and
 * reading data as lines of text.
 */
public class SocketConnection {

	private Socket socket;
	private DataOutputStream output;
	private BufferedReader reader;


	/**
	 * @return true if the socket is assigned and connected
	 */
	public synchronized boolean isConnected() {
		if (socket != null) {
			return socket.isConnected();
		} else {
			return false;
		}
	}


	/**
	 * Connects to remote host and port setting timeout for the remote host connection attempt.
	 *
	 * @param host    IP or host name
	 * @param port    TCP port
	 * @param timeout connection timeout in milliseconds
	 * @throws IOException
	 */
	public synchronized void connect(String host, int port, int timeout) throws IOException {
		disconnect();
		// Without the system proxy setting, Proxy.NO_PROXY makes the socket connect directly.
		// Otherwise the default socket follows the JVM's proxy selection.
		socket = ServerConfig.usesSystemProxy() ? new Socket() : new Socket(Proxy.NO_PROXY);
		// Throws IOException if the host cannot be reached within timeout ms. In that case socket
		// is left assigned but unconnected.
		socket.connect(new InetSocketAddress(host, port), timeout);
		output = new DataOutputStream(socket.getOutputStream());
		// InputStreamReader without a charset decodes with the platform default charset.
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	}


	/**
	 * Performs disconnection and prepares the socket to be used again 
	 * @throws IOException
	 */
	public synchronized void disconnect() throws IOException {
		if (this.isConnected()) {
			socket.close();
		}
		// After this, isConnected() returns false. output and reader still hold the closed
		// socket's streams until the next connect().
		socket = null;
	}

	/**
	 * Sends bytes to remote PC
	 * @param bytes bytes to be send
	 * @throws IOException
	 */
	public void send(byte[] bytes) throws IOException {
		output.write(bytes, 0, bytes.length);
		output.flush();
	}

	
	/**
	 * Reads line from remote PC
	 * @throws IOException
	 */
	public String readLine() throws IOException {

		return reader.readLine();
	}

	/**
	 * Returns null both at end of stream and on an I/O error, so callers cannot tell the two
	 * apart.
	 */
	public String tryReadLine() {
		try {
			return reader.readLine();
		} catch (IOException e) {
			return null;
		}

	}


}

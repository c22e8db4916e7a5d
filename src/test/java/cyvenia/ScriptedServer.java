package cyvenia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Test stand-in for the robot server on 127.0.0.1: accepts one connection, records each line it
 * receives and answers each with the next reply it was given. The reply RESET closes the socket
 * with SO_LINGER 0, so the client sees a reset connection.
 */
class ScriptedServer {
	static final String RESET = "<reset>";
	final ServerSocket serverSocket;
	final List<String> received = new ArrayList<>();
	private final LinkedList<String> replies;
	private final Thread thread = new Thread(this::serve);

	ScriptedServer(String... replies) throws IOException {
		this.serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		this.replies = new LinkedList<>(Arrays.asList(replies));
		thread.start();
	}

	int port() {
		return serverSocket.getLocalPort();
	}

	private void serve() {
		try (ServerSocket s = serverSocket; Socket socket = s.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			String line;
			while ((line = in.readLine()) != null) {
				synchronized (received) {
					received.add(line);
				}
				if (line.equals("Ende") || replies.isEmpty())
					return;
				String reply = replies.removeFirst();
				if (reply.equals(RESET)) {
					socket.setSoLinger(true, 0);
					return;
				}
				out.println(reply);
			}
		} catch (IOException e) {
			// the test sees what was recorded
		}
	}

	/** Waits until the connection has ended, then returns every line received. */
	List<String> finish() throws InterruptedException {
		thread.join(5000);
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}
}

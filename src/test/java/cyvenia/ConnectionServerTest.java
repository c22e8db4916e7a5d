/*
 * Checks how reply lines turn into results. Each status word read back becomes its own exception,
 * the two error replies carry their causing command in the message, and any other line is returned
 * unchanged. The test then checks that a reset socket and a socket closed by the server both show
 * up as a lost connection, and that the robot library treats itself as disconnected afterwards.
 */
package cyvenia;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ConnectionServerTest {
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	@Test
	public void R12_statusRepliesBecomeExceptions() throws Exception {
		// Replies are served in order, one per received line, so each writeMessage below pairs
		// with the next reply.
		ScriptedServer server = new ScriptedServer("noOwnRobotConnectedOrConnectionLost", "noOpponentRobotConnected",
				"ExceptionGeneralClientServerCommunicationError getNDS", "ExceptionServerRobotCommunicationError horn",
				"42 7");
		ConnectionServer connection = new ConnectionServer("127.0.0.1", server.port());
		connection.writeMessage("a");
		assertThrows(CExceptionNoOwnRobotConnectedOrConnectionLost.class, connection::readMessage);
		connection.writeMessage("b");
		assertThrows(CExceptionNoOpponentRobotConnected.class, connection::readMessage);
		connection.writeMessage("c");
		Exception e = assertThrows(CExceptionGeneralClientServerCommunicationError.class, connection::readMessage);
		assertTrue(e.getMessage().endsWith("Causing command: getNDS"));
		connection.writeMessage("d");
		e = assertThrows(CExceptionGeneralServerRobotCommunicationError.class, connection::readMessage);
		assertTrue(e.getMessage().endsWith("Causing command: horn"));
		connection.writeMessage("e");
		assertEquals("42 7", connection.readMessage());
		connection.close();
		// close sends Ende, which the server records last after the five messages.
		assertEquals(java.util.Arrays.asList("a", "b", "c", "d", "e", "Ende"), server.finish());

		// A reset connection: the library reports it and disconnects.
		RobotLibrary robot = RobotLibrary.getInstance();
		server = new ScriptedServer(ScriptedServer.RESET);
		robot.connectServer("127.0.0.1", server.port());
		e = assertThrows(CExceptionGeneralClientServerCommunicationError.class, robot::getSensor);
		assertEquals("Connection to the server lost.", e.getMessage());
		// The earlier loss left the library unconnected, so the next command gets the
		// no-connection message instead of the lost-connection one.
		e = assertThrows(CExceptionGeneralClientServerCommunicationError.class, robot::horn);
		assertEquals("No connection to the server exists.", e.getMessage());

		// A connection that the server closes is lost in the same way.
		server = new ScriptedServer();
		robot.connectServer("127.0.0.1", server.port());
		// With no replies scripted, the server records horn and then closes the socket, so the
		// read finds the stream ended.
		e = assertThrows(CExceptionGeneralClientServerCommunicationError.class, robot::horn);
		assertEquals("Connection to the server lost.", e.getMessage());
	}
}

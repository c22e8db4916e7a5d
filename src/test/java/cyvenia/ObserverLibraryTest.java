/*
 * Tests the observer library against a ScriptedServer. serve connects the singleton to a server
 * with fixed replies, each test issues commands and checks the parsed results or exceptions, and
 * sent disconnects and compares every line the server recorded. Reply numbers may use a dot or a
 * comma as the decimal mark.
 */
package cyvenia;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ObserverLibraryTest {
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	ObserverLibrary observer = ObserverLibrary.getInstance();
	ScriptedServer server;

	void serve(String... replies) throws Exception {
		server = new ScriptedServer(replies);
		observer.connectServer("127.0.0.1", server.port());
	}

	/**
	 * Unlike RobotLibraryTest.sent, the caller lists the closing Ende line itself.
	 */
	void sent(String... lines) throws Exception {
		observer.disconnectServer();
		assertEquals(Arrays.asList(lines), server.finish());
	}

	@Test
	public void O1_connectOpponentRobot() throws Exception {
		serve("Finished", "noOpponentRobotConnected");
		observer.connectOpponentRobot(2);
		// On connectOpponentRobot, the noOpponentRobotConnected reply surfaces as a general
		// communication error. It only becomes CExceptionNoOpponentRobotConnected on
		// getOpponentStartPosition in O3.
		assertThrows(CExceptionGeneralClientServerCommunicationError.class, () -> observer.connectOpponentRobot(9));
		sent("connectOpponentRobot 2", "connectOpponentRobot 9", "Ende");
		// After disconnectServer, calls are refused with the no-connection message.
		Exception e = assertThrows(CExceptionGeneralClientServerCommunicationError.class, observer::getOpponentPosition);
		assertEquals("No connection to the server exists.", e.getMessage());
	}

	@Test
	public void O2_opponentPosition() throws Exception {
		serve("-100.5 250.0 45.0", "-100,5 250,0 45,0");
		RobotLibraryTest.assertPosition(-100.5, 250, 45, observer.getOpponentPosition());
		RobotLibraryTest.assertPosition(-100.5, 250, 45, observer.getOpponentPosition());
		sent("getOpponentPosition", "getOpponentPosition", "Ende");
	}

	@Test
	public void O3_opponentStartPosition() throws Exception {
		serve("0,5 -1000,0 180,0", "noOpponentRobotConnected");
		RobotLibraryTest.assertPosition(0.5, -1000, 180, observer.getOpponentStartPosition());
		assertThrows(CExceptionNoOpponentRobotConnected.class, observer::getOpponentStartPosition);
		sent("getOpponentStartPosition", "getOpponentStartPosition", "Ende");
	}

	@Test
	public void O4_lastOpponentCollision() throws Exception {
		// One reply line holds x, y and angle, then the five collision sensors from left to right.
		serve("1,5 2,0 90,0 10 20 30 20 10");
		CExceptionCollision c = observer.getLastOpponentCollision();
		RobotLibraryTest.assertPosition(1.5, 2, 90, c.getPosition());
		RobotLibraryTest.assertSensors(10, 20, 30, 20, 10, c.getSensorValue());
		sent("getOpponentCollision", "Ende");
	}
}

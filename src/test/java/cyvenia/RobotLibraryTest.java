/*
 * Tests each robot library command against a ScriptedServer. serve connects the singleton to
 * scripted replies, the command's parsed result or exception is checked, and sent disconnects and
 * compares the request lines with Ende appended. Together the tests fix the wire format: the
 * command words, drive distances written as doubles, turn and NDS angles written as integers, a
 * missing start pose sent as 0 0 0, and reply numbers accepted with a dot or a comma as the
 * decimal mark.
 */
package cyvenia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class RobotLibraryTest {
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	/**
	 * Every test shares this singleton. sent disconnects it, so the next test's serve starts from
	 * no connection.
	 */
	RobotLibrary robot = RobotLibrary.getInstance();
	ScriptedServer server;

	/** Connects the robot library to a scripted server with these replies. */
	void serve(String... replies) throws Exception {
		server = new ScriptedServer(replies);
		robot.connectServer("127.0.0.1", server.port());
	}

	/** Disconnects and checks every line the server received, Ende last. */
	void sent(String... lines) throws Exception {
		robot.disconnectServer();
		List<String> expected = new java.util.ArrayList<>(Arrays.asList(lines));
		expected.add("Ende");
		assertEquals(expected, server.finish());
	}

	static void assertPosition(double x, double y, double angle, CPosition p) {
		// A delta of 0 demands exact equality, so a reply of 12,5 must parse to exactly 12.5.
		assertEquals(x, p.getX(), 0);
		assertEquals(y, p.getY(), 0);
		assertEquals(angle, p.getAngle(), 0);
	}

	/**
	 * Arguments go left, left-front, front, right-front, right, in the same order as the getters.
	 */
	static void assertSensors(int l, int lf, int f, int rf, int r, CCollisionSensorValues s) {
		assertEquals(Arrays.asList(l, lf, f, rf, r),
				Arrays.asList(s.getSensorL(), s.getSensorLF(), s.getSensorF(), s.getSensorRF(), s.getSensorR()));
	}

	/**
	 * Expects the exact message for a command issued while unconnected.
	 */
	static void assertNoConnection(ThrowingRunnable command) {
		Exception e = assertThrows(CExceptionGeneralClientServerCommunicationError.class, command::run);
		assertEquals("No connection to the server exists.", e.getMessage());
	}

	/**
	 * Lets the lambdas throw checked exceptions. The reference command::run adapts it for
	 * assertThrows.
	 */
	interface ThrowingRunnable {
		void run() throws Exception;
	}

	@Test
	public void R1_connectAndDisconnectServer() throws Exception {
		serve("Finished");
		robot.horn();
		sent("horn");
		// After disconnectServer, both a driving command and a sensor read are refused.
		assertNoConnection(() -> robot.drive(10));
		assertNoConnection(() -> robot.getLineSensorValues());

		// An unreachable server is reported, and the library stays unconnected.
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		// A failed connect surfaces as UncheckedIOException, and the library still reports no
		// connection afterwards.
		assertThrows(java.io.UncheckedIOException.class, () -> robot.connectServer("127.0.0.1", closed.getLocalPort()));
		assertNoConnection(robot::horn);
	}

	@Test
	@SuppressWarnings("deprecation")
	public void R2_connectOwnRobotWithStartPose() throws Exception {
		// The fourth reply, Busy, is not Finished, so that connect fails with a general
		// communication error.
		serve("Finished", "Finished", "Finished", "Busy");
		robot.connectOwnRobot(3, 100, 200, 90);
		robot.connectOwnRobot(4);
		// The deprecated connectRobot sends the same connectOwnRobot request with a zero start
		// pose.
		robot.connectRobot(5);
		assertThrows(CExceptionGeneralClientServerCommunicationError.class, () -> robot.connectOwnRobot(6, 1, 2, 3));
		sent("connectOwnRobot 3 100 200 90", "connectOwnRobot 4 0 0 0", "connectOwnRobot 5 0 0 0", "connectOwnRobot 6 1 2 3");
	}

	@Test
	public void R3_driveReturnsPositionOrThrowsCollision() throws Exception {
		// Drive replies start with Finished or Collision. After Collision, the pose is followed by
		// the five sensor values.
		serve("Finished 12,5 3,0 90,0", "Collision 10.0 -20.5 45.0 1 2 3 4 5");
		assertPosition(12.5, 3.0, 90.0, robot.drive(25));
		// A negative distance is sent unchanged, as driveRobot -7.5.
		CExceptionCollision c = assertThrows(CExceptionCollision.class, () -> robot.drive(-7.5));
		assertPosition(10.0, -20.5, 45.0, c.getPosition());
		assertSensors(1, 2, 3, 4, 5, c.getSensorValue());
		sent("driveRobot 25.0", "driveRobot -7.5");
	}

	@Test
	public void R4_rotateWithinRange() throws Exception {
		serve("Finished 1.0 2.0 180,5", "Collision 1 2 270 5 4 3 2 1");
		assertPosition(1.0, 2.0, 180.5, robot.rotate(90));
		// Angles beyond plus or minus 360 are rejected before sending, so only two turnRobot lines
		// reach the server. -360 itself is allowed.
		assertThrows(CExceptionAngleOutOfRange.class, () -> robot.rotate(361));
		assertThrows(CExceptionAngleOutOfRange.class, () -> robot.rotate(-361));
		CExceptionCollision c = assertThrows(CExceptionCollision.class, () -> robot.rotate(-360));
		assertPosition(1, 2, 270, c.getPosition());
		assertSensors(5, 4, 3, 2, 1, c.getSensorValue());
		sent("turnRobot 90", "turnRobot -360");
	}

	@Test
	public void R5_ownPosition() throws Exception {
		serve("1.5 -2.0 270.0", "3,5 4,0 90,5");
		assertPosition(1.5, -2.0, 270.0, robot.getOwnPosition());
		assertPosition(3.5, 4.0, 90.5, robot.getOwnPosition());
		sent("getOwnPosition", "getOwnPosition");
	}

	@Test
	@SuppressWarnings("deprecation")
	public void R6_lastOwnCollision() throws Exception {
		// Three replies serve the three getter names, and each of them sends getOwnCollision.
		serve("1.0 2.0 3.0 10 20 30 40 50", "4,5 5 6 0 0 1 0 0", "7 8 9 0 0 0 0 1");
		CExceptionCollision c = robot.getLastOwnCollision();
		assertPosition(1, 2, 3, c.getPosition());
		assertSensors(10, 20, 30, 40, 50, c.getSensorValue());
		assertPosition(4.5, 5, 6, robot.getLastCollision().getPosition());
		assertSensors(0, 0, 0, 0, 1, robot.getLastKollision().getSensorValue());
		sent("getOwnCollision", "getOwnCollision", "getOwnCollision");
	}

	@Test
	public void R7_collisionSensors() throws Exception {
		serve("11 22 33 44 55");
		assertSensors(11, 22, 33, 44, 55, robot.getSensor());
		sent("getCollisionSensors");
	}

	@Test
	public void R8_distanceSensorAtAngle() throws Exception {
		serve("345", "12");
		assertEquals(345, robot.getSensorNDS(-70));
		// The NDS range is -70 to 70 inclusive. 71 is rejected locally and never sent.
		assertThrows(CExceptionAngleOutOfRange.class, () -> robot.getSensorNDS(71));
		assertEquals(12, robot.getSensorNDS(70));
		sent("getNDS -70", "getNDS 70");
	}

	@Test
	public void R9_lineAndFloorSensors() throws Exception {
		serve("100 900", "900 100");
		CLineSensorValues line = robot.getLineSensorValues();
		// The floor values come from a second getLineSensors request and its reply, "900 100".
		CFloorSensorValues floor = robot.getFloorSensorValues();
		assertEquals(Arrays.asList(100, 900, 900, 100),
				Arrays.asList(line.getSensorL(), line.getSensorR(), floor.getSensorL(), floor.getSensorR()));
		sent("getLineSensors", "getLineSensors");
	}

	@Test
	public void R10_hornExpectsFinished() throws Exception {
		serve("Finished", "Finished 1 2 3");
		robot.horn();
		// horn accepts only a bare Finished. Trailing numbers make the reply an error.
		assertThrows(CExceptionGeneralClientServerCommunicationError.class, robot::horn);
		sent("horn", "horn");
	}

	@Test
	public void R11_lightOnAndOff() throws Exception {
		serve("Finished", "Finished");
		// light(true) and light(false) send on and off as a second word.
		robot.light(true);
		robot.light(false);
		sent("light on", "light off");
	}
}

// Stand-in for the lab's robot server and its robots, which cannot be had here. It simulates the
// robots on the 6000 x 3000 mm field and speaks the library's line protocol, one reply line per
// request line. Run it as: java stubs/RobotServer.java PORT

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RobotServer
{
	/** A robot is a disc of this radius in millimetres. */
	static final double RADIUS = 100;

	/** Robots shared by all clients, by number. */
	static final Map<Integer, Robot> robots = new HashMap<>();

	static class Robot
	{
		int number;
		double x, y, a;
		double startX, startY, startA;
		String lastCollision;
	}

	public static void main(String[] args) throws IOException
	{
		ServerSocket serverSocket = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("Robot server stand-in listening on port " + serverSocket.getLocalPort());
		while (true)
		{
			Socket socket = serverSocket.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	/** One client: its own robot and the robot it observes. */
	static void serve(Socket socket)
	{
		Robot own = null;
		Robot observed = null;
		try (socket)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			String line;
			while ((line = in.readLine()) != null && !line.equals("Ende"))
			{
				String[] word = line.trim().split(" +");
				String reply;
				synchronized (robots)
				{
					try
					{
						switch (word[0])
						{
							case "connectOwnRobot":
								own = robots.computeIfAbsent(Integer.parseInt(word[1]), n -> new Robot());
								own.number = Integer.parseInt(word[1]);
								own.x = own.startX = Double.parseDouble(word[2]);
								own.y = own.startY = Double.parseDouble(word[3]);
								own.a = own.startA = Double.parseDouble(word[4]);
								own.lastCollision = pose(own) + " 0 0 0 0 0";
								reply = "Finished";
								break;
							case "connectOpponentRobot":
								Robot robot = robots.get(Integer.parseInt(word[1]));
								if (robot != null)
									observed = robot;
								reply = robot == null ? "noOpponentRobotConnected" : "Finished";
								break;
							case "getOpponentPosition":
								reply = observed == null ? "noOpponentRobotConnected" : pose(observed);
								break;
							case "getOpponentStartPosition":
								reply = observed == null ? "noOpponentRobotConnected"
										: format(observed.startX, observed.startY, observed.startA);
								break;
							case "getOpponentCollision":
								reply = observed == null ? "noOpponentRobotConnected" : observed.lastCollision;
								break;
							default:
								reply = ownRobotCommand(own, word);
						}
					}
					catch (RuntimeException e)
					{
						// missing or malformed numbers
						reply = "ExceptionGeneralClientServerCommunicationError " + word[0];
					}
				}
				out.println(reply);
			}
		}
		catch (IOException e)
		{
			// the client has gone
		}
	}

	/** Commands of the own robot; own is null before connectOwnRobot. */
	static String ownRobotCommand(Robot own, String[] word)
	{
		switch (word[0])
		{
			case "driveRobot": case "turnRobot": case "getOwnPosition": case "getOwnCollision":
			case "getCollisionSensors": case "getNDS": case "getLineSensors": case "horn": case "light":
				if (own == null)
					return "noOwnRobotConnectedOrConnectionLost";
				break;
			default:
				return "ExceptionGeneralClientServerCommunicationError " + word[0];
		}
		switch (word[0])
		{
			case "driveRobot":
				double distance = Double.parseDouble(word[1]);
				// Backwards is forwards along the heading turned by 180 degrees.
				double direction = distance < 0 ? own.a + 180 : own.a;
				double free = Math.max(0, border(own, direction, RADIUS));
				double step = Math.min(Math.abs(distance), free);
				own.x += step * Math.sin(Math.toRadians(direction));
				own.y -= step * Math.cos(Math.toRadians(direction));
				if (Math.abs(distance) > free)
				{
					own.lastCollision = pose(own) + " " + collisionSensors(own);
					return "Collision " + own.lastCollision;
				}
				return "Finished " + pose(own);
			case "turnRobot":
				own.a = ((own.a + Double.parseDouble(word[1])) % 360 + 360) % 360;
				return "Finished " + pose(own);
			case "getOwnPosition":
				return pose(own);
			case "getOwnCollision":
				return own.lastCollision;
			case "getCollisionSensors":
				return collisionSensors(own);
			case "getNDS":
				return "" + Math.round(border(own, own.a + Double.parseDouble(word[1]), 0));
			case "getLineSensors":
				return lineSensor(own, 90) + " " + lineSensor(own, -90);
			default:
				// horn, light on, light off
				if (word[0].equals("light") && !word[1].equals("on") && !word[1].equals("off"))
					return "ExceptionGeneralClientServerCommunicationError light";
				System.out.println("Robot " + own.number + ": " + String.join(" ", word));
				return "Finished";
		}
	}

	/**
	 * The distance from the robot's centre along the heading angle (degrees) to the field border,
	 * the border moved inwards by margin.
	 */
	static double border(Robot robot, double angle, double margin)
	{
		double dx = Math.sin(Math.toRadians(angle));
		double dy = -Math.cos(Math.toRadians(angle));
		double toX = dx > 1e-9 ? (3000 - margin - robot.x) / dx : dx < -1e-9 ? (-3000 + margin - robot.x) / dx : Double.MAX_VALUE;
		double toY = dy > 1e-9 ? (1500 - margin - robot.y) / dy : dy < -1e-9 ? (-1500 + margin - robot.y) / dy : Double.MAX_VALUE;
		return Math.min(toX, toY);
	}

	/** Left, left-front, front, right-front and right: the heading turned by 90, 45, 0, -45, -90. */
	static String collisionSensors(Robot robot)
	{
		StringBuilder values = new StringBuilder();
		for (int turn = 90; turn >= -90; turn -= 45)
			values.append(turn == 90 ? "" : " ").append(Math.round(border(robot, robot.a + turn, 0)));
		return values.toString();
	}

	/** A floor sensor 50 mm to the side: dark (100) over the 20 mm wide centre line x = 0. */
	static int lineSensor(Robot robot, double turn)
	{
		double x = robot.x + 50 * Math.sin(Math.toRadians(robot.a + turn));
		return Math.abs(x) <= 10 ? 100 : 900;
	}

	static String pose(Robot robot)
	{
		return format(robot.x, robot.y, robot.a);
	}

	static String format(double x, double y, double a)
	{
		// + 0.0 turns -0.0 into 0.0
		return String.format(Locale.ROOT, "%.1f %.1f %.1f", x + 0.0, y + 0.0, a + 0.0);
	}
}

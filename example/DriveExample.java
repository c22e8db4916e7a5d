import java.awt.Color;

import cyvenia.CExceptionCollision;
import cyvenia.CPosition;
import cyvenia.LaboratoryCourseThread;

/**
 * A short course program: robot 1 drives in steps of 500 mm and turns by 90 degrees where it
 * meets the border, while the window shows it. Run it as
 * java -cp target/classes example/DriveExample.java [host] [port]
 */
public class DriveExample extends LaboratoryCourseThread
{
	// Static, since the thread starts in the constructor of LaboratoryCourseThread.
	static String host = "localhost";
	static int port = 4711;

	public DriveExample()
	{
		super("DriveExample");
	}

	public static void main(String[] args)
	{
		if (args.length > 0)
			host = args[0];
		if (args.length > 1)
			port = Integer.parseInt(args[1]);
		new DriveExample();
	}

	@Override
	public void LaboratoryCourseMain()
	{
		try
		{
			robotLib.connectServer(host, port);
			robotLib.connectOwnRobot(1, 0, 0, 90);
			CPosition from = robotLib.getOwnPosition();
			while (!visLib.isExitRequest())
			{
				CPosition to;
				try
				{
					to = robotLib.drive(500);
				}
				catch (CExceptionCollision collision)
				{
					to = collision.getPosition();
					visLib.displayText("Collision at " + (int) to.getX() + " " + (int) to.getY(), Color.red);
					to = robotLib.rotate(90);
				}
				visLib.drawRobot(Color.blue, (float) to.getX(), (float) to.getY(), (float) Math.toRadians(to.getAngle()));
				visLib.drawPathSegment(Color.blue, (int) from.getX(), (int) from.getY(), (int) to.getX(), (int) to.getY());
				visLib.displayText("Position " + (int) to.getX() + " " + (int) to.getY() + ", angle " + (int) to.getAngle());
				from = to;
				// The stand-in answers at once: a pause lets the eye follow the robot.
				Thread.sleep(300);
			}
			robotLib.disconnectServer();
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
		System.exit(0);
	}
}

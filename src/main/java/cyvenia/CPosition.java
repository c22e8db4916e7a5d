package cyvenia;

/**
 * The CPosition class contains the position of a robot on the field: the x and y
 * coordinates in millimetres and its angle in degrees.
 */
public class CPosition
{
	private double x;
	private double y;
	private double angle;

	/**
	 * Builds a position from the x and y coordinates in millimetres and the angle in degrees.
	 */
	public CPosition(double x, double y, double angle)
	{
		this.x = x;
		this.y = y;
		this.angle = angle;
	}

	/**
	 * Returns the x coordinate of the robot.
	 * @return The x coordinate in millimetres.
	 */
	public double getX()
	{
		return this.x;
	}

	/**
	 * Returns the y coordinate of the robot.
	 * @return The y coordinate in millimetres.
	 */
	public double getY()
	{
		return this.y;
	}

	/**
	 * Returns the angle of the robot.
	 * @return The angle in degrees.
	 */
	public double getAngle()
	{
		return this.angle;
	}
}

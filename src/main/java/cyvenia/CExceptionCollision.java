package cyvenia;

/**
 * Describes a collision situation: holds the position of the robot and the
 * five sensor values at the time of the collision.
 */
public class CExceptionCollision extends Exception
{
	private static final long serialVersionUID = 1L;
	private CPosition position;
	private CCollisionSensorValues sensorValue;

	/**
	 * Protected, so only this package and subclasses can build it. ObserverLibrary returns an
	 * instance as a value holder rather than throwing it.
	 */
	protected CExceptionCollision(CPosition position, CCollisionSensorValues sensorValue)
	{
		super("The robot has deteced an obstacle in its way.");
		this.position = position;
		this.sensorValue = sensorValue;
	}

	/**
	 * Returns the position of the robot at the time of the collision.
	 * @return The position of the robot at the time of the collision.
	 */
	public CPosition getPosition()
	{
		return this.position;
	}

	/**
	 * Returns the five sensor values on the left, left-front, front, right-front and right, at the time of a collision occurred.
	 * @return The five sensor values.
	 */
	public CCollisionSensorValues getSensorValue()
	{
		return this.sensorValue;
	}
}

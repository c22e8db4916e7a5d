package cyvenia;

/**
 * The CCollisionSensorValues class contains the five sensor values on the left,
 * left-front, front, right-front and right, at the time of a collision occurred.
 */
public class CCollisionSensorValues
{
	/**
	 * The five readings are fixed at construction. There are no setters, so an instance keeps the
	 * values it was built with.
	 */
	private int SensorL;
	private int SensorLF;
	private int SensorF;
	private int SensorRF;
	private int SensorR;

	/**
	 * Arguments go in the order left, left-front, front, right-front, right. Swapping two still
	 * compiles, because all five are int.
	 */
	public CCollisionSensorValues(int SensorL, int SensorLF, int SensorF, int SensorRF, int SensorR)
	{
		this.SensorL = SensorL;
		this.SensorLF = SensorLF;
		this.SensorF = SensorF;
		this.SensorRF = SensorRF;
		this.SensorR = SensorR;
	}

	/**
	 * Returns the value of the left sensor at the time of a collision occurred with the ultrasonic sensors.
	 * @return The value of the left sensor.
	 */
	public int getSensorL()
	{
		return this.SensorL;
	}

	/**
	 * Returns the value of the left-front sensor at the time of a collision occurred with the ultrasonic sensors.
	 * @return The value of the left-front sensor.
	 */
	public int getSensorLF()
	{
		return this.SensorLF;
	}

	/**
	 * Returns the value of the front sensor at the time of a collision occurred with the ultrasonic sensors.
	 * @return The value of the front sensor.
	 */
	public int getSensorF()
	{
		return this.SensorF;
	}

	/**
	 * Returns the value of the right-front sensor at the time of a collision occurred with the ultrasonic sensors.
	 * @return The value of the right-front sensor.
	 */
	public int getSensorRF()
	{
		return this.SensorRF;
	}

	/**
	 * Returns the value of the right sensor at the time of a collision occurred with the ultrasonic sensors.
	 * @return The value of the right sensor.
	 */
	public int getSensorR()
	{
		return this.SensorR;
	}
}

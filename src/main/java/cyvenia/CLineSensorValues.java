package cyvenia;

/**
 * The CLineSensorValues class contains the values of the left and the right line sensor.
 */
public class CLineSensorValues
{
	private int SensorL;
	private int SensorR;

	/**
	 * Arguments go in the order left, right.
	 */
	public CLineSensorValues(int SensorL, int SensorR)
	{
		this.SensorL = SensorL;
		this.SensorR = SensorR;
	}

	/**
	 * Returns the value of the left line sensor.
	 * @return The value of the left sensor.
	 */
	public int getSensorL()
	{
		return this.SensorL;
	}

	/**
	 * Returns the value of the right line sensor.
	 * @return The value of the right sensor.
	 */
	public int getSensorR()
	{
		return this.SensorR;
	}
}

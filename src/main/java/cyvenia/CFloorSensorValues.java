package cyvenia;

/**
 * The CFloorSensorValues class contains the values of the left and the right floor sensor,
 * which are the line sensors.
 */
public class CFloorSensorValues extends CLineSensorValues
{
	/**
	 * Arguments go in the order left, right.
	 */
	public CFloorSensorValues(int SensorL, int SensorR)
	{
		super(SensorL, SensorR);
	}
}

package cyvenia;

/**
 * Thrown when the server reports that no own robot is connected or that the
 * connection to it was lost.
 */
public class CExceptionNoOwnRobotConnectedOrConnectionLost extends Exception
{
	private static final long serialVersionUID = 1L;

	public CExceptionNoOwnRobotConnectedOrConnectionLost()
	{
		// Raised when a server reply starts with noOwnRobotConnectedOrConnectionLost.
		super("No own robot connected.");
	}
}

package cyvenia;

/**
 * Thrown when the server reports that no opponent robot is connected.
 */
public class CExceptionNoOpponentRobotConnected extends Exception
{
	private static final long serialVersionUID = 1L;

	public CExceptionNoOpponentRobotConnected()
	{
		// Raised when a server reply starts with noOpponentRobotConnected.
		super("No opponent robot connected.");
	}
}

package cyvenia;

/**
 * The CExceptionGeneralServerRobotCommunicationError is used to inform
 * about a general error in the communication between server and robot, which should not be possible.
 * Please contact your supervisor which will lead to clarify that.
 */
public class CExceptionGeneralServerRobotCommunicationError extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * ConnectionServer.readMessage throws this when a reply starts with
	 * ExceptionServerRobotCommunicationError. The message carries the second space-separated token
	 * of that reply.
	 */
	public CExceptionGeneralServerRobotCommunicationError()
	{
	}

	public CExceptionGeneralServerRobotCommunicationError(String message)
	{
		super(message);
	}

	public CExceptionGeneralServerRobotCommunicationError(Throwable cause)
	{
		super(cause);
	}

	public CExceptionGeneralServerRobotCommunicationError(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CExceptionGeneralServerRobotCommunicationError(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}

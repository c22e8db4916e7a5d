package cyvenia;

/**
 * The CExceptionGeneralClientServerCommunicationError is used to inform
 * about a general error in the communication between client and server, which should not be possible.
 * Please contact your supervisor which will lead to clarify that.
 */
public class CExceptionGeneralClientServerCommunicationError extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Thrown for local socket and IO errors, for the server's
	 * ExceptionGeneralClientServerCommunicationError reply, and by ObserverLibrary for replies
	 * that do not fit the command sent.
	 */
	public CExceptionGeneralClientServerCommunicationError()
	{
	}

	public CExceptionGeneralClientServerCommunicationError(String message)
	{
		super(message);
	}

	public CExceptionGeneralClientServerCommunicationError(Throwable cause)
	{
		super(cause);
	}

	public CExceptionGeneralClientServerCommunicationError(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CExceptionGeneralClientServerCommunicationError(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}

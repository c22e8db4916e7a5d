package cyvenia;

/**
 * The CExceptionClientServerConnectionLost is thrown when the connection between client and server is lost.
 */
public class CExceptionClientServerConnectionLost extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * ConnectionServer.readMessage throws this with the message "Connection reset" or "Connection
	 * closed", and ObserverLibrary closes the server connection when it catches it.
	 */
	public CExceptionClientServerConnectionLost()
	{
	}

	public CExceptionClientServerConnectionLost(String message)
	{
		super(message);
	}

	public CExceptionClientServerConnectionLost(Throwable cause)
	{
		super(cause);
	}

	public CExceptionClientServerConnectionLost(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CExceptionClientServerConnectionLost(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}

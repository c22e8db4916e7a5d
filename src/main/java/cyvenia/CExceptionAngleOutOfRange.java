package cyvenia;

/**
 * The CExceptionAngleOutOfRange class is used to throw an exception if a 
 * given angle is out of the allowed range.
 */
public class CExceptionAngleOutOfRange extends Exception
{
	/**
	 * Fixed serial version. Change it only when older serialized instances of this exception
	 * should no longer be readable.
	 */
	private static final long serialVersionUID = 1L;

	public CExceptionAngleOutOfRange()
	{
	}

	public CExceptionAngleOutOfRange(String message)
	{
		super(message);
	}

	public CExceptionAngleOutOfRange(Throwable cause)
	{
		super(cause);
	}

	public CExceptionAngleOutOfRange(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CExceptionAngleOutOfRange(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}

package cyvenia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * The ConnectionServer establishes a connection between the client and the server
 * and manages the sending and receiving of data.
 */
public class ConnectionServer
{
	private Socket socket;
	private PrintWriter printWriter;
	private BufferedReader bufferedReader;

	/**
	 * An unreachable server is reported to the caller as an UncheckedIOException.
	 */
	public ConnectionServer(String IP, int Port)
	{
		try
		{
			// connects to the server at the port "Port"
			this.socket = new Socket(IP, Port);

			// initialize connection to socket
			this.printWriter = new PrintWriter(new OutputStreamWriter(this.socket.getOutputStream()));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		try
		{
			this.bufferedReader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
		}
		catch (IOException e)
		{
			// do nothing
		}
	}

	/**
	 * Writes a message to the server.
	 * @param message The message that should be sent.
	 */
	public void writeMessage(String message)
	{
		// Each message is one line. Flushing sends it at once instead of leaving it in the
		// PrintWriter buffer.
		this.printWriter.println(message);
		this.printWriter.flush();
	}

	/**
	 * Reads a message from the server and waits till there is a message from the server.
	 * @return The message from the server.
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 *             An exception of this class indicates that the server lost the
	 *             connection to the robot.
	 * @throws CExceptionNoOpponentRobotConnected
	 *             An exception of this class indicates that the server lost the
	 *             connection to the other robot.
	 * @throws CExceptionGeneralClientServerCommunicationError
	 *             An exception of this class indicates communication problems between client and server.
	 * @throws CExceptionGeneralServerRobotCommunicationError
	 *             An exception of this class indicates communication problems between server and robot.
	 * @throws CExceptionClientServerConnectionLost Connection between client and server lost.
	 */
	public String readMessage()
			throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionNoOpponentRobotConnected,
			CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError,
			CExceptionClientServerConnectionLost
	{
		boolean somethingToRead = true;
		String messagePart = null;

		// A line, a read timeout or a socket error ends the loop; the end of the stream means the
		// server closed the connection.
		do
		{
			try
			{
				messagePart = this.bufferedReader.readLine();

				if (messagePart != null)
				{
					somethingToRead = false;
				}
				else
				{
					throw new CExceptionClientServerConnectionLost("Connection closed");
				}
			}
			catch (SocketTimeoutException e)
			{
				somethingToRead = false;
			}
			catch (SocketException e)
			{
				somethingToRead = false;
				// A reset is told apart from other socket errors only by the exception text.
				if ("Connection reset".equals(e.getMessage()))
				{
					throw new CExceptionClientServerConnectionLost("Connection reset");
				}
				else
				{
					throw new CExceptionGeneralClientServerCommunicationError(
							"SocketException occured: " + e.getMessage(), e);
				}
			}
			catch (IOException e)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"IOException occured: " + e.getMessage(), e);
			}
		} while (somethingToRead);

		// Server status replies are recognised by prefix and turned into exceptions. Only a reply
		// matching none of the prefixes is returned.
		if (messagePart.startsWith("noOwnRobotConnectedOrConnectionLost"))
		{
			throw new CExceptionNoOwnRobotConnectedOrConnectionLost();
		}
		else if (messagePart.startsWith("noOpponentRobotConnected"))
		{
			throw new CExceptionNoOpponentRobotConnected();
		}
		else if (messagePart.startsWith("ExceptionGeneralClientServerCommunicationError"))
		{
			// Error replies are expected as "<marker> <command>", and the second space-separated
			// token names the command that caused the error.
			String[] splitMessage = messagePart.split(" ");
			throw new CExceptionGeneralClientServerCommunicationError(
					"General error in the communication between client and the server. Please contact your supervisor. Causing command: "
							+ splitMessage[1]);
		}
		else if (messagePart.startsWith("ExceptionServerRobotCommunicationError"))
		{
			String[] splitMessage = messagePart.split(" ");
			throw new CExceptionGeneralServerRobotCommunicationError(
					"General error in the communication between client and the server. Please contact your supervisor. Causing command: "
							+ splitMessage[1]);
		}
		else
		{
			return messagePart;
		}
	}

	/**
	 * Sends the command "Ende" to the server and closes the connection.
	 */
	public void close()
	{
		// "Ende" must go out before the socket is closed, otherwise the server never receives it.
		this.writeMessage("Ende");
		try
		{
			this.socket.close();
		}
		catch (IOException e)
		{
			// do nothing
		}
	}
}

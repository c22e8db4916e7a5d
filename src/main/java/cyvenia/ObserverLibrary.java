package cyvenia;

/**
 * The Singleton ObserverLibrary offers the command to connect to a server, to
 * connect to one of the robots on the server and get the opponent's present
 * status. For connecting to one robot, the robot's number must be given.
 */
public class ObserverLibrary
{
	/**
	 * Tracks only whether connectServer has been called. Every query checks it and throws instead
	 * of sending while unconnected.
	 */
	private enum connectionStates
	{
		unconnected, // no connection to the server
		connected // connected to the server
	}

	private static ObserverLibrary instance = null;
	private ConnectionServer connectionServer;
	private connectionStates connectionState = connectionStates.unconnected;

	/**
	 * Initialized the Library.
	 * @return The instance of the Singleton.
	 */
	public static ObserverLibrary getInstance()
	{
		// The first call creates the shared instance, and later calls return that same one.
		if (instance == null)
		{
			instance = new ObserverLibrary();
		}
		return instance;
	}

	private ObserverLibrary()
	{
		// Sets the JVM-wide line separator to "\n" when the instance is created, which affects
		// every part of the program that reads this property.
		System.setProperty("line.separator", "\n");
	}

	/**
	 * Connects to a server with the given IP and Port.
	 * @param IP The IP address of the server.
	 * @param Port The port of the server.
	 */
	public void connectServer(String IP, int Port)
	{
		// An unreachable server throws from ConnectionServer and leaves the state as it was.
		this.connectionServer = new ConnectionServer(IP, Port);
		this.connectionState = connectionStates.connected;
	}

	/**
	 * Connects the opponent's robot.
	 * @param robotNumber The number of the robot, which should be connected.
	 * @throws CExceptionGeneralClientServerCommunicationError An exception of this type occured,
	 *             if the connection of the specified robot failed. Or the
	 *             connection to the server wasn't established.
	 */
	public void connectOpponentRobot(int robotNumber)
			throws CExceptionGeneralClientServerCommunicationError
	{
		if (this.connectionState == connectionStates.connected)
		{
			// One command line goes out and one reply line comes back. "Finished" is the only
			// reply accepted as success.
			this.connectionServer.writeMessage("connectOpponentRobot " + robotNumber);
			String returnMessage = null;
			try
			{
				returnMessage = this.connectionServer.readMessage();
			}
			catch (CExceptionNoOwnRobotConnectedOrConnectionLost
					| CExceptionNoOpponentRobotConnected
					| CExceptionGeneralServerRobotCommunicationError e)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"An Exception, which is not relevant in this case occured: "
								+ e.getClass().getName()
								+ " Please contact your supervisor.");
			}
			catch (CExceptionClientServerConnectionLost e)
			{
				// A lost connection closes the client side and marks the library unconnected
				// before the error is raised.
				this.disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError(
						"Connection to the server lost.");
			}

			if (!returnMessage.equals("Finished"))
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"General error in the communication between client and the server. Please contact your supervisor. Causing command: "
								+ returnMessage);
			}
		}
		else
		{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}

	/**
	 * Terminates the connection to the server.
	 */
	public void disconnectServer()
	{
		// Sends "Ende" and closes the socket. Afterwards every query reports that no connection
		// exists until connectServer is called again.
		this.connectionServer.close();
		this.connectionState = connectionStates.unconnected;
	}

	/**
	 * Returns the position of the robot and the five values of the sensors
	 * inside of a slot from {@link CExceptionCollision}.
	 * @return The slot {@link CExceptionCollision}, which contains also the
	 *         position of the robot and the five values of the sensors.
	 * @throws CExceptionGeneralClientServerCommunicationError An exception of this type occured,
	 *             if the connection to the server wasn't established.
	 * @throws CExceptionNoOpponentRobotConnected An exception of this type
	 *             occured, if the connection to the robot couldn't be established.
	 */
	public CExceptionCollision getLastOpponentCollision()
			throws CExceptionGeneralClientServerCommunicationError, CExceptionNoOpponentRobotConnected
	{
		CExceptionCollision collisionException = null;
		if (this.connectionState == connectionStates.connected)
		{
			// The reply is expected as eight space-separated fields: three doubles for the
			// position, then five sensor readings in left, left-front, front, right-front, right
			// order, e.g. "1.5 2.0 90.0 10 20 30 20 10".
			this.connectionServer.writeMessage("getOpponentCollision");
			String returnMessage = null;
			try
			{
				returnMessage = this.connectionServer.readMessage();
			}
			catch (CExceptionNoOwnRobotConnectedOrConnectionLost
					| CExceptionGeneralServerRobotCommunicationError e)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"An Exception, which is not relevant in this case occured: "
								+ e.getClass().getName()
								+ " Please contact your supervisor.");
			}
			catch (CExceptionClientServerConnectionLost e)
			{
				this.disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError(
						"Connection to the server lost.");
			}

			if (returnMessage == null)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
			else
			{
				// Too few fields or non-numeric text end in ArrayIndexOutOfBoundsException or
				// NumberFormatException, neither of which is turned into a library exception.
				returnMessage = returnMessage.replace(",", ".");
				String[] splitResult = returnMessage.split(" ");
				CPosition opponentPosition = new CPosition(Double.parseDouble(splitResult[0]), Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]));
				CCollisionSensorValues sensorValues = new CCollisionSensorValues(
						Integer.parseInt(splitResult[3]), Integer.parseInt(splitResult[4]), Integer.parseInt(splitResult[5]),
						Integer.parseInt(splitResult[6]), Integer.parseInt(splitResult[7]));

				// The collision object is returned, not thrown. Callers read the position and
				// sensor values from it.
				collisionException = new CExceptionCollision(opponentPosition, sensorValues);

				return collisionException;
			}
		}
		else
		{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}

	/**
	 * Returns the present position of the opponent's robot.
	 * @return The present position of the opponent's robot.
	 * @throws CExceptionGeneralClientServerCommunicationError An exception of this type occured,
	 *             if the connection to the server wasn't established.
	 * @throws CExceptionNoOpponentRobotConnected An exception of this type
	 *             occured, if the opponent's robot couldn't be connected.
	 */
	public CPosition getOpponentPosition()
			throws CExceptionGeneralClientServerCommunicationError, CExceptionNoOpponentRobotConnected
	{
		CPosition position = null;
		String returnMessage = null;
		if (this.connectionState == connectionStates.connected)
		{
			// The reply is expected as three space-separated doubles passed to CPosition in order,
			// e.g. "1.5 2.0 90.0". Any further fields are ignored.
			this.connectionServer.writeMessage("getOpponentPosition");

			try
			{
				returnMessage = this.connectionServer.readMessage();
			}
			catch (CExceptionNoOwnRobotConnectedOrConnectionLost
					| CExceptionGeneralServerRobotCommunicationError e)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"An Exception, which is not relevant in this case occured: "
								+ e.getClass().getName()
								+ " Please contact your supervisor.");
			}
			catch (CExceptionClientServerConnectionLost e)
			{
				this.disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError(
						"Connection to the server lost.");
			}

			if (returnMessage == null)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
			else
			{
				returnMessage = returnMessage.replace(",", ".");
				String[] splitResult = returnMessage.split(" ");
				position = new CPosition(Double.parseDouble(splitResult[0]), Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]));
				return position;
			}
		}
		else
		{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}

	/**
	 * Returns the start position of the opponent's robot.
	 * @return The start position of the opponent's robot.
	 * @throws CExceptionGeneralClientServerCommunicationError An exception of this type occured,
	 *             if the connection to the server wasn't established.
	 * @throws CExceptionNoOpponentRobotConnected An exception of this type
	 *             occured, if the opponent's robot couldn't be connected.
	 */
	public CPosition getOpponentStartPosition()
			throws CExceptionGeneralClientServerCommunicationError, CExceptionNoOpponentRobotConnected
	{
		CPosition position = null;
		String returnMessage = null;
		if (this.connectionState == connectionStates.connected)
		{
			// Same three-double reply format as getOpponentPosition, but for the start position
			// reported by the server.
			this.connectionServer.writeMessage("getOpponentStartPosition");
			try
			{
				returnMessage = this.connectionServer.readMessage();
			}
			catch (CExceptionNoOwnRobotConnectedOrConnectionLost
					| CExceptionGeneralServerRobotCommunicationError e)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"An Exception, which is not relevant in this case occured: "
								+ e.getClass().getName()
								+ " Please contact your supervisor.");
			}
			catch (CExceptionClientServerConnectionLost e)
			{
				this.disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError(
						"Connection to the server lost.");
			}

			if (returnMessage == null)
			{
				throw new CExceptionGeneralClientServerCommunicationError(
						"General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
			else
			{
				returnMessage = returnMessage.replace(",", ".");
				String[] splitResult = returnMessage.split(" ");
				position = new CPosition(Double.parseDouble(splitResult[0]), Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]));
				return position;
			}
		}
		else
		{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
}

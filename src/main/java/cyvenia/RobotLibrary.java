package cyvenia;

/**
 * Diese Klasse stellt alle Methoden zur Verfuegung, die noetig sind, um 
 * einen Roboter von einem PC aus fernzusteuern.
 */
public class RobotLibrary{
	/**
	 * Only tracks whether connectServer ran and no lost connection was seen since; the server
	 * itself is never asked about this state.
	 */
	private enum connectionStates {unconnected, connected};
	//Dieser Enum benennt die Zustaende der Verbindung zum Server
	                                  
	private static RobotLibrary instance = null;
	//Instanz der Steuerungsklasse, die Singleton ist
	
	private ConnectionServer connectionServer;
	//Verbindung zwischen Client und Server
	
	private CPosition position;
	/**
	 * Set only on the collision paths of drive and rotate, so it keeps the sensor values of the
	 * last reported collision.
	 */
	private CCollisionSensorValues sensorValue;
	//Position und SensorInformation, die die Rueckgabewerte aufnehmen
	
	private connectionStates connectionState = connectionStates.unconnected;
	//Aktueller Verbindungszustand zum Server
	
	
	/**
     * Liefert die einzige Instanz der Klasse und legt sie beim ersten Aufruf an.
     */
	public static RobotLibrary getInstance(){
		// Lazy singleton: the first call creates the instance, and every later call returns that
		// same object.
		if(instance == null){
			instance = new RobotLibrary();
		}
		return instance;
	}
	
	/**
     * Dieser private Konstruktor stellt sicher, dass die Klasse ein Singleton ist.
     * 
     */
	private RobotLibrary(){
		// Until the first successful drive, the stored position is the origin (0, 0, 0).
		position = new CPosition(0,0,0);
        
		// This changes a process-wide system property, and it runs only once, when the first
		// instance is created. Anything reading the property after that point sees "\n".
		System.setProperty("line.separator","\n");
		//Sorgt dafuer, dass sich das System nicht mit dem Windownewline reinreden kann
	}  
	
	
	/** 
	 * Verbindet den eigenen Roboter ueber den Server.
	 * 
	 * @param robotNumber bekommt die Startnummer des Roboters, mit welchem die Verbindung aufgebaut werden soll.
	 * @param x Startwert der x-Koordinate
	 * @param y Startwert der y-Koordinate
	 * @param angle Startwinkel
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * 		
	 */
	
	public void connectOwnRobot(int robotNumber, int x, int y, int angle) throws CExceptionGeneralClientServerCommunicationError{
		// Every command method checks this state before writing. After a lost connection,
		// disconnectServer resets it, so later calls fail immediately with "No connection to the
		// server exists."
		if(connectionState == connectionStates.connected){
              
			connectionServer.writeMessage("connectOwnRobot "+robotNumber+" "+x+" "+y+" "+angle); 
			//Verbindungsaufbau
			
			String returnMessage = null;
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOwnRobotConnectedOrConnectionLost e1){
				// readMessage can throw several specific exceptions; here every one is wrapped in
				// the general client/server error. Only a lost connection also closes the server
				// connection first.
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e1.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e3){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}catch(CExceptionGeneralServerRobotCommunicationError e4){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e4.getClass().getName()+" Please contact your supervisor.");
			}
			
			// Requires the exact reply "Finished", unlike drive and rotate, whose replies carry
			// coordinates after the keyword.
			if(!returnMessage.equals("Finished")){ //Wenn kein Finished Fehlerbehandlung
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: "+returnMessage);			
			}
             
			//Ansonsten gehts erfolgreich weiter.
		}else{
			// Without a prior connectServer, no message is written at all.
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
    
	/**
	 * Deprecated Methode zum Connecten
	 * @param robotNumber bekommt die Startnummer des Roboters, mit welchem die Verbindung aufgebaut werden soll.
	 * @throws CExceptionGeneralClientServerCommunicationError
	 */
	@Deprecated
	public void connectOwnRobot(int robotNumber) throws CExceptionGeneralClientServerCommunicationError{
		// The robot is connected with start position (0, 0) and angle 0.
		connectOwnRobot(robotNumber, 0, 0, 0);
	}
	
	/**
	 * Deprecated Methode zum Connecten
	 * @param robotNumber bekommt die Startnummer des Roboters, mit welchem die Verbindung aufgebaut werden soll.
	 * @throws CExceptionGeneralClientServerCommunicationError
	 */
	@Deprecated
	public void connectRobot(int robotNumber) throws CExceptionGeneralClientServerCommunicationError{
		// Delegates through the other deprecated overload, so it also starts at (0, 0, 0).
		connectOwnRobot(robotNumber);
	}
	

	/**
	 * Erstellt eine Verbindung zum Server mit IP und Portadresse.
	 * 
	 * @param IP String der Serveradresse
	 * @param Port int-Wert der Serverportadresse
	 */
	public void connectServer(String IP,int Port){
		// No message is exchanged with the server here. The state becomes connected as soon as the
		// ConnectionServer object exists.
		connectionServer = new ConnectionServer(IP,Port);
		connectionState = connectionStates.connected; //setzt Connectionstate auf connected
		}
	
	/**
	 *  Beendet die Verbindung zum aktuellen Server
	 */
	public void disconnectServer(){	
		// Also called from the catch blocks when the connection is lost. It leaves
		// connectionServer set, but every command is then refused by the state check.
		connectionServer.close();
		connectionState = connectionStates.unconnected;
	}
	
	/**
	 * Laesst den Roboter die gegebene Strecke fahren. Dabei muss ein eigener Roboter verbunden sein.
	 * 
	 * @param distance beinhaltet die Strecke, die gefahren werden soll
	 * @return Mit zurueckgegeben wird die aktuelle Position, als Object der Klasse CPosition
	 * @throws CExceptionCollision beinhaltet die Situation, wenn eine Kollision vorgefallen ist.
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */
	public CPosition drive(double distance) throws CExceptionCollision, CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		// CExceptionNoOwnRobotConnectedOrConnectionLost and
		// CExceptionGeneralServerRobotCommunicationError from readMessage are not caught, so they
		// reach the caller unchanged.
		if(connectionState == connectionStates.connected){

			// The distance is sent as Java prints a double, for example "driveRobot 25.0".
			connectionServer.writeMessage("driveRobot "+distance);		
			//Senden des Fahrkomandos
			
			String returnMessage = null;
						
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e3){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}
			
			// startsWith because the reply carries the position after the keyword. Example:
			// "Finished 12,5 3,0 90,0" becomes "Finished 12.5 3.0 90.0" and yields CPosition(12.5,
			// 3.0, 90.0).
			if(returnMessage.startsWith("Finished")){ //Wenn fertig
				// Double.parseDouble accepts only '.' as decimal separator, so commas from the
				// reply are turned into dots first.
				returnMessage = returnMessage.replace(",", ".");
				
				String[] splitResult = returnMessage.split(" ");
				
				// Tokens 1 to 3 are the three position values; token 0 is the keyword. A reply
				// with fewer than four tokens throws ArrayIndexOutOfBoundsException.
				position = new CPosition(Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]), Double.parseDouble(splitResult[3]));
				
				// The field position is updated as well, so it holds the last reported position.
				return position;
				
				}else if(returnMessage.startsWith("Collision")){ //Wenn Kollision
					
					// Collision replies need nine tokens: the keyword, three decimal position
					// values and five integer sensor values. Example: "Collision 10,0 20,0 45,0 0
					// 1 0 0 0".
					returnMessage = returnMessage.replace(",", ".");
					String[] splitResult = returnMessage.split(" ");
					position = new CPosition( Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]), Double.parseDouble(splitResult[3]) );
					// The comma replacement does not help these integers: "1,5" would become
					// "1.5", and Integer.parseInt throws NumberFormatException.
					sensorValue = new CCollisionSensorValues( Integer.parseInt(splitResult[4]), Integer.parseInt(splitResult[5]), Integer.parseInt(splitResult[6]), Integer.parseInt(splitResult[7]), Integer.parseInt(splitResult[8]) );
	
					// Both fields are stored before throwing, so they keep the collision data
					// after the exception leaves this method.
					throw new CExceptionCollision(position, sensorValue);
				}else if(returnMessage.startsWith("noOwnRobotConnectedOrConnectionLost")){
					
					// The server's report is turned into the checked exception that the caller
					// declared.
					throw new CExceptionNoOwnRobotConnectedOrConnectionLost();
					
				}else{
					throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: "+returnMessage);
				}
				
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
	

	/**
	 * Diese Methode dient dem Abfragen der Liniensensoren. Dabei muss ein eigener Roboter verbunden sein.
	 * @return Sensorwerte der Liniensensoren
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */
	public CFloorSensorValues getFloorSensorValues() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		String returnMessage = null;
		// This local variable hides the field of the same name; the stored collision sensor values
		// stay untouched.
		CFloorSensorValues sensorValue = null;
		
		if(connectionState == connectionStates.connected){

			connectionServer.writeMessage("getLineSensors");		
			//Senden des Abfragebefehls
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}
			
			// The reply is checked for null before it is parsed.
			if(returnMessage == null){ //Keine Antwort erhalten
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
		
				returnMessage = returnMessage.replace(",", ".");
				String[] splitResult = returnMessage.split(" ");
				// The reply must start with two integers separated by single spaces, for example
				// "512 498".
				sensorValue = new CFloorSensorValues(Integer.parseInt(splitResult[0]),Integer.parseInt(splitResult[1]));
				
				return sensorValue;
				
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
	
	/**
	 * Diese Methode dient der Abfrage der letzten Kollision
	 * @return Korrekte Exception
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionNoOpponentRobotConnected
	 * @throws CExceptionGeneralClientServerCommunicationError
	 */
	
	@Deprecated
	public CExceptionCollision getLastCollision() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionNoOpponentRobotConnected, CExceptionGeneralClientServerCommunicationError{
		// Same result as getLastOwnCollision; kept only for existing callers.
		return getLastOwnCollision();
	}
	
	/**
	 * Diese Methode dient der Abfrage der letzten Kollision
	 * @return Korrekte Exception
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionNoOpponentRobotConnected
	 * @throws CExceptionGeneralClientServerCommunicationError
	 */
	
	@Deprecated
	public CExceptionCollision getLastKollision() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionNoOpponentRobotConnected, CExceptionGeneralClientServerCommunicationError{
		
		return getLastOwnCollision();
	}
	
	/**
	 * Diese Methode dient der Abfrage der letzten Kollision
	 * 
	 * @return Kollision als Exception-Objekt, wird zurueckgegeben und nicht geworfen.
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 */
	public CExceptionCollision getLastOwnCollision() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError{
			// The collision is returned as an object and not thrown, so callers can inspect it
			// without a try block.
			CExceptionCollision collisionException = null;
			
			if(connectionState == connectionStates.connected){
	
				connectionServer.writeMessage("getOwnCollision");		
				//Senden des Abfragebefehls
				
				String returnMessage = null;
	
				try{
					returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
				}catch(CExceptionNoOpponentRobotConnected e2){
					throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
				}catch(CExceptionClientServerConnectionLost e){
					disconnectServer();
					throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
				}catch(CExceptionGeneralServerRobotCommunicationError e3){
					throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e3.getClass().getName()+" Please contact your supervisor.");	
				}
				
				if(returnMessage == null){ //Keine Antwort erhalten
					throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
				}
				
					// This reply has no keyword, so the position starts at token 0. Commas become
					// dots as in drive.
					returnMessage = returnMessage.replace(",", ".");
					String[] splitResult = returnMessage.split(" ");
					
					// Local variables hide the fields position and sensorValue, so this query does
					// not change the stored last position.
					CPosition position = new CPosition( Double.parseDouble(splitResult[0]), Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]) );
					// Tokens 3 to 7 are the five collision sensor values; eight tokens in total
					// are required.
					CCollisionSensorValues sensorValue = new CCollisionSensorValues( Integer.parseInt(splitResult[3]), Integer.parseInt(splitResult[4]), Integer.parseInt(splitResult[5]), Integer.parseInt(splitResult[6]), Integer.parseInt(splitResult[7]) );
	
					collisionException = new CExceptionCollision(position, sensorValue); 
					
					return collisionException;
					
			}else{
				throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
			}
	}

	/**
	 * Diese Methode dient der Abfrage der Liniensensoren. Dabei muss ein eigener Roboter verbunden sein.
	 * @return Sensorwerte der Liniensensoren
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */
	public CLineSensorValues getLineSensorValues() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		String returnMessage = null;
		CLineSensorValues sensorValue = null;
		
		if(connectionState == connectionStates.connected){
			
			connectionServer.writeMessage("getLineSensors");                   
			//Senden des Abfragebefehls
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e3){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}
			
			if(returnMessage == null){ //Keine Antwort erhalten
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
				
			returnMessage = returnMessage.replace(",", ".");
			String[] splitResult = returnMessage.split(" ");
			// Two integers at tokens 0 and 1; any further tokens are ignored.
			sensorValue = new CLineSensorValues(Integer.parseInt(splitResult[0]),Integer.parseInt(splitResult[1]));
				
			return sensorValue;
				
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
	
	/**
	 * Dient dem Abfragen der eigenen Position
	 * 
	 * @return aktuelle Position des Roboters, als Positionsobjekt
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 */
	public CPosition getOwnPosition() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError{
		// The local variable hides the field, so this query does not update the stored position.
		CPosition position = null;
		String returnMessage = null;
		
		if(connectionState == connectionStates.connected){
	
			connectionServer.writeMessage("getOwnPosition");	                   
			//Senden des Abfragekomnandos
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e11){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}catch(CExceptionGeneralServerRobotCommunicationError e17){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e17.getClass().getName()+" Please contact your supervisor.");
			}
			
			if(returnMessage == null){ //Keine Antwort erhalten
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
				
				// Three decimal tokens from index 0; commas become dots as in drive.
				returnMessage = returnMessage.replace(",", ".");
				String[] splitResult = returnMessage.split(" ");
				
				position = new CPosition(Double.parseDouble(splitResult[0]), Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]));
				
				return position;
				
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
	
	/**
	 * Diese Methode dient der Abfrage der Kollisionssensoren eines eigenen Roboters, dabei muss der Roboter vorher verbunden sein.
	 * 
	 * @return Sensorwerte der Kollisionssensoren
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */
	public CCollisionSensorValues getSensor() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		String returnMessage = null;
		CCollisionSensorValues sensorValue = null;
		
		if(connectionState == connectionStates.connected){
	
			connectionServer.writeMessage("getCollisionSensors");		
			//Senden des Abfragebefehls
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e7){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}
			
			if(returnMessage == null){ //Keine Antwort erhalten
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
			}
		
				returnMessage = returnMessage.replace(",", ".");
				String[] splitResult = returnMessage.split(" ");
				// Exactly five integer tokens are read, from index 0 to 4.
				sensorValue = new CCollisionSensorValues(Integer.parseInt(splitResult[0]),Integer.parseInt(splitResult[1]),Integer.parseInt(splitResult[2]),Integer.parseInt(splitResult[3]),Integer.parseInt(splitResult[4]));
				
				return sensorValue;
					
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
	
	/**
	 * Diese Methode dient der Abfrage der NonDirectionalSensoren, dabei muss ein eigener Roboter vorher verbunden sein.
	 * 
	 * @param winkelNDS übergabeparameter, welcher sich auf den Abstandssensor bezieht. Erlaubt sind Werte von -70 bis 70.
	 * @return Angegebener Wert des Sensors
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionAngleOutOfRange
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */

	public int getSensorNDS(int winkelNDS) throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionAngleOutOfRange, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		String returnMessage = null;
		
		// The range check runs before the connection check, so an angle outside -70..70 throws
		// even without a server. The bounds -70 and 70 are themselves allowed.
		if(Math.abs(winkelNDS) > 70){
            
			throw new CExceptionAngleOutOfRange("The angle can only be between -70 and 70 degree.");
		}else{
            
			if(connectionState == connectionStates.connected){
			
				connectionServer.writeMessage("getNDS "+winkelNDS);		
				//Senden des Abfragebefehls
				
				try{
					returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
				}catch(CExceptionNoOpponentRobotConnected e2){
					throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
				}catch(CExceptionClientServerConnectionLost e5){
					disconnectServer();
					throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
				}
				
				if(returnMessage == null){ //Keine Antwort erhalten
					throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: noReturnValue");
				}
				
				// The whole reply must be one integer; anything else throws the unchecked
				// NumberFormatException.
				return Integer.parseInt(returnMessage);
			}else{
				throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
			}
		}
	}
	
	/**
	 * Diese Methode lässt das Auto einmal mit seiner Hupe hupen.
	 * 
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */

	public void horn() throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		String returnMessage = null;
			
		if(connectionState == connectionStates.connected){
            
			connectionServer.writeMessage("horn");		
			//Senden des Hupbefehls
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e5){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}
				
			// Only the exact reply "Finished" counts as success; any other text is passed on in
			// the error message.
			if(!returnMessage.equals("Finished")){ //Wenn kein Finished Fehlerbehandlung
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: "+returnMessage);		
			}
		          
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
	}
	
	/**
	 * Diese Methode schaltet das Licht an/aus. true heißt an, false heißt aus
	 * @param state boolscher Übergabeparameter, welcher das Licht an oder ausschaltet.
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError 
	 */

	public void light(boolean state) throws CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError{
		String returnMessage = null;
		// Defaults to off, so false sends "light off" and true overwrites it with "light on".
		String zuSendendeNachricht = "light off";
		
		if(state){
			zuSendendeNachricht = "light on";
		}				
		//Wenn state=true wird Licht an gemacht, ansonsten Licht aus.
			
		if(connectionState == connectionStates.connected){
            
			connectionServer.writeMessage(zuSendendeNachricht);		
			//Senden des Lichtbefehls
			
			try{
				returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
			}catch(CExceptionNoOpponentRobotConnected e2){
				throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
			}catch(CExceptionClientServerConnectionLost e11){
				disconnectServer();
				throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
			}
			
			if(!returnMessage.equals("Finished")){ //Wenn kein Finished Fehlerbehandlung
				throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: "+returnMessage);	
			}
			
		}else{
			throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
		}
  }
	
	/**
	 * Diese Methode dreht das Auto um den angegebenen Winkel
	 * @param Winkel übergabeparameter, welcher sich auf den Drehwinkel bezieht. Erlaubt sind Werte von -360 bis 360.
	 * @return aktuelle Position des Roboters nach der Drehung
	 * @throws CExceptionCollision
	 * @throws CExceptionNoOwnRobotConnectedOrConnectionLost
	 * @throws CExceptionGeneralClientServerCommunicationError
	 * @throws CExceptionGeneralServerRobotCommunicationError
	 * @throws CExceptionAngleOutOfRange
	 */

	public CPosition rotate(int Winkel) throws CExceptionCollision, CExceptionNoOwnRobotConnectedOrConnectionLost, CExceptionGeneralClientServerCommunicationError, CExceptionGeneralServerRobotCommunicationError, CExceptionAngleOutOfRange{
		// The local variable hides the field: unlike drive, rotate does not update the stored
		// position. On a collision, however, the field sensorValue is updated.
		CPosition position = null;
			
		// Inclusive range: -360 and 360 are accepted. The check runs before the connection state
		// is looked at.
		if((Math.abs(Winkel)) > 360){
            
			throw new CExceptionAngleOutOfRange("The angle can only be between -360 and 360 degree.");
		}else{
            
			if(connectionState == connectionStates.connected){
				
				connectionServer.writeMessage("turnRobot "+Winkel);		
				//Senden des Dreh-Fahrkomandos
				
				String returnMessage = "";
				
				try{
					returnMessage = connectionServer.readMessage(); //Empfang einer Antwort
				}catch(CExceptionNoOpponentRobotConnected e2){
					throw new CExceptionGeneralClientServerCommunicationError("An Exception, which is not relevant in this case occured: "+e2.getClass().getName()+" Please contact your supervisor.");
				}catch(CExceptionClientServerConnectionLost e8){
					disconnectServer();
					throw new CExceptionGeneralClientServerCommunicationError("Connection to the server lost.");
				}
				
				// Same reply format as drive: the keyword followed by three decimal position
				// values.
				if(returnMessage.startsWith("Finished")){ //Wenn fertig
					returnMessage = returnMessage.replace(",", ".");
	                
					String[] splitResult = returnMessage.split(" ");
					position = new CPosition(Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]), Double.parseDouble(splitResult[3]));
						
					return position;
						
				}else if(returnMessage.startsWith("Collision")){ //Wenn Kollision
					returnMessage = returnMessage.replace(",", ".");
					
					String[] splitResult = returnMessage.split(" ");
					position = new CPosition( Double.parseDouble(splitResult[1]), Double.parseDouble(splitResult[2]), Double.parseDouble(splitResult[3]) );
					// Nine tokens are required, as in drive; the five integers follow the three
					// position values.
					sensorValue = new CCollisionSensorValues( Integer.parseInt(splitResult[4]), Integer.parseInt(splitResult[5]), Integer.parseInt(splitResult[6]), Integer.parseInt(splitResult[7]), Integer.parseInt(splitResult[8]));
					
					throw new CExceptionCollision(position, sensorValue);
                    
				}else{
                        
					throw new CExceptionGeneralClientServerCommunicationError("General error in the communication between client and the server. Please contact your supervisor. Causing command: "+returnMessage);                        
                    
				}
                    
			}else{
				throw new CExceptionGeneralClientServerCommunicationError("No connection to the server exists.");
			}
            
		}
	}
	
}

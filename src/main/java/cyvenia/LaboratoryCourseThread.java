package cyvenia;

/**
 * The abstract class LaboratoryCourseThread is the super class for all threads.
 * It initializes three libraries ({@link VisualizationLibrary},
 * {@link ObserverLibrary}, {@link RobotLibrary}) which offer a range of commands
 * to vizualize the track and the robot state, to connect to the server and its
 * robots, and to outline the behaviour of the robots.
 */
public abstract class LaboratoryCourseThread implements Runnable
{
	/**
	 * All three fields take the shared singleton instances, so every thread works on the same
	 * library objects.
	 */
	protected VisualizationLibrary visLib = VisualizationLibrary.getInstance();
	protected RobotLibrary robotLib = RobotLibrary.getInstance();
	protected ObserverLibrary observerLib = ObserverLibrary.getInstance();

	private Thread thread;

	/**
	 * The constructor of LaboratoryCourseThread starts immediately the thread with the given name.
	 * @param threadName Name for the thread which will be started.
	 */
	public LaboratoryCourseThread(String threadName)
	{
		// The thread starts inside the constructor, so LaboratoryCourseMain may run before a
		// subclass constructor has finished setting its own fields.
		this.thread = new Thread(this, threadName);
		this.thread.start();
	}

	public abstract void LaboratoryCourseMain();

	@Override
	public void run()
	{
			System.out.println("Thread: " + this.thread.getName() + " wurde gestartet");
			this.LaboratoryCourseMain();
			System.out.println("Thread: " + this.thread.getName() + " wurde beendet");
	}

	/**
	 * Drops the reference to the thread.
	 */
	public void init()
	{
		this.thread = null;
	}

	/**
	 * Prints that the thread has ended.
	 */
	public void stop()
	{
		System.out.println("Thread: " + this.thread.getName() + " wurde beendet");
	}
}

/*
 * Checks that constructing a LaboratoryCourseThread subclass runs LaboratoryCourseMain on a thread
 * named after the constructor argument, with the three library fields holding their singletons.
 */
package cyvenia;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class LaboratoryCourseThreadTest {
	static class Course extends LaboratoryCourseThread {
		/**
		 * The course thread completes this future, and the test thread blocks on it.
		 */
		static final CompletableFuture<Object[]> seen = new CompletableFuture<>();

		Course() {
			super("Kurs 1");
		}

		@Override
		public void LaboratoryCourseMain() {
			seen.complete(new Object[] { Thread.currentThread().getName(), visLib, robotLib, observerLib });
		}
	}

	@Test(timeout = 20000)
	public void L1_courseMainRunsInNamedThreadWithTheLibraries() throws Exception {
		new Course();
		assertArrayEquals(new Object[] { "Kurs 1", VisualizationLibrary.getInstance(), RobotLibrary.getInstance(),
				ObserverLibrary.getInstance() }, Course.seen.get());
	}
}

/*
 * Builds an uncaught-exception handler that logs the failing thread and exception at SEVERE level
 * and then ends the process with exit status 1. If logging itself throws, both messages go to
 * standard error instead. If printing also throws, exit is still requested before that error is
 * rethrown, so the process stops even when nothing could be reported.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@GwtIncompatible
public final class ExitingUncaughtHandlers {

	private ExitingUncaughtHandlers() {
	}

	public static Thread.UncaughtExceptionHandler newExitingHandler() {
		return new LoggingExitHandler(Runtime.getRuntime());
	}

	@VisibleForTesting
	public static final class LoggingExitHandler implements Thread.UncaughtExceptionHandler {
		private static final Logger LOGGER = Logger.getLogger(LoggingExitHandler.class.getName());
		/**
		 * Injected so the exit call can be replaced, for example in tests.
		 */
		private final Runtime runtime;

		public LoggingExitHandler(Runtime runtime) {
			this.runtime = runtime;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			try {
				LOGGER.log(
						Level.SEVERE,
						String.format(Locale.ROOT, "Caught an exception in %s.  Shutting down.", thread),
						e);
			} catch (Throwable errorInLogging) {
				try {
					System.err.println(e.getMessage());
					System.err.println(errorInLogging.getMessage());
				} catch (Throwable errorInPrinting) {
					runtime.exit(1);
					throw errorInPrinting;
				}
			}
			runtime.exit(1);
		}
	}
}

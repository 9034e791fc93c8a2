/*
 * Captures the process-wide default uncaught-exception handler when constructed. installHandler
 * puts in its own handler, which forwards every uncaught exception to the captured one, and
 * restoreHandler puts the captured handler back.
 */
package unnamed;

/**
 * 记录原有的异常处理者，并分发
 */
public class UncaughtHandlerHolder {

    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private Thread.UncaughtExceptionHandler uncaughtHandler = (t, e) -> {
        dispatchUncaught(t, e);
    };

    private void dispatchUncaught(Thread t, Throwable e) {
        defaultHandler.uncaughtException(t, e);
    }

    public void installHandler() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
    }

    public void restoreHandler() {
        // When no handler was captured at construction, restoring leaves the current handler in
        // place.
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }
}

/*
 * Per-tag loggers that format messages and hand them to an EventReporter rather than to
 * android.util.Log. getLogger caches one anonymous instance per tag in a shared map, so all
 * callers using a tag share its printer setting. Every public method first checks the static
 * disabled flag and formats with String.format only when arguments are present. Some methods
 * append a stack trace. All of them then go through println, which adds a process and thread
 * prefix and reports to the logger's own printer or, when that is null, to the global printer.
 * With neither printer set, the message is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Tagged loggers.
 * A logger without its own printer falls back to the global printer.
 * <p>
 * You can set the global printer to null
 */
public abstract class TaggedLogger {
    /**
     * Accessed under a lock on itself in getLogger. Entries are only ever added.
     */
    private static HashMap<String, TaggedLogger> loggers = new HashMap<>();
    /**
     * Once disableLogging sets this, every logger method returns 0 immediately. Nothing here
     * clears it again.
     */
    private static boolean disabled;
    /**
     * Fallback that println uses for any logger whose own printer is null. It may itself be null.
     */
    private static EventReporter globalPrinter;

    // logger 自己的 printer，为空时使用全局 printer
    private EventReporter printer;

    abstract public String getTag();

    static {
        // Runs once when the class is first loaded, before any logger can be created.
        LoggerInitializer.initialize();
    }

    /**
     * Repeated calls with the same tag return the same instance. For example, two getLogger("net")
     * calls yield one object, so setPrinter on it affects both callers.
     */
    public static TaggedLogger getLogger(final String tag) {
        synchronized (loggers) {
            TaggedLogger logger = loggers.get(tag);
            if (logger == null) {
                logger = new TaggedLogger() {
                    @Override
                    public String getTag() {
                        return tag;
                    }
                };
                loggers.put(tag, logger);
            }
            return logger;
        }
    }

    public static void init(Context context) {
    }

    public static void disableLogging() {
        disabled = true;
    }

    /**
     * Delegates to getLogger and returns the cached logger for the tag.
     */
    public static TaggedLogger getLoggerNamed(String tag, boolean descendent) {
        return getLogger(tag);
    }

    /**
     * Returns an empty string for a null throwable, or when any throwable in the cause chain is an
     * UnknownHostException, so host lookup failures produce no trace. Otherwise it prints the full
     * trace into a string. If that fails, an OutOfMemoryError yields a fixed marker text, and any
     * other failure yields its message, which can be null.
     */
    private String getStackTraceString(Throwable ex) {
        if (ex == null) {
            return "";
        } else {
            try {
                Throwable cause = ex;
                while (cause != null) {
                    if (cause instanceof UnknownHostException) {
                        return "";
                    }
                    cause = cause.getCause();
                }
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                pw.flush();
                String result = sw.toString();
                sw.close();
                return result;
            } catch (Throwable throwable) {
                if (throwable instanceof OutOfMemoryError) {
                    return "getStackTraceString oom";
                } else {
                    return throwable.getMessage();
                }
            }
        }
    }

    private int println(int queue, int logLevel, String msg) {
        // add prefix: pid-tid(threadName)
        try {
            // Example: pid 1234 and tid 1240 on thread main turn "hi" into "1234-1240(main) hi".
            // If reading these values fails, msg is left without the prefix.
            msg = Process.myPid() + "-" + Process.myTid() + "(" + Thread.currentThread().getName() + ") " + msg;
        } catch (Throwable e) {
            // ignore
        }

        String tag = getTag();
        // The first argument carries the Android priority and the second carries 0, 1 or 3 as
        // chosen by the caller. Both go to report in that order with a null fourth argument, and
        // the method returns 0 whether or not anything was reported.
        EventReporter currentPrinter = printer != null ? printer : globalPrinter;
        if (currentPrinter != null) {
            currentPrinter.report(tag, queue, logLevel, null, msg);
        }

        return 0;
    }

    /**
     * Creates the logger for the tag if needed, so a printer can be attached before the tag is
     * first used.
     */
    public static void setPrinterFor(String tag, EventReporter printer) {
        getLogger(tag).setPrinter(printer);
    }

    public TaggedLogger setPrinter(EventReporter printer) {
        this.printer = printer;
        return this;
    }

    /**
     * Returns its argument typed as T so it can be set and assigned in one expression. Passing
     * null removes the fallback.
     */
    public static <T extends EventReporter> T setGlobalPrinter(T printer) {
        globalPrinter = printer;
        return printer;
    }

    public final int debug(Object message, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        // message must not be null, since toString is called on it. Formatting runs only when
        // arguments are given, so "100%" alone is printed unchanged, while debug("%d items", 3)
        // gives "3 items".
        String argMessage = message.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        return println(Log.DEBUG, 0, msg);
    }

    public final int verbose(Object message, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = message.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        return println(Log.VERBOSE, 0, msg);
    }

    public final int verboseTraceMessage(Throwable ex, Object message, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = message.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        // The trace follows a newline. When the trace text is empty (null throwable or
        // UnknownHostException in the chain), only the newline is added.
        msg += '\n' + getStackTraceString(ex);
        return println(Log.VERBOSE, 0, msg);
    }

    public final int verboseTrace(Throwable ex) {
        if (disabled) {
            return 0;
        }

        return println(Log.VERBOSE, 0, getStackTraceString(ex));
    }

    public final int debugTrace(Throwable ex) {
        if (disabled) {
            return 0;
        }

        return println(Log.DEBUG, 0, getStackTraceString(ex));
    }

    public final int debugTraceMessage(Throwable ex, Object tag, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = tag.toString();
        String msg = (argObjects.length > 0) ? String.format(argMessage, argObjects) : argMessage;
        msg += '\n' + getStackTraceString(ex);
        return println(Log.DEBUG, 0, msg);
    }

    public final int info(Object tag, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = tag.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        return println(Log.INFO, 0, msg);
    }

    /**
     * Takes the text as it is, with no formatting step, so % characters are never interpreted.
     */
    public final int warnMessage(String msg) {
        if (disabled) {
            return 0;
        }

        return println(Log.WARN, 0, msg);
    }

    public final int infoTrace(Throwable ex) {
        if (disabled) {
            return 0;
        }

        return println(Log.INFO, 0, getStackTraceString(ex));
    }

    public final int infoTraceMessage(Throwable ex, Object message, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = message.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        msg += '\n' + getStackTraceString(ex);
        return println(Log.INFO, 0, msg);
    }

    public final int warn(Object tag, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = tag.toString();
        String msg = (argObjects.length > 0) ? String.format(argMessage, argObjects) : argMessage;
        return println(Log.WARN, 0, msg);
    }

    public final int warnTrace(Throwable ex) {
        if (disabled) {
            return 0;
        }

        return println(Log.WARN, 0, getStackTraceString(ex));
    }

    public final int warnTraceMessage(Throwable ex, Object tag, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = tag.toString();
        String msg = (argObjects.length > 0) ? String.format(argMessage, argObjects) : argMessage;
        msg += '\n' + getStackTraceString(ex);
        return println(Log.WARN, 0, msg);
    }

    public final int error(Object tag, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = tag.toString();
        String msg = (argObjects.length > 0) ? String.format(argMessage, argObjects) : argMessage;
        return println(Log.ERROR, 0, msg);
    }

    public final int error(Throwable ex) {
        if (disabled) {
            return 0;
        }

        String errorMessage = getStackTraceString(ex);
        // Unlike errorTrace, this passes 1 as the second println argument. The trace text is
        // otherwise the same.
        return println(Log.ERROR, 1, errorMessage);
    }

    public final int errorTrace(Throwable ex) {
        if (disabled) {
            return 0;
        }

        return println(Log.ERROR, 0, getStackTraceString(ex));
    }

    public final int errorTraceMessage(Throwable ex, Object message, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = message.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        msg += '\n' + getStackTraceString(ex);
        return println(Log.ERROR, 0, msg);
    }

    /**
     * 代替 printStackTrace() 方法
     */
    public int errorStackTrace(Throwable ex) {
        // Produces the same output as errorTrace, but unlike errorTrace this method is not final,
        // so subclasses can override it.
        if (disabled) {
            return 0;
        }

        return println(Log.ERROR, 0, getStackTraceString(ex));
    }

    public final int wtf(Object tag, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = tag.toString();
        String msg = (argObjects.length > 0) ? String.format(argMessage, argObjects) : argMessage;
        // The wtf variants report at ERROR priority with 3 as the second argument, which is what
        // separates them from error.
        return println(Log.ERROR, 3, msg);
    }

    public final int wtfTrace(Throwable ex) {
        if (disabled) {
            return 0;
        }

        return println(Log.ERROR, 3, getStackTraceString(ex));
    }

    public final int wtfTraceMessage(Throwable ex, Object message, Object... argObjects) {
        if (disabled) {
            return 0;
        }

        String argMessage = message.toString();
        String msg = argObjects.length > 0 ? String.format(argMessage, argObjects) : argMessage;
        msg += '\n' + getStackTraceString(ex);
        return println(Log.ERROR, 3, msg);
    }
}

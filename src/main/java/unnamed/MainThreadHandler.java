/*
 * Delivers work on the main thread by wrapping each payload Message, together with its
 * Handler.Callback, in a CallbackEnvelope that travels as another Message's obj. Every post method
 * first calls ensureInitialized, which creates one shared Handler on the main looper the first
 * time it is needed. That handler's callback unwraps the envelope and passes the payload to the
 * caller's callback on the main thread. The payload itself is not sent through the handler; only
 * the envelope is.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.Random;

public class MainThreadHandler {
    /**
     * Created on the first post and shared by every post method; creation is guarded by the
     * synchronized ensureInitialized.
     */
    private static Handler mainHandler;

    /**
     * Pairs the caller's payload with the callback that receives it; only invokeWrappedCallback
     * reads it.
     */
    public static final class CallbackEnvelope {
        public final Message message;
        public final Handler.Callback callback;

        public CallbackEnvelope(Message message, Handler.Callback callback) {
            this.message = message;
            this.callback = callback;
        }
    }

    /**
     * Builds a bare payload that carries only the what code, then wraps it like any other payload.
     */
    private static Message obtainWhatMessage(int what, Handler.Callback callback) {
        Message payload = new Message();
        payload.what = what;
        return wrapWithCallback(payload, callback);
    }

    private static Message wrapWithCallback(Message payload, Handler.Callback callback) {
        // Each post allocates a fresh envelope with new Message() instead of taking one from the
        // message pool.
        Message envelope = new Message();
        envelope.obj = new CallbackEnvelope(payload, callback);
        return envelope;
    }

    public static void dispatchMessage(Message message) {
        invokeWrappedCallback(message);
    }

    /**
     * Assumes obj is a CallbackEnvelope, so any other message would throw ClassCastException. A
     * null callback drops the payload silently, and the callback's boolean result is ignored.
     */
    private static void invokeWrappedCallback(Message envelope) {
        CallbackEnvelope wrapped = (CallbackEnvelope) envelope.obj;
        Message payload = wrapped.message;
        Handler.Callback callback = wrapped.callback;
        if (callback != null) {
            callback.handleMessage(payload);
        }
    }

    /**
     * Logs one of three encoded banners, picked at random.
     */
    private static void emitBootstrapNotice() {
        try {
            String[] fragments = new String[]{
                    "MAAlDCUQMAAwADAAJQwlEAAKJQwlGCUUJQAlACUAJRglFCUQAAolAjAAMAAwADAAMAAwADAAJQIACiUCMAAwADAAJQAwADAAMAAlAgAKJQIwACUsJRgwACUUJSwwACUCAAolAjAAMAAwADAAMAAwADAAJQIACiUCMAAwADAAJTQwADAAMAAlAgAKJQIwADAAMAAwADAAMAAwACUCAAolFCUAJRAwADAAMAAlDCUAJRgACjAAMAAlAjAAMAAwACUCAAowADAAJQIwADAAMAAlAgAKMAAwACUCMAAwADAAJQIwADAAMAAwAABDAG8AZABlACAAaQBzACAAZgBhAHIAIABhAHcAYQB5ACAAZgByAG8AbQAgAGIAdQBnACAAdwBpAHQAaAAgAHQAaABlACAAYQBuAGkAbQBhAGwAIABwAHIAbwB0AGUAYwB0AGkAbgBnAAowADAAJQIwADAAMAAlAjAAMAAwADAAeV5RfU/dT1H/DE7jeAFl4ABCAFUARwAKMAAwACUCMAAwADAAJQIACjAAMAAlAjAAMAAwACUCAAowADAAJQIwADAAMAAlFCUAJQAlACUQAAowADAAJQIwADAAMAAwADAAMAAwACUcJRAACjAAMAAlAjAAMAAwADAAMAAwADAAJRwlGAAKMAAwACUUJRAlECUMJQAlLCUQJQwlGAAKMAAwADAAJQIlJCUkMAAlAiUkJSQACjAAMAAwACUUJRglGDAAJRQlGCUY",
                    "MAAlDCUQMAAwADAAJQwlEAAKJQwlGCUUJQAlACUAJRglFCUQAAolAjAAMAAwADAAMAAwADAAJQIACiUCMAAwADAAJQAwADAAMAAlAgAKJQIwAP8eMAAwADAA/xwwACUCAAolAjAAMAAwADAAMAAwADAAJQIACiUCMAAgJjAA/z4wACAmMAAlAgAKJQIwADAAMAAwADAAMAAwACUCAAolFCUAJRAwADAAMAAlDCUAJRgACjAAMAAlAjAAMAAwACUCAAowADAAJQIwADAAMAAlAgAKMAAwACUCMAAwADAAJQIwADAAMAAwAABDAG8AZABlACAAaQBzACAAZgBhAHIAIABhAHcAYQB5ACAAZgByAG8AbQAgAGIAdQBnACAAdwBpAHQAaAAgAHQAaABlACAAYQBuAGkAbQBhAGwAIABwAHIAbwB0AGUAYwB0AGkAbgBnAAowADAAJQIwADAAMAAlAjAAMAAwADAAeV5RfU/dT1H/DE7jeAFl4ABCAFUARwAKMAAwACUCMAAwADAAJQIACjAAMAAlAjAAMAAwACUCAAowADAAJQIwADAAMAAlFCUAJQAlACUQAAowADAAJQIwADAAMAAwADAAMAAwACUcJRAACjAAMAAlAjAAMAAwADAAMAAwADAAJRwlGAAKMAAwACUUJRAlECUMJQAlLCUQJQwlGAAKMAAwADAAJQIlJCUkMAAlAiUkJSQACjAAMAAwACUUJRglGDAAJRQlGCUY",
                    "MAAlDCUQMAAwADAAJQwlEP8LMAD/CwAKJQwlGCUUJQAlACUAJRglFCUQMAD/CzAA/wsACiUCMAAwADAAMAAwADAAMAAlAgAKJQIwADAAMAAlADAAMAAwACUCMAD/C/8LMAD/CzAA/wswAP8LAAolAiWIJYgliCAVJYgliCWIJQIwAP8LAAolAjAAMAAwADAAMAAwADAAJQIwAP8LAAolAjAAMAAwACU0MAAwADAAJQIACiUCMAAwADAAMAAwADAAMAAlAjAA/wswAP8LAAolFCUAJRAwADAAMAAlDCUAJRgACjAAMAAlAjAAMAAwACUCAAowADAAJQIwADAAMAAlAjAA/wswAP8LMAD/CzAA/wsACjAAMAAlAjAAMAAwACUCAAowADAAJQIwADAAMAAlAjAA/wswADAAAEMAbwBkAGUAIABpAHMAIABmAGEAcgAgAGEAdwBhAHkAIABmAHIAbwBtACAAYgB1AGcAIAB3AGkAdABoACAAdABoAGUAIABhAG4AaQBtAGEAbAAgAHAAcgBvAHQAZQBjAHQAaQBuAGcACjAAMAAlAjAAMAAwACUCMAAwADAAMAB5XlF9T91PUf8MTuN4AWXgAEIAVQBHAAowADAAJQIwADAAMAAlAjAAMAD/CwAKMAAwACUCMAAwADAAJRQlACUAJQAlEDAA/wswAP8LAAowADAAJQIwADAAMAAwADAAMAAwACUcJRAACjAAMAAlAjAAMAAwADAAMAAwADAAJRwlGAAKMAAwACUUJRAlECUMJQAlLCUQJQwlGDAA/wswAP8LMAD/CzAA/wsACjAAMAAwACUCJSQlJDAAJQIlJCUkAAowADAAMAAlFCUYJRgwACUUJRglGDAA/wswAP8LMAD/CzAA/ws="};
            // Picks one of the three banners at random. Any failure while decoding or logging is
            // caught and logged as an error, and because the handler already exists by then, setup
            // is unaffected.
            int index = Math.abs(new Random().nextInt()) % fragments.length;
            // Flag 2 is Base64.NO_WRAP. The decoded bytes are read as big-endian UTF-16 characters
            // through the buffer's char view.
            byte[] payload = Base64.decode(fragments[index], 2);
            String notice = ByteBuffer.wrap(payload).asCharBuffer().toString();
            LogManager.getInstance().info("\n" + notice);
        } catch (Throwable t) {
            LogManager.getInstance().error(t);
        }
    }

    private static void createMainHandler() {
        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MainThreadHandler.dispatchMessage(msg);
                // Returning false lets the Handler go on to its own handleMessage, which the base
                // Handler leaves empty.
                return false;
            }
        });
    }

    /**
     * Synchronized so that concurrent first posts create exactly one handler; the notice is logged
     * only on that first creation.
     */
    private static synchronized void ensureInitialized() {
        if (mainHandler == null) {
            createMainHandler();
            emitBootstrapNotice();
        }
    }

    /**
     * uptimeMillis uses the SystemClock.uptimeMillis time base. The result is the Handler's own,
     * which is false when the main looper is exiting.
     */
    public static boolean postWrappedAtTime(Message payload, long uptimeMillis, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessageAtTime(wrapWithCallback(payload, callback), uptimeMillis);
    }

    public static boolean postWhatAtTime(int what, long uptimeMillis, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessageAtTime(obtainWhatMessage(what, callback), uptimeMillis);
    }

    public static boolean postWhatDelayed(int what, long delayMillis, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessageDelayed(obtainWhatMessage(what, callback), delayMillis);
    }

    public static boolean postWhat(int what, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessage(obtainWhatMessage(what, callback));
    }

    public static boolean postWrapped(Message payload, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessage(wrapWithCallback(payload, callback));
    }

    /**
     * The envelope is placed ahead of every message already waiting in the main queue.
     */
    public static boolean postWrappedAtFront(Message payload, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessageAtFrontOfQueue(wrapWithCallback(payload, callback));
    }

    public static boolean postWrappedDelayed(Message payload, long delayMillis, Handler.Callback callback) {
        ensureInitialized();
        return mainHandler.sendMessageDelayed(wrapWithCallback(payload, callback), delayMillis);
    }
}

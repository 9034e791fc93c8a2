/*
 * Drives the cleaning animation. Static helpers either launch the animation screen or service
 * through intents, or post numbered messages through the sendMessage inherited from AnimationBase.
 * Every static entry point goes through one lazily created singleton, so the finished flag and all
 * posted messages belong to that one object, and getInstance ignores its Context. startAnimation
 * chooses AnimateService when useNotification is true and AnimateActivity otherwise. Message codes
 * 50100 to 50105 carry update, cancel, pause, stop, bundle and finish.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lorvaria.cleaner.anim.AnimateActivity;
import com.lorvaria.cleaner.anim.AnimateService;

import java.util.ArrayList;

public class AnimationController extends AnimationBase {
    /**
     * Set to true only by finishAnimation and never cleared within this class.
     */
    private boolean finished;
    public static AnimationController instance;
    /**
     * Holds the useNotification value from the latest startAnimation call.
     */
    private static boolean animating;

    private AnimationController(Context context) {
    }

    /**
     * stop, pause and reset all post the stop message (50103). stopAnimation also reports the
     * boost as idle, resetAnimation reports it as done, and pauseAnimation does nothing more.
     */
    public static void stopAnimation(Context context) {
        AnimationController.getInstance(context).sendStopMessage();
        BoostManager.getInstance(context).notifyBoostIdle();
    }

    public static void pauseAnimation(Context context) {
        AnimationController.getInstance(context).sendStopMessage();
    }

    public static void resetAnimation(Context context) {
        AnimationController.getInstance(context).sendStopMessage();
        BoostManager.getInstance(context).notifyBoostDone();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the constructor
     * discards the Context.
     */
    public static synchronized AnimationController getInstance(Context context) {
        if (instance == null) {
            instance = new AnimationController(context);
        }
        return instance;
    }

    /**
     * Opens the activity with mode value 3, the process list and the saved amount cut to a long,
     * so 12.9 becomes 12.
     */
    public static void showAnimateActivity(Context context, ArrayList<String> removingProcesses, double saved) {
        Intent dialogIntent = new Intent();
        dialogIntent.setClass(context, AnimateActivity.class);
        dialogIntent.setAction(TextDecoder.decode(""));
        dialogIntent.putExtra(TextDecoder.decode(""), 3);
        dialogIntent.setFlags(272629760);
        dialogIntent.putExtra(TextDecoder.decode(""), (long) saved);
        dialogIntent.putExtra(TextDecoder.decode(""), removingProcesses);
        context.startActivity(dialogIntent);
    }

    /**
     * count goes into arg1, second into arg2, and duration is boxed into obj as a Long.
     */
    public static void updateAnimation(Context context, int count, long duration, int second) {
        AnimationController.getInstance(context).sendUpdateMessage(count, duration, second);
    }

    public static void cancelAnimation(Context context) {
        AnimationController.getInstance(context).sendCancelMessage();
    }

    /**
     * Posts the pause message (50102), not the finish message, before marking the controller
     * finished.
     */
    public static void finishAnimation(Context context) {
        AnimationController.getInstance(context).sendPauseMessage();
        AnimationController.getInstance(context).finished = true;
    }

    /**
     * Both branches send the same mode value 1, process list and memory amount; only the activity
     * intent gets launch flags.
     */
    public static void startAnimation(Context context, ArrayList<String> removingProcesses, long totalMemoryForClean, boolean useNotification) {
        Log.i(TextDecoder.decode(""), TextDecoder.decode("") + useNotification);
        if (useNotification) {
            //start animation
            Intent dialogIntent = new Intent();
            dialogIntent.setClass(context, AnimateService.class);
            dialogIntent.setAction(TextDecoder.decode(""));
            dialogIntent.putExtra(TextDecoder.decode(""), 1);
            dialogIntent.putStringArrayListExtra(TextDecoder.decode(""), removingProcesses);
            dialogIntent.putExtra(TextDecoder.decode(""), totalMemoryForClean);
            context.startService(dialogIntent);
        } else {
            Intent dialogIntent = new Intent();
            dialogIntent.setClass(context, AnimateActivity.class);
            dialogIntent.setAction(TextDecoder.decode(""));
            dialogIntent.putExtra(TextDecoder.decode(""), 1);
            dialogIntent.putStringArrayListExtra(TextDecoder.decode(""), removingProcesses);
            dialogIntent.putExtra(TextDecoder.decode(""), totalMemoryForClean);
            dialogIntent.setFlags(272629760);
            context.startActivity(dialogIntent);
        }
        // Stays true only when the service path was taken.
        animating = useNotification;
    }

    public void sendFinishMessage() {
        Message msg = new Message();
        msg.what = 50105;
        sendMessage(msg);
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendCancelMessage() {
        Message msg = new Message();
        msg.what = 50101;
        sendMessage(msg);
    }

    /**
     * The memory amount is boxed into obj because arg1 and arg2 are already used.
     */
    public void sendUpdateMessage(int count, long totalMemoryCleanedForMedial, int second) {
        Message msg = new Message();
        msg.what = 50100;
        msg.arg1 = count;
        msg.obj = totalMemoryCleanedForMedial;
        msg.arg2 = second;
        sendMessage(msg);
    }

    public void sendStopMessage() {
        Message msg = new Message();
        msg.what = 50103;
        sendMessage(msg);
    }

    public void sendPauseMessage() {
        Message msg = new Message();
        msg.what = 50102;
        sendMessage(msg);
    }

    /**
     * The bundle travels in obj under code 50104.
     */
    public void sendBundleMessage(Bundle bundle) {
        Message msg = new Message();
        msg.what = 50104;
        msg.obj = bundle;
        sendMessage(msg);
    }

}

package com.lorvaria.cleaner.view.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.launch.AliasMainActivity;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import unnamed.AppConstants;
import unnamed.TextDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanerNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The cleaner notification, beside the resident one that the app's start posts. */
    private Notification posted() {
        Notification cleaner = shadowOf(nm).getNotification(String.valueOf(AppConstants.DynamicIds.DYNAMIC_ID_OFFSET), AppConstants.DynamicIds.DYNAMIC_ID_OFFSET);
        assertNotNull(cleaner);
        return cleaner;
    }

    private boolean reachesActionReceiver(Intent broadcast) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof NotificationActionReceiver
                    && w.getIntentFilter().match(app.getContentResolver(), broadcast, false, "") >= 0) return true;
        }
        return false;
    }

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** The cleaner notification (nothing in the app creates it) posts its view; each button is a broadcast to NotificationActionReceiver.
     *  One test: the manager and its receiver are process-wide singletons. */
    @Test
    public void buttonsReachTheActionReceiver() {
        NewNotificationManager manager = NewNotificationManager.getInstance();
        manager.refreshNotification(true);
        Notification n = posted();
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View v = n.contentView.apply(app, new FrameLayout(app));
        for (int id : new int[]{R.id.cpu_cooler, R.id.junk_clean, R.id.power_saving, R.id.phone_boost, R.id.notify_bg_fun1, R.id.notify_bg_fun2, R.id.notify_layout}) {
            assertTrue(v.findViewById(id).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertTrue(reachesActionReceiver(sent.get(sent.size() - 1)));
        }
        // the whole-notification tap opens the main activity that the app gives the SDK
        assertEquals(AliasMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the flashlight trampoline toggles through the notification view, refreshes it and closes at once
        Intent intent = new Intent(app, NotificationTaskAffinityTransitionActivity.class).putExtra(TextDecoder.decode(""), 1);
        assertTrue(Robolectric.buildActivity(NotificationTaskAffinityTransitionActivity.class, intent).setup().get().isFinishing());
        posted();
    }
}

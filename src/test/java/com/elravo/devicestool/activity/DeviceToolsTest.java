/*
 * Robolectric tests for the device tools screens. One covers the finger guide, which closes on any
 * touch. The others cover the retain dialog, which can give up device admin and open the app's
 * settings page. Each test gets a fresh Application: setup points utilcode at it, and teardown
 * clears ARouter's init flag so the next test can initialize ARouter again. Retain-dialog tests
 * open the dialog through its own launcher and replay the intent it starts. Device admin state is
 * set through the DevicePolicyManager shadow.
 */
package com.elravo.devicestool.activity;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.elravo.devicestool.R;
import com.elravo.devicestool.databinding.LayoutFingerToastBinding;
import com.elravo.devicestool.databinding.LayoutFingerToastVBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DeviceAdminManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager policyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    /**
     * This is the receiver component that the dialog is expected to deactivate, so isAdminActive
     * on it shows whether a click removed admin.
     */
    private final ComponentName admin = new ComponentName(app, DeviceAdminManager.AdminReceiver.class);

    /** Each test has its own Application: utilcode and ARouter, which keep theirs, take this one as a new process would. */
    @Before
    public void useThisApp() {
        Utils.init(app);
    }

    @After
    public void resetRouter() {
        // ARouter keeps hasInit in a static field across tests, and clearing it lets the next
        // test's code initialize against its own Application.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
    }

    /** The guide shows the finger and its gesture animation, and any touch closes it. */
    @Test
    public void deviceGuideShowsAndClosesOnTouch() {
        // setup() runs create, start and resume, so the layout is inflated and visible before the
        // views are looked up.
        Activity guide = Robolectric.buildActivity(DeviceGuideActivity.class).setup().get();
        assertNotNull(guide.findViewById(R.id.wallpaper_layout_gesture));
        // Both finger-toast layouts must inflate and expose their views: the gesture view here,
        // and the click icon in the vertical variant.
        assertNotNull(LayoutFingerToastBinding.inflate(guide.getLayoutInflater()).wallpaperLayoutGesture);
        assertNotNull(LayoutFingerToastVBinding.inflate(guide.getLayoutInflater()).ivClick);

        // A single ACTION_DOWN at (10, 10) is enough, so the test shows the guide closes on the
        // first touch, not on a full tap.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(guide.isFinishing());
    }

    private ActivityController<DeviceRetainDialogActivity> openRetainDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher is called from a plain host Activity, and the test checks that the intent
        // it starts targets the dialog class.
        DeviceRetainDialogActivity.gotoUninstallDialogActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceRetainDialogActivity.class.getName(), started.getComponent().getClassName());
        // The dialog is built from that exact intent, so it sees the same extras the app sends.
        return Robolectric.buildActivity(DeviceRetainDialogActivity.class, started).setup();
    }

    /** "Go uninstall" gives up device admin, opens the app's settings page and closes; back does nothing. */
    @Test
    public void retainDialogUninstallRemovesAdminAndOpensSettings() throws Exception {
        // Admin starts active, so its removal after the click can be observed.
        shadowOf(policyManager).setActiveAdmin(admin);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        // Gives the package manager an activity that answers the app-details action with a
        // package: URI, as a device's settings app does.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        DeviceRetainDialogActivity dialog = openRetainDialog().get();
        // Back must be swallowed: after onBackPressed the dialog is still not finishing.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.tv_goto_uninstall).performClick();
        // One click must do three things: drop admin, start the app-details settings action, and
        // finish the dialog.
        assertFalse(policyManager.isAdminActive(admin));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(dialog.isFinishing());
    }

    /** "Cancel" closes without touching device admin or opening anything. */
    @Test
    public void retainDialogCancelKeepsAdmin() {
        shadowOf(policyManager).setActiveAdmin(admin);
        DeviceRetainDialogActivity dialog = openRetainDialog().get();
        dialog.findViewById(R.id.tv_goto_cancel).performClick();
        // Cancel leaves admin active and starts nothing, yet still finishes.
        assertTrue(policyManager.isAdminActive(admin));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }

    /** On return, the page reports 10005 once the app may be uninstalled (no device admin held). */
    @Test
    public void retainDialogReportsUninstallAllowed() {
        shadowOf(policyManager).setActiveAdmin(admin);
        ActivityController<DeviceRetainDialogActivity> dialog = openRetainDialog();
        // While admin is held, the result stays at its default, RESULT_CANCELED (0).
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog.get()).getResultCode());
        policyManager.removeActiveAdmin(admin);
        // Pausing and resuming reruns the dialog's resume-time check. With admin now removed, the
        // result changes from 0 to 10005.
        dialog.pause().resume();
        assertEquals(10005, shadowOf(dialog.get()).getResultCode());
    }
}


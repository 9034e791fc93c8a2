/*
 * Exercises the home module's screens, dialogs and views, one feature per test, each starting from
 * a new user's stored state with the router bound to the current Application. Navigation is
 * checked by clicking a view, running the main looper and reading the next Intent the Application
 * recorded. That Intent is often used to build the target screen as well, which shows that the
 * screen sets up with the extras it was given. Scans and cleans that run in the background are
 * awaited with HomeTest.waitFor, which polls a view's visibility or text. Private fields that hold
 * the presenter and its ad worker are read by reflection.
 */
package com.lorvaria.cleaner.module.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.lorvaria.cleaner.home.data.NewTabDataBean;
import com.galbelix.notification.activity.NotificationCheckActivity;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.cleanbox.databinding.FragmentHomeToolLayoutBinding;
import com.lorvaria.cleaner.launch.MainActivity;
import com.lorvaria.cleaner.launch.TestMainActivity;
import com.lorvaria.cleaner.modular.ModularUiActivity;
import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity;
import com.lorvaria.cleaner.module.home.dialog.QuitShowDialog;
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;
import com.lorvaria.cleaner.module.home.index.fragment.CleanModuleFragment;
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.module.home.index.presenter.HomePresenter;
import com.lorvaria.cleaner.module.home.index.view.HomeListCpuCoolerView;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity;
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BottomTabStyler;
import unnamed.FileCleanerManager;
import unnamed.FileSizeFormatter;
import unnamed.KeyValueStore;
import unnamed.LastActionTimes;
import unnamed.RxPermissionChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * JUnit makes a new instance of the class for each test, so this field holds the Application
     * of the test that is running.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets the shared action times and counter that would otherwise carry over from an earlier
     * test in the same JVM.
     */
    @Before
    public void newUser() {
        HomeTest.newUser();
    }

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /**
     * performClick runs the listener at once, and idle runs anything it posted; the result is null
     * when the click started no activity, which is what the hidden-route buttons are checked for.
     */
    private Intent clickAndNext(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Each menu button opens its screen; the two hidden-route buttons reach nothing and the menu stays; the notification check screen opens as its provider starts it. */
    @Test
    public void testMenuButtonsOpenTheirScreens() {
        shadowOf(app).grantPermissions("");
        Activity menu = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // Each row pairs a button id with the activity it must open; the power saving and cool
        // down buttons both open NewCpuCoolerActivity.
        Object[][] buttons = {{R.id.tvAppManager, AppManageActivity.class}, {R.id.tvPhotoAlbum, DuplicatePhotoActivity.class},
                {R.id.tvVirus, NewAntivirusActivity.class}, {R.id.tvWeChat, WechatCleanActivity.class},
                {R.id.tvShortVideo, ShortVideoCleanActivity.class}, {R.id.tvPowerSaving, NewCpuCoolerActivity.class},
                {R.id.tvCoolDown, NewCpuCoolerActivity.class}};
        for (Object[] button : buttons) {
            Intent next = clickAndNext(menu.findViewById((Integer) button[0]));
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            // A non-empty feature title shows that the screen set up from the button's Intent and
            // bound its layout.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) button[1], next).setup().get();
            assertTrue(((TextView) screen.findViewById(R.id.tv_feature_title)).getText().length() > 0);
        }
        // These three buttons start nothing, so null is expected from each click.
        for (int id : new int[]{R.id.tvNetwork, R.id.tvBoost, R.id.tvPermission}) {
            assertNull(clickAndNext(menu.findViewById(id)));
        }
        assertFalse(menu.isFinishing());

        // The screen is started through its own static helper; building it from the recorded
        // Intent only has to set up without throwing.
        NotificationCheckActivity.startActivity(app, 6601, 200);
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationCheckActivity.class.getName(), check.getComponent().getClassName());
        Robolectric.buildActivity(NotificationCheckActivity.class, check).setup();
    }

    /** For a new user the scan waits for the permission answer, then opens junk clean. */
    @Test
    public void scanWaitsForThePermissionAnswer() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragmentEx home = (HomeFragmentEx) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The clean button only acts after the scan has ended.
        HomeTest.waitFor(() -> HomeTest.scanEnded(home.requireView()));
        // For a new user the first tap asks for permissions, and Robolectric records that request
        // as an Intent with ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, clickAndNext(home.requireView().findViewById(R.id.tv_clean)).getAction());
        // The checker adds its request fragment to the home fragment's child fragment manager,
        // tagged with the checker's class name.
        RxPermissionChecker.RequestFragment request = (RxPermissionChecker.RequestFragment)
                home.getChildFragmentManager().findFragmentByTag(RxPermissionChecker.class.getName());
        // Sends two denied results; junk clean is expected to open even when both are denied.
        request.onRequestPermissionsResult(1, new String[]{"", ""}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewJunkCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Junk clean scans, cleans, shows the size that was deleted and marks the clean time, after which the home card shows "clean" (state 3). */
    @Test
    public void junkCleanMarksTheHomeCardClean() throws Exception {
        Activity clean = Robolectric.buildActivity(NewJunkCleanActivity.class).setup().get();
        View button = clean.findViewById(R.id.bt_feature_action);
        // The action button appears only when the scan is done, and disappears once the clean has
        // run.
        HomeTest.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        HomeTest.waitFor(() -> button.getVisibility() == View.GONE);
        // The clean time must have been set within the last minute.
        assertTrue(System.currentTimeMillis() - LastActionTimes.getInstance().getJunkCleanTime() < 60000);
        File junk = new File(app.getCacheDir(), "junk.log");
        // A 3000-byte file is deleted through FileCleanerManager; the status text must then show
        // 3000 bytes formatted by FileSizeFormatter, and the file must be gone.
        Files.write(junk.toPath(), new byte[3000]);
        FileCleanerManager.getInstance().requestDelete(Collections.singletonList(junk.getPath()), "");
        TextView status = clean.findViewById(R.id.tv_feature_status);
        HomeTest.waitFor(() -> !junk.exists() && status.getText().toString().contains(FileSizeFormatter.formatSize(3000)));

        // A new view model reads the clean time stored above; idling lets it post its top-card
        // state, 3 being the clean state.
        HomeFragmentViewModel model = new HomeFragmentViewModel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, model.getTopScanData().getValue().getState());
        // A clean done one second ago is inside the ten-minute window, so the card is not dirty; a
        // time of 0 lies far outside it, so the card is dirty.
        assertFalse(model.isDirty(System.currentTimeMillis() - 1000, HomeFragmentViewModel.MINUTE_10));
        assertTrue(model.isDirty(0, HomeFragmentViewModel.MINUTE_10));
    }

    /** The cooler scans through BoostManager (whose hidden system-package prefix drops every app), cools and marks the time; the app manager lists the apps, also those installed after its first opening. */
    @Test
    public void coolerAndAppManagerRunTheirEngines() throws Exception {
        // A package that is installed and enabled gives the cooler and the app manager one
        // non-system app to find.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(game);
        // A cooler time of 0 puts the cooler in its not-yet-cooled state, so it scans and shows
        // its button.
        LastActionTimes.getInstance().setCpuCoolerTime(0);

        Activity cooler = Robolectric.buildActivity(NewCpuCoolerActivity.class).setup().get();
        View button = cooler.findViewById(R.id.bt_feature_action);
        HomeTest.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        HomeTest.waitFor(() -> button.getVisibility() == View.GONE);
        // Cooling must store a non-zero cooler time.
        assertTrue(LastActionTimes.getInstance().getCpuCoolerTime() > 0);

        // The first opening comes before the second package exists; the second opening below must
        // still list it, which shows the list is read again on each opening.
        Robolectric.buildActivity(AppManageActivity.class).setup();
        // The same PackageInfo is reused under a new package name in both fields and installed as
        // a second app.
        game.packageName = game.applicationInfo.packageName = "com.example.later";
        shadowOf(app.getPackageManager()).installPackage(game);
        Activity manager = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        assertTrue(((TextView) manager.findViewById(R.id.tv_feature_list)).getText().toString().contains(game.packageName));
    }

    /** Duplicate photos runs ScanTask over the photo folders and shows its totals (no EXIF time tag here, so no groups). */
    @Test
    public void duplicatePhotosShowsWhatTheScanFound() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        camera.mkdirs();
        pictures.mkdirs();
        // Three images of 1000 bytes each, across both folders and with mixed-case extensions,
        // give the expected totals: three photos and 3000 bytes.
        for (File photo : new File[]{new File(camera, "a.jpg"), new File(camera, "b.JPEG"), new File(pictures, "c.png")}) {
            Files.write(photo.toPath(), new byte[1000]);
        }
        // The 5000-byte text file is not a photo; if it were counted, the size in the status text
        // would not match.
        Files.write(new File(camera, "notes.txt").toPath(), new byte[5000]);

        Activity photos = Robolectric.buildActivity(DuplicatePhotoActivity.class).setup().get();
        TextView status = photos.findViewById(R.id.tv_feature_status);
        String expected = photos.getString(R.string.duplicate_photo_found, 3, FileSizeFormatter.formatSize(3000));
        HomeTest.waitFor(() -> status.getText().toString().equals(expected));
    }

    /** The modular page opens through its route and shows the modular home with its 320dp scan card, whose button, after the scan, shows on the card with its word; the tab's route gives the fragment. */
    @Test
    public void modularPageOpensThroughItsRoute() throws Exception {
        // Navigates without a context; nextRouted polls because ARouter starts the screen from its
        // own threads.
        ARouter.getInstance().build("/clean/ModularUiActivity").navigation();
        Intent routed = RouterTestSupport.nextRouted(app);
        assertEquals(ModularUiActivity.class.getName(), routed.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(ModularUiActivity.class, routed).setup().get();
        Fragment modular = page.getSupportFragmentManager().findFragmentById(R.id.modular_fragment);
        assertTrue(modular instanceof CleanModuleFragment);
        TextView scan = modular.requireView().findViewById(R.id.tv_clean);
        // The scan card is 320dp high, converted to pixels with the display density and rounded;
        // at density 1.5 this is 480.
        assertEquals(Math.round(320 * app.getResources().getDisplayMetrics().density), ((View) scan.getParent()).getLayoutParams().height);
        HomeTest.waitFor(() -> HomeTest.scanEnded(modular.requireView()));
        // After the scan, the button's hint holds the home_scan word.
        assertEquals(app.getString(R.string.home_scan), scan.getHint().toString());
        // The card's fill colour and the button's fill colour must differ, or the button would not
        // stand out on the card.
        int card = ((GradientDrawable) ((View) scan.getParent()).getBackground()).getColor().getDefaultColor();
        assertNotEquals(card, ((GradientDrawable) scan.getBackground()).getColor().getDefaultColor());
        // The fragment route returns a fragment instance instead of starting a screen.
        assertTrue(ARouter.getInstance().build("/variant/ModularFragment").navigation() instanceof CleanModuleFragment);
    }

    /** A stored home-ad config reaches the main screen's presenter, which asks for the home interstitial when the screen shows and lets it go when the screen closes. */
    @Test
    public void mainScreenPresenterAsksForTheHomeAd() throws Exception {
        // The config's first value, 7, is the ad position that the presenter's worker is expected
        // to report.
        KeyValueStore.putString("home_ad_config", "[7,0,0]");
        // The config is read from the store only on refresh, so it must be refreshed after the
        // value is written.
        CommonSettingConfig.getInstance().refreshConfig();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The presenter and its ad worker are private fields, read by reflection.
        Field presenterField = MainActivity.class.getDeclaredField("presenter");
        presenterField.setAccessible(true);
        HomePresenter presenter = (HomePresenter) presenterField.get(main.get());
        Field worker = HomePresenter.class.getDeclaredField("adWorker");
        worker.setAccessible(true);
        assertEquals("7", ((AdWorker) worker.get(presenter)).getPosition());
        // Destroying the screen must release the worker, leaving the field null.
        main.pause().stop().destroy();
        assertNull(worker.get(presenter));
    }

    /** B3 module: the bottom tab styler bolds the selected tab's title only. */
    @Test
    public void bottomTabStylerBoldsTheSelectedTab() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tab has a custom view with the icon and text ids that the styler looks up, and a
        // NewTabDataBean as its tag.
        TabLayout tabs = new TabLayout(activity);
        for (int i = 0; i < 2; i++) {
            LinearLayout item = new LinearLayout(activity);
            LottieAnimationView icon = new LottieAnimationView(activity);
            icon.setId(R.id.tab_item_icon);
            TextView title = new TextView(activity);
            title.setId(R.id.tab_item_text);
            item.addView(icon);
            item.addView(title);
            tabs.addTab(tabs.newTab().setCustomView(item).setTag(new NewTabDataBean(1, "tab" + i, "", "")));
        }
        // Selects index 1, the second tab.
        BottomTabStyler.INSTANCE.updateTabSelection(tabs, new LinearLayout(activity), 1);
        // Idling runs any style update that the styler posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Typeface.defaultFromStyle(Typeface.NORMAL), ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text)).getTypeface());
        assertEquals(Typeface.defaultFromStyle(Typeface.BOLD), ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_item_text)).getTypeface());
    }

    /** The exit dialog runs its button's action and closes; a first back press keeps it open. */
    @Test
    public void quitDialogRunsItsAction() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The six-argument show sets the dialog's texts and the action for its button; the plain
        // show() is called too, so the dialog is showing before the key event.
        QuitShowDialog dialog = new QuitShowDialog(activity);
        AtomicBoolean done = new AtomicBoolean();
        dialog.show(1, R.drawable.ic_launcher_round, "title", "content", "ok", () -> {
            done.set(true);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        // A first back press does not close the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_bt).performClick();
        assertTrue(done.get());
        assertFalse(dialog.isShowing());
        // Robolectric's latest dialog is this one, so no other dialog was opened on top of it.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** A list row teases until the feature is used, then shows its done tip; the toolbox bindings bind their views. */
    @Test
    public void listRowAndToolboxBindings() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A cooler time of 0 means the feature has not been used, so the row shows its tease tip
        // in 0xff0090ff.
        LastActionTimes.getInstance().setCpuCoolerTime(0);
        HomeListCpuCoolerView row = new HomeListCpuCoolerView(activity);
        row.bind(new HomeListItemBean("cpu", R.drawable.ic_temperature));
        TextView tip = row.findViewById(R.id.tv_home_list_tip);
        assertEquals(0xff0090ff, tip.getCurrentTextColor());
        LastActionTimes.getInstance().setCpuCoolerTime(System.currentTimeMillis());
        // Once the time is set to now, refresh switches the tip to the done colour 0xff999999.
        row.refresh();
        assertEquals(0xff999999, tip.getCurrentTextColor());

        // Inflating the toolbox binding checks that its nested binding, its list and its status
        // bar view are all bound, with the status bar placed directly under the root.
        FragmentHomeToolLayoutBinding tools = FragmentHomeToolLayoutBinding.inflate(LayoutInflater.from(activity));
        assertNotNull(tools.toolboxView1.getBinding().tvBtn);
        assertNotNull(tools.rvSafety);
        assertEquals(tools.getRoot(), tools.fakeStatusBar.getParent());
    }
}

package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBattery4X1;
import com.lorvaria.cleaner.widget.widgetprovider.WidgetClearBoostBatteryUpdateUtil;
import com.obraren.sceneadsdk.support.functions.widget.NewAppWidget;
import com.obraren.sceneadsdk.support.functions.widget.WidgetApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.AppStateUtils;
import unnamed.CleanWidgetProvider;
import unnamed.KeyValueStore;
import unnamed.LogTagProvider;
import unnamed.WidgetHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ProviderUpdatingAppWidgetManager.class)
public class WidgetsTest {

    /** The system's update of every widget of a provider, which Robolectric's AppWidgetManager leaves out. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdatingAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Each test has its own Application: the next one must init ARouter with it, as a new process would. */
    @After
    public void reset() {
        KeyValueStore.clear();
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
    }

    private int tap(View widget, int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getIntExtra("", -1);
    }

    /** Each widget view's refresh timer runs on a HandlerThread. */
    private static long handlerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof HandlerThread && t.isAlive()).count();
    }

    /** Adding the 1x1 widget enables it, draws its layout, and a tap sends the junk-clean action. Each refresh of the
     *  widgets builds new 1x1 and 3x1 views, which keep to one refresh thread of each kind. */
    @Test
    public void cleanWidget1x1DrawsAndTapSendsJunkClean() {
        int id = widgets.createWidget(CleanWidget1x1Widget.class, R.layout.widget_clean_1x1);
        assertTrue(AppStateUtils.isCleanWidgetAdded());
        WidgetHelper.refreshWidgets(app);
        long threads = handlerThreads();
        WidgetHelper.refreshWidgets(app);
        assertEquals(threads, handlerThreads());
        View widget = widgets.getViewFor(id);
        assertEquals(CleanWidget3x1View.REQUEST_JUNK_CLEAN, tap(widget, R.id.root));
    }

    /** The 3x1 widget draws its three buttons, each tap sending its own action. Its view has no refresh callback,
     *  so it starts no refresh thread. */
    @Test
    public void cleanWidget3x1DrawsAndTapsSendTheirActions() {
        long threads = handlerThreads();
        View widget = widgets.getViewFor(widgets.createWidget(CleanWidget3x1Widget.class, R.layout.widget_clean_3x1));
        assertEquals(threads, handlerThreads());
        assertEquals(View.GONE, widget.findViewById(R.id.junk_clean_bubble).getVisibility());
        assertEquals(CleanWidget3x1View.REQUEST_PHONE_BOOST, tap(widget, R.id.phone_boost));
        assertEquals(CleanWidget3x1View.REQUEST_JUNK_CLEAN, tap(widget, R.id.junk_clean));
        assertEquals(CleanWidget3x1View.REQUEST_POWER_SAVING, tap(widget, R.id.power_saving));
    }

    /** The ad SDK's widget hosts CleanWidgetProvider; a refresh after a clean shows the warning state. */
    @Test
    public void sdkWidgetShowsWarningAfterRecentClean() {
        WidgetApi.prepare(app, new CleanWidgetProvider());
        int id = widgets.createWidget(NewAppWidget.class, R.layout.widget_clean_3x1);
        assertTrue(AppStateUtils.isAppWidgetAdded());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.junk_clean_bubble).getVisibility());

        AppStateUtils.onSizeCleaned(1024L);
        WidgetHelper.refreshWidgets(app);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.junk_clean_bubble).getVisibility());
    }

    /** The app's start-up update reaches the 4x1 widget (a BaseAppWidgetProvider), which draws the three buttons. */
    @Test
    public void clearBoostBattery4x1UpdatesFromStartUtil() {
        int id = widgets.createWidget(WidgetClearBoostBattery4X1.class, R.layout.widget_clean_3x1);
        assertTrue(WidgetClearBoostBatteryUpdateUtil.hasWidget(app, WidgetClearBoostBattery4X1.class));
        WidgetClearBoostBatteryUpdateUtil.startUpdate();
        Intent update = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
        assertEquals(CleanWidget3x1View.REQUEST_POWER_SAVING, tap(widgets.getViewFor(id), R.id.power_saving));
    }

    /** The warning state and the once-a-day report rest on the same-day test. */
    @Test
    public void sameDayRule() {
        long now = System.currentTimeMillis();
        assertTrue(LogTagProvider.isSameDay(now, now));
        assertFalse(LogTagProvider.isSameDay(now, now - 24L * 60 * 60 * 1000));
        assertFalse(LogTagProvider.isSameDay(100L, now));
    }
}

/*
 * Robolectric tests that open CommonWebViewActivity on a fixed page URL and call the page's
 * JavaScript bridge as page script would. They check the synchronous and asynchronous answers and
 * their effects on the screen, the settings and storage. openPage builds the activity before each
 * test and keeps its web view. call looks up the interface registered as _dsbridge and invokes its
 * call method with the data plus a numbered callback stub. answer then waits for the JavaScript
 * the bridge evaluates for that stub and pulls out its data, so it must look for the stub of the
 * latest call.
 */
package com.lorvaria.cleaner.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;

import org.json.JSONObject;
import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.zip.Inflater;

import unnamed.StorageDirs;
import unnamed.TextDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * URL put into the intent; the first test checks that the web view loaded exactly this
     * address.
     */
    private static final String PAGE = "https://example.com/page.html";
    private CommonWebViewActivity activity;
    private BaseWebView webView;
    /**
     * Counts bridge calls in the current test. Each call's stub is cb followed by this count, so
     * the first call uses cb1.
     */
    private int calls;

    @Before
    public void openPage() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
        // The extra's key comes from TextDecoder.decode, and PAGE is put under it.
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(TextDecoder.decode(""), PAGE);
        activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.web_view);
    }

    private String call(String method, JSONObject data) throws Exception {
        // The bridge object is the one the activity registered on the web view under the name
        // _dsbridge.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        String stub = "cb" + (++calls);
        // The argument carries the data, as JSON null when none is given, and the callback stub
        // under _dscbstub, so that an asynchronous method can name the function it answers.
        String arg = new JSONObject().put("data", data == null ? JSONObject.NULL : data).put("_dscbstub", stub).toString();
        // call is found by reflection on the bridge's runtime class. Its return value is the
        // synchronous answer, such as {"code":0,"data":false}.
        Method page = bridge.getClass().getMethod("call", String.class, String.class);
        page.setAccessible(true);
        return (String) page.invoke(bridge, method, arg);
    }

    private String answer(String stub) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        // Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper so that posted
        // answers can run.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadow.getLastEvaluatedJavascript();
            // Only the last evaluated script is read, and only one that calls window.<stub>(
            // counts as this call's answer.
            if (js != null && js.contains("window." + stub + "(")) {
                // The answer's JSON sits between (( and ).data). For example,
                // window.cb1(({"data":"x"}).data) gives the JSON {"data":"x"} and then x.
                String json = js.substring(js.indexOf("((") + 2, js.indexOf(").data)"));
                return new JSONObject(json).optString("data");
            }
            Thread.sleep(10);
        }
        // null means no answer came in time, so an assertEquals against expected text then fails.
        return null;
    }

    private String callAndAnswer(String method, JSONObject data) throws Exception {
        // Looks for this call's own stub, since call has just incremented calls.
        call(method, data);
        return answer("cb" + calls);
    }

    /** The web page screen opens its DWebView page; a page's calls reach BaseWebInterface and come back. */
    @Test
    public void pageCallsReachTheBridgeAndAnswerBack() throws Exception {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_loading).getVisibility());

        // Asynchronous answers come back as the data string; synchronous ones, like isHideAllAd,
        // are call's raw return value.
        assertEquals(new JSONObject().put("", "1.0").toString(), callAndAnswer("currentAppVersion", new JSONObject()));
        assertEquals("{\"code\":0,\"data\":false}", call("isHideAllAd", new JSONObject()));
        assertNotNull(callAndAnswer("getNetworkState", new JSONObject()));

        // hideLoadingPage takes effect through the main looper, so the looper is idled before the
        // loading view is checked.
        call("hideLoadingPage", new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.web_loading).getVisibility());
        call("close", new JSONObject());
        assertTrue(activity.isFinishing());
    }

    /** Bad arguments: an empty package is refused; an unknown bridge method is refused without ending the app. */
    @Test
    public void badArgumentsAreRefused() throws Exception {
        // launchApp with no package answers 0, and getAppLogo answers an empty object.
        assertEquals(new JSONObject().put("", 0).toString(), callAndAnswer("launchApp", new JSONObject()));
        assertEquals("{}", callAndAnswer("getAppLogo", new JSONObject()));
        // An unknown method answers code -1 synchronously and leaves the activity running.
        assertEquals("{\"code\":-1}", call("noSuchMethod", new JSONObject()));
        assertFalse(activity.isFinishing());
    }

    /** Host control: covered title bar answers the action bar height in dp; tip badge; back goes through page history. */
    @Test
    public void hostControlsFollowThePage() throws Exception {
        // 48 is the action bar height in dp that a covered title bar answers.
        assertEquals(new JSONObject().put("", 48).toString(), callAndAnswer("updateCoveredTitleBar", new JSONObject()));
        call("updateTipStatus", new JSONObject().put("", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_tip).getVisibility());

        // With back handling on and history available, back goes to the previous page and does not
        // finish; once turned off, back finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        call("enableOnBackpressed", new JSONObject().put("", true));
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        call("enableOnBackpressed", new JSONObject().put("", false));
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Account: with nobody signed in, login and bind answer "not logged in" (0). */
    @Test
    public void accountCallsAnswerNotLoggedIn() throws Exception {
        String zero = new JSONObject().put("", 0).toString();
        assertEquals(zero, callAndAnswer("login", new JSONObject()));
        assertEquals(zero, callAndAnswer("bind", new JSONObject()));
    }

    /** Page ads: the ad stand-in serves none, so the page hears the failure status (2), on a reload of the same ad too. */
    @Test
    public void pageAdLoadEndsInFailure() throws Exception {
        // Runs twice so that a second load of the same ad also reaches the failure answer; each
        // load idles one second of main-looper time.
        for (int load = 0; load < 2; load++) {
            call("loadAdSdk", new JSONObject());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(new JSONObject().put("", 2).toString(), answer("cb" + calls));
        }
    }

    /** Speed-up task: an unfinished task is reported until the page finishes it. */
    @Test
    public void finishedTaskIsNoLongerPending() throws Exception {
        assertEquals(new JSONObject().put("", false).toString(), callAndAnswer("hasFinishTask", new JSONObject()));
        // Saves a task not yet shown: hasFinishTask then answers true until finishTask marks it
        // shown, and after that it answers with the task's title.
        CommonSettingConfig.getInstance().savePhoneSpeedTask(new Gson().fromJson(
                "{id:3,title:'boost',phoneSpeedTaskValue:{showEd:false,harvest:false}}", HomeDataBean.PhoneSpeedTask.class));
        assertEquals(new JSONObject().put("", true).toString(), callAndAnswer("hasFinishTask", new JSONObject()));
        call("finishTask", new JSONObject());
        assertTrue(CommonSettingConfig.getInstance().getPhoneSpeedTask().getPhoneSpeedTaskValue().isShowEd());
        assertEquals("{\"\":{\"\":\"boost\"}}", callAndAnswer("hasFinishTask", new JSONObject()));
    }

    /** Compressed data round-trips; a base64 picture is written to the pictures folder. */
    @Test
    public void compressedDataAndSavedPicture() throws Exception {
        // The synchronous answer is base64 of zlib-compressed JSON, and Inflater undoes the zlib
        // step. The 256-byte buffer holds this small object, and inflate returns the number of
        // bytes written.
        String sync = call("saveDateForCompress", new JSONObject().put("a", 1));
        byte[] packed = Base64.decode(new JSONObject(sync).getString("data"), Base64.NO_WRAP);
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        byte[] out = new byte[256];
        String unpacked = new String(out, 0, inflater.inflate(out));
        assertTrue(unpacked.startsWith("{\"a\":1"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 x 4 PNG is base64-encoded and sent. An answer of 1 means it was saved, and exactly
        // one non-empty file must then be in StorageDirs.PICTURE_DIR.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String picture = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        assertEquals(new JSONObject().put("", 1).toString(), callAndAnswer("saveBase64Picture", new JSONObject().put("", picture)));
        File[] saved = new File(StorageDirs.PICTURE_DIR).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}

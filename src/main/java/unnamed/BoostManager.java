/*
 * Runs the app-boost workflow as a single shared instance: it scans apps through AppScanner,
 * filters the result, kills chosen apps and reports each stage as numbered messages through
 * AnimationBase's notifyEvent and notifyMessage. Most work is posted to a HandlerThread whose
 * BoostHandler also receives app-list updates from AppListManager, so boostList, ignoreRules and
 * the kill state are mostly touched on that thread. A kill takes one of two paths. The plain path
 * calls killBackgroundProcesses for each app. When accessibility is granted, the other path also
 * runs a step machine that hands each non-killable app to AppNavigator and then presses buttons
 * from onAccessibilityEvent. Packages killed in the last 60 seconds are kept out of boostList.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lorvaria.cleaner.module.home.boost.consts.IBoostConsts;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Extends AnimationBase for notifyEvent, notifyMessage and release; one instance is built by
 * getInstance and torn down by destroyInstance.
 */
public class BoostManager extends AnimationBase {
    /**
     * Guarded by the static synchronized getInstance and destroyInstance.
     */
    private static BoostManager instance;
    private Context appContext;
    private AppScanner scanner;
    /**
     * Last scan result; the scan callback replaces it, while pruneRecentKills and
     * removeAppByPackage change it in place, and sendResult hands out filtered copies.
     */
    private ArrayList<BoostAppInfo> boostList;
    private final boolean debugMode = DebugFlags.isDebug();
    private final String tagPrefix = TextDecoder.decode("");
    private final long scanIntervalMs = 60000L;
    /**
     * Set by markScanTime, which postBoostList calls when a kill leaves boostList empty;
     * isScanRecent compares against it.
     */
    private long lastScanTime;
    private final long recentWindowMs = 60000L;
    /**
     * Package name to time of kill in milliseconds; pruneRecentKills drops entries older than
     * 60000 ms and keeps the rest out of boostList.
     */
    private HashMap<String, Long> recentlyKilled;
    /**
     * Cached CpuMonitor sample and, in lastCleanTime, when it was taken; refreshMemoryUsage reuses
     * it for 120 seconds.
     */
    private double memoryUsage;
    private long lastCleanTime;
    /**
     * Set by updateLastActive; for 120 seconds afterwards refreshMemoryUsage scales its result by
     * 0.9.
     */
    private long lastActiveTime;
    private final long expireWindowMs = 60000L;
    /**
     * Loaded lazily by loadWhiteList; null means not loaded yet, an empty list means loaded with
     * nothing.
     */
    private ArrayList<String> whiteList;
    private final int maxRetries = 5;
    /**
     * Set by cancel and cleared at the start of killApps and scanAndBoost, so it only affects a
     * kill loop already running.
     */
    private boolean cancelled;
    /**
     * Marks that scanAndBoost is waiting for the app list; BoostHandler then runs refreshAppList
     * with forceClean.
     */
    private boolean needReload = false;
    /**
     * Null until the first list message from AppListManager, which makes scanAndBoost request a
     * refresh before scanning.
     */
    private ArrayList<InstalledAppInfo> ignoreRules;
    private boolean forceClean = false;
    private long lastRefreshTime = 0L;
    private long lastLoadTime = 0L;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private final String targetPackage = TextDecoder.decode("");
    private final String targetClassName = TextDecoder.decode("");
    private final String systemUiPackage = TextDecoder.decode("");
    /**
     * True only during the accessibility kill path; onAccessibilityEvent ignores events otherwise.
     */
    private boolean active = false;
    /**
     * Step 1 presses the first button, 2 the confirm button, 3 leaves the screen, 4 waits inside
     * scheduleAutoClick; handleWindowEvent does nothing in step 4.
     */
    private int step = 1;
    /**
     * Apps that need the accessibility steps and apps already handled; both exist only while
     * active is set.
     */
    private ArrayList<BoostAppInfo> pendingApps;
    private ArrayList<BoostAppInfo> finishedApps;
    private BoostAppInfo currentApp;
    /**
     * Index into pendingApps; set to -1 before the first tryKillNext so its increment lands on 0.
     */
    private int currentIndex;
    /**
     * Running count and memory total of the accessibility path, sent as arg1 and obj of each 30202
     * progress message.
     */
    private int killedCount = 0;
    private long totalReleased = 0L;

    /**
     * Keeps the application context so the instance holds no Activity, starts the worker thread,
     * and registers the worker handler with AppListManager so list messages reach BoostHandler on
     * that thread.
     */
    private BoostManager(Context context) {
        appContext = context.getApplicationContext();
        workerThread = new HandlerThread(TextDecoder.decode(""));
        workerThread.start();
        workerHandler = new BoostHandler(workerThread.getLooper());
        scanner = ScannerFactory.create(appContext);
        AppListManager.getInstance(context).addListener(workerHandler);
        recentlyKilled = new HashMap<>();
    }

    /**
     * Finishes the current app after a pause. Step 4 makes handleWindowEvent ignore the screen
     * meanwhile. After 800 ms it presses Back if asked, records currentApp as finished and
     * recently killed, and after another 500 ms moves to the next pending app. When none is left
     * it posts the finished list with result code 1 and clears the kill state.
     */
    private void scheduleAutoClick(final AccessibilityService service, final boolean clickRequested) {
        this.step = 4;
        if (this.workerHandler != null) {
            this.workerHandler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AccessibilityService accessibilityService = service;
                    if (accessibilityService != null && clickRequested) {
                        // Action 1 is AccessibilityService.GLOBAL_ACTION_BACK, which leaves the
                        // current screen.
                        accessibilityService.performGlobalAction(1);
                    }
                    if (BoostManager.this.currentApp != null) {
                        if (BoostManager.this.finishedApps != null) {
                            BoostManager.this.finishedApps.add(BoostManager.this.currentApp);
                        }
                        if (BoostManager.this.recentlyKilled != null) {
                            BoostManager.this.recentlyKilled.put(BoostManager.this.currentApp.getPackageName(), System.currentTimeMillis());
                        }
                    }
                    if (BoostManager.this.workerHandler != null) {
                        BoostManager.this.workerHandler.postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                // False means pendingApps is used up or a cancel was seen; after a
                                // cancel tryKillNext has already reset, so finishedApps is null
                                // and the result carries null.
                                if (!BoostManager.this.tryKillNext()) {
                                    BoostManager boostManager = BoostManager.this;
                                    boostManager.postBoostList(1, boostManager.finishedApps);
                                    BoostManager.this.resetKillState();
                                }
                            }
                        }, 500L);
                    }
                }
            }, 800L);
        }
    }

    /**
     * Releases the worker thread and listener, then drops the instance so the next getInstance
     * builds a fresh one.
     */
    public synchronized static void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    @Override
    public void release() {
        super.release();
        // Unregisters before quitting the looper; once it has quit, tasks posted through
        // workerHandler no longer run.
        AppListManager.getInstance(appContext).removeListener(workerHandler);
        workerThread.quit();
    }

    /**
     * On the worker thread, keeps the non-null apps the scanner doesn't exclude and removes their
     * packages from boostList. It then sends 30701 with a map of two lists: what remains in
     * boostList and the accepted apps. Missing input, context or scanner sends event 30701 alone.
     * Example: apps A and B with B excluded, and boostList A, B, C, give remaining B, C and
     * accepted A.
     */
    public void boostApps(final ArrayList<BoostAppInfo> apps) {
        notifyEvent(30700);
        post2(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (apps == null || appContext == null || scanner == null) {
                    notifyEvent(30701);
                    return;
                }
                ArrayList<BoostAppInfo> killList = new ArrayList<>();
                Iterator it = apps.iterator();
                while (it.hasNext()) {
                    BoostAppInfo app = (BoostAppInfo) it.next();
                    if (app != null && !scanner.isExcluded(app)) {
                        killList.add(app);
                    }
                }
                if (!killList.isEmpty()) {
                    Iterator<BoostAppInfo> it2 = killList.iterator();
                    while (it2.hasNext()) {
                        BoostManager.this.removeAppByPackage(it2.next().getPackageName());
                    }
                }
                HashMap<String, ArrayList<BoostAppInfo>> result = new HashMap<>();
                ArrayList<BoostAppInfo> postList = new ArrayList<>();
                if (boostList != null && !boostList.isEmpty()) {
                    postList.addAll(boostList);
                }
                // The remaining list is a fresh ArrayList, so later removals from boostList don't
                // reach the receiver.
                result.put(TextDecoder.decode(""), postList);
                result.put(TextDecoder.decode(""), killList);
                Message msg = new Message();
                msg.what = 30701;
                msg.obj = result;
                notifyMessage(msg);
            }
        });
    }

    public void boostApp(BoostAppInfo app) {
        ArrayList<BoostAppInfo> list = new ArrayList<>();
        list.add(app);
        boostApps(list);
    }

    /**
     * Goes through boostPackageList, so the name only has an effect when it matches an entry of
     * boostList.
     */
    public void boostPackage(String packageName) {
        ArrayList<String> packages = new ArrayList<>();
        packages.add(packageName);
        boostPackageList(packages);
    }

    public void updateLastActive() {
        this.lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Runs on a new thread, not the worker. It reuses memoryUsage if it was sampled under 120 s
     * ago and otherwise samples CpuMonitor and caches the value. It then sends 30301 with that
     * value, with arg1 set to 2 when AppStateUtils reports foreground and 1 otherwise. Example: a
     * cached 0.50 right after updateLastActive is sent as about 0.45.
     */
    public void refreshMemoryUsage() {
        notifyEvent(30300);
        new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                double usageSnapshot;
                if (System.currentTimeMillis() - lastCleanTime < 120000) {
                    usageSnapshot = memoryUsage;
                } else {
                    usageSnapshot = CpuMonitor.getUsage();
                    lastCleanTime = System.currentTimeMillis();
                    memoryUsage = usageSnapshot;
                }
                if (System.currentTimeMillis() - lastActiveTime < 120000) {
                    // The factor is the float 0.9f widened to double, about 0.89999998, not
                    // exactly 0.9.
                    usageSnapshot *= 0.9f;
                }
                Message msg = new Message();
                msg.what = 30301;
                msg.obj = usageSnapshot;
                msg.arg1 = (appContext == null || !AppStateUtils.isForeground(appContext)) ? 1 : 2;
                notifyMessage(msg);
            }
        }.start();
    }

    /**
     * On a new thread, puts four MemoryInfoHelper figures into a map sent as 30401, and records
     * used memory with DecayManager on the main thread. Example: total 4000 and available 1500
     * record 2500. Without a context only event 30401 is sent, with no map.
     */
    public void refreshMemoryStats() {
        notifyEvent(30400);
        new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                if (appContext == null) {
                    notifyEvent(30401);
                    return;
                }
                long totalMem = MemoryInfoHelper.getTotalMemory(appContext);
                long freeMem = MemoryInfoHelper.getAvailableMemory(appContext);
                long swapFree = MemoryInfoHelper.getSwapUsage();
                long cached = MemoryInfoHelper.getCachedMemory();
                HashMap<String, Long> memMap = new HashMap<>();
                memMap.put(TextDecoder.decode(""), totalMem);
                memMap.put(TextDecoder.decode(""), freeMem);
                memMap.put(TextDecoder.decode(""), swapFree);
                memMap.put(TextDecoder.decode(""), cached);
                Message statsMsg = new Message();
                statsMsg.what = 30401;
                statsMsg.obj = memMap;
                // Copied into a final local so the anonymous Runnable can capture it.
                final long finalUsedMem = totalMem - freeMem;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        DecayManager.record(finalUsedMem);
                    }
                });
                notifyMessage(statsMsg);
            }
        }.start();
    }

    /**
     * Returns the cached CpuMonitor sample without the 0.9 scaling that refreshMemoryUsage may
     * apply.
     */
    public double fetchMemoryUsage() {
        return this.memoryUsage;
    }

    /**
     * On the worker thread, turns package names into boostList entries and drops names without
     * one, then kills them on the plain path. A null list reaches killApps as null and ends with
     * result code 2 and no list.
     */
    public void killPackages(final ArrayList<String> packages, int mode) {
        post2(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ArrayList<BoostAppInfo> apps = null;
                if (packages != null) {
                    apps = new ArrayList<>();
                    Iterator it = packages.iterator();
                    while (it.hasNext()) {
                        String pkg = (String) it.next();
                        BoostAppInfo info = findAppByPackage(pkg);
                        if (info != null) {
                            apps.add(info);
                        }
                    }
                }
                killApps(apps, false);
            }
        });
    }

    /**
     * True when forced, when boostList is null or empty, or when the last refresh is over 60000 ms
     * old; a list refreshed 45 s ago is reused unless forced.
     */
    private boolean shouldRescan(boolean force) {
        long timeSinceRefresh = System.currentTimeMillis() - this.lastRefreshTime;
        boolean timeExpired = timeSinceRefresh > 60000;
        return force || this.boostList == null || this.boostList.isEmpty() || timeExpired;
    }

    public void markScanTime() {
        this.lastScanTime = System.currentTimeMillis();
    }

    /**
     * Prunes recently killed packages first, so a list holding only apps killed in the last 60 s
     * counts as empty; this changes boostList on the calling thread.
     */
    public boolean hasApps() {
        if (this.boostList == null || this.boostList.size() == 0) {
            return false;
        }
        pruneRecentKills();
        return this.boostList.size() != 0;
    }

    public boolean isScanFresh() {
        return isScanRecent();
    }

    /**
     * True for 60000 ms after markScanTime; lastScanTime starts at 0, so it is false until a kill
     * first leaves boostList empty.
     */
    public boolean isScanRecent() {
        return System.currentTimeMillis() - this.lastScanTime < 60000;
    }

    /**
     * A null app becomes an empty list, which killApps answers with result code 2 and no list; the
     * accessibility path is used when allowed.
     */
    public void killApp(BoostAppInfo app) {
        ArrayList<BoostAppInfo> list = new ArrayList<>();
        if (app != null) {
            list.add(app);
        }
        killAppsNow(list);
    }

    /**
     * Sends 30200 at once with the apps and arg1 set to 1 for the accessibility path or 2 for the
     * plain one, then kills them on the worker thread after 500 ms. The plain path kills every
     * app. The accessibility path kills only killable apps and queues the rest for tryKillNext.
     * Each kill sends 30202 with the count in arg1 and the running memory total in obj, then
     * sleeps 0 to 200 ms. Example: A of 100 and B of 50 give (1, 100) then (2, 150).
     */
    public void killApps(final ArrayList<BoostAppInfo> apps, boolean tryAccessibility) {
        Message preMsg = new Message();
        preMsg.what = 30200;
        preMsg.obj = apps;
        // API 18 is the level that added findAccessibilityNodeInfosByViewId, which
        // handleWindowEvent needs; PermissionChecker must also report a grant.
        final boolean useAccessibility = tryAccessibility && Build.VERSION.SDK_INT >= 18 && PermissionChecker.isGranted(this.appContext);
        if (useAccessibility) {
            preMsg.arg1 = 1;
        } else {
            preMsg.arg1 = 2;
        }
        notifyMessage(preMsg);
        // Cleared before the delay, so only a cancel made after this line can stop the loop.
        this.cancelled = false;
        final boolean finalUseAccessibility = useAccessibility;
        postDelayed2(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (appContext == null || apps == null || apps.isEmpty()) {
                    postBoostList(2, null);
                    return;
                }
                if (finalUseAccessibility) {
                    active = true;
                    pendingApps = new ArrayList<>();
                    finishedApps = new ArrayList<>();
                    ActivityManager am = (ActivityManager) appContext.getSystemService(TextDecoder.decode(""));
                    killedCount = 0;
                    totalReleased = 0L;
                    Random rand = new Random();
                    Iterator<BoostAppInfo> it = apps.iterator();
                    while (it.hasNext()) {
                        BoostAppInfo app = it.next();
                        if (app.isKillable()) {
                            am.killBackgroundProcesses(app.getPackageName());
                            finishedApps.add(app);
                            if (recentlyKilled != null) {
                                recentlyKilled.put(app.getPackageName(), Long.valueOf(System.currentTimeMillis()));
                            }
                            killedCount++;
                            // The kill has already happened and is counted, but on cancel its
                            // memory is not added and no 30201 is posted.
                            if (cancelled) {
                                resetKillState();
                                return;
                            }
                            totalReleased += app.getMemorySize();
                            Message progressMsg = new Message();
                            progressMsg.what = 30202;
                            progressMsg.arg1 = killedCount;
                            progressMsg.obj = Long.valueOf(totalReleased);
                            notifyMessage(progressMsg);
                            try {
                                Thread.sleep((long) (rand.nextFloat() * 200.0f));
                            } catch (InterruptedException e) {
                            }
                        } else {
                            // Non-killable apps, which markWhiteListed makes of system apps, wait
                            // for the accessibility step machine.
                            pendingApps.add(app);
                        }
                    }
                    // With -1 the increment in tryKillNext starts at index 0; if nothing is
                    // pending, the finished list is posted with code 1 right away.
                    currentIndex = -1;
                    if (!tryKillNext()) {
                        postBoostList(1, finishedApps);
                        resetKillState();
                        return;
                    }
                    // Otherwise the kill continues from onAccessibilityEvent and
                    // scheduleAutoClick, and this task ends.
                    return;
                }
                ActivityManager am2 = (ActivityManager) appContext.getSystemService(TextDecoder.decode(""));
                ArrayList<BoostAppInfo> killed = new ArrayList<>();
                if (apps != null) {
                    killed.addAll(apps);
                }
                // Starts at 1 and rises after each message, so arg1 is the number of apps killed
                // so far.
                int count = 1;
                long released = 0L;
                Random rand2 = new Random();
                Iterator<BoostAppInfo> it2 = killed.iterator();
                while (it2.hasNext()) {
                    BoostAppInfo app2 = it2.next();
                    am2.killBackgroundProcesses(app2.getPackageName());
                    if (recentlyKilled != null) {
                        recentlyKilled.put(app2.getPackageName(), Long.valueOf(System.currentTimeMillis()));
                    }
                    released += app2.getMemorySize();
                    if (cancelled) {
                        resetKillState();
                        return;
                    }
                    Message progressMsg2 = new Message();
                    progressMsg2.what = 30202;
                    progressMsg2.obj = Long.valueOf(released);
                    progressMsg2.arg1 = count;
                    notifyMessage(progressMsg2);
                    count++;
                    try {
                        Thread.sleep((long) (rand2.nextFloat() * 200.0f));
                    } catch (InterruptedException e2) {
                    }
                }
                // killBackgroundProcesses reports nothing, so the list holds every app attempted,
                // with result code 2.
                postBoostList(2, killed);
            }
        }, 500L);
    }

    /**
     * Sends the same message sequence as the plain kill path without killing anything. It sends
     * 30200 with arg1 2, then after 500 ms ten 30202 messages numbered 1 to 10, each with 0 in obj
     * and a 0 to 200 ms pause. It ends with 30201, code 2 and the given apps. It never reads
     * cancelled.
     */
    public void animateBoost(final ArrayList<BoostAppInfo> apps) {
        Message preMsg = new Message();
        preMsg.what = 30200;
        preMsg.obj = apps;
        preMsg.arg1 = 2;
        notifyMessage(preMsg);
        postDelayed2(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (appContext == null || apps == null || apps.isEmpty()) {
                    postBoostList(2, null);
                    return;
                }
                int count = 1;
                Random rand = new Random();
                for (int i = 0; i < 10; i++) {
                    Message progressMsg = new Message();
                    progressMsg.what = 30202;
                    progressMsg.obj = 0L;
                    progressMsg.arg1 = count;
                    notifyMessage(progressMsg);
                    count++;
                    try {
                        Thread.sleep((long) (rand.nextFloat() * 200.0f));
                    } catch (InterruptedException e) {
                    }
                }
                postBoostList(2, apps);
            }
        }, 500L);
    }

    /**
     * Only the kill loops in killApps and tryKillNext read this flag; it doesn't stop a delayed
     * task from starting or a scan.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public void killAppsNow(ArrayList<BoostAppInfo> apps) {
        killApps(apps, true);
    }

    /**
     * Maps names to boostList entries on the worker thread, then calls boostApps, whose own post2
     * runs inline because it is already on that thread.
     */
    public void boostPackageList(final ArrayList<String> packages) {
        post2(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ArrayList<BoostAppInfo> apps = null;
                if (packages != null) {
                    apps = new ArrayList<>();
                    Iterator it = packages.iterator();
                    while (it.hasNext()) {
                        String pkg = (String) it.next();
                        BoostAppInfo info = findAppByPackage(pkg);
                        if (info != null) {
                            apps.add(info);
                        }
                    }
                }
                boostApps(apps);
            }
        });
    }

    public void startScan() {
        scanApps(false);
    }

    /**
     * Acts on events only while active, which the accessibility kill path sets and resetKillState
     * clears.
     */
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        if (event == null) {
            return;
        }
        if (this.active) {
            handleWindowEvent(event, service);
        }
    }

    /**
     * Sends 30100 at once; the scan runs on the worker thread, or inline if already on it.
     */
    public void scanApps(boolean forceScan) {
        notifyEvent(30100);
        post2(() -> scanAndBoost(forceScan));
    }

    /**
     * Clears cancel and stores the force flag in forceClean for the deferred case. Without
     * ignoreRules it asks AppListManager to refresh, and BoostHandler runs refreshAppList when the
     * list arrives. Without a context only 30102 is sent.
     */
    private void scanAndBoost(boolean scanAll) {
        if (appContext == null) {
            notifyEvent(30102);
            return;
        }
        this.cancelled = false;
        this.forceClean = scanAll;
        if (this.ignoreRules != null) {
            refreshAppList(scanAll);
        } else {
            this.needReload = true;
            AppListManager.getInstance(appContext).refresh();
        }
    }

    /**
     * When a rescan is due it takes the list scanner.scan returns, called with 5 as first
     * argument. The callback can also replace boostList and send 30101. Either way it then sends
     * 30102 with the filtered current list, so a reused list ends the same way.
     */
    private void refreshAppList(boolean scanAll) {
        if (appContext == null || scanner == null) {
            notifyEvent(30102);
            return;
        }
        if (shouldRescan(scanAll)) {
            this.boostList = scanner.scan(5, new AppScanner.ScanCallback() {
                @Override // unnamed.AppScanner.ScanCallback
                public void onResult(ArrayList<BoostAppInfo> apps) {
                    BoostManager.this.boostList = apps;
                    BoostManager.this.sendResult(30101);
                }
            });
            // Stamped after scan returns; shouldRescan then reuses the list for 60000 ms.
            this.lastRefreshTime = System.currentTimeMillis();
        }
        sendResult(30102);
    }

    public void reportMemoryAsync() {
        MainThreadRunner.runOnBackground(() -> reportMemoryStats());
    }

    /**
     * Records used memory, total minus available, with DecayManager on the calling background
     * thread and sends no message, unlike refreshMemoryStats.
     */
    private void reportMemoryStats() {
        long totalMem = MemoryInfoHelper.getTotalMemory(appContext);
        long freeMem = MemoryInfoHelper.getAvailableMemory(appContext);
        long swapFree = MemoryInfoHelper.getSwapUsage();
        long cached = MemoryInfoHelper.getCachedMemory();
        HashMap<String, Long> memMap = new HashMap<>();
        memMap.put(TextDecoder.decode(""), totalMem);
        memMap.put(TextDecoder.decode(""), freeMem);
        memMap.put(TextDecoder.decode(""), swapFree);
        memMap.put(TextDecoder.decode(""), cached);
        DecayManager.record(totalMem - freeMem);
    }

    /**
     * Loads the whitelist on first use. For each app with a package name it sets whiteListed by
     * membership and killable to the opposite of isSystemApp. With an empty whitelist no app is
     * touched, so killable keeps its earlier value. The objects are shared with boostList, so the
     * flags show there too.
     */
    private void markWhiteListed(ArrayList<BoostAppInfo> outputList) {
        if (outputList == null || outputList.isEmpty()) {
            return;
        }
        if (this.whiteList == null) {
            loadWhiteList();
        }
        if (this.whiteList != null && !this.whiteList.isEmpty()) {
            Iterator<BoostAppInfo> it = outputList.iterator();
            while (it.hasNext()) {
                BoostAppInfo app = it.next();
                String pkg = null;
                if (app != null) {
                    pkg = app.getPackageName();
                }
                if (!TextUtils.isEmpty(pkg)) {
                    boolean isInList = this.whiteList.indexOf(app.getPackageName()) != -1;
                    app.setWhiteListed(isInList);
                    app.setKillable(!app.isSystemApp());
                }
            }
        }
    }

    /**
     * Drops apps whose package starts with a decoded prefix or systemUiPackage, or equals an entry
     * of IBoostConsts.boostPackages. It walks backwards so removals don't shift unvisited items.
     * When boostPackages is null nothing is removed, not even by prefix.
     */
    private void removeSystemApps(ArrayList<BoostAppInfo> outputList) {
        if (outputList == null || IBoostConsts.boostPackages == null) {
            return;
        }
        for (int i = outputList.size() - 1; i >= 0; i--) {
            BoostAppInfo app = outputList.get(i);
            String pkg = app.getPackageName();
            if (pkg.startsWith(TextDecoder.decode("")) || pkg.startsWith(this.systemUiPackage)) {
                outputList.remove(app);
            } else {
                for (String sysPkg : IBoostConsts.boostPackages) {
                    if (sysPkg.equals(pkg)) {
                        outputList.remove(app);
                    }
                }
            }
        }
    }

    /**
     * Works in two passes. First it drops map entries older than 60000 ms, collected into a list
     * so the key set isn't changed while iterated. Then it removes from boostList each app whose
     * package is still mapped. Example: a package killed 30 s ago is removed, while one killed 70
     * s ago loses its entry and is no longer removed.
     */
    private void pruneRecentKills() {
        if (this.boostList == null || this.recentlyKilled == null) {
            return;
        }
        Set<String> keys = this.recentlyKilled.keySet();
        long now = System.currentTimeMillis();
        ArrayList<String> expired = new ArrayList<>();
        for (String key : keys) {
            Long val = this.recentlyKilled.get(key);
            // Never null, since each key comes from the map and only timestamps are put in it.
            if (now - val.longValue() > 60000) {
                expired.add(key);
            }
        }
        Iterator<String> it = expired.iterator();
        while (it.hasNext()) {
            this.recentlyKilled.remove(it.next());
        }
        Set<String> validKeys = this.recentlyKilled.keySet();
        for (int j = this.boostList.size() - 1; j >= 0; j--) {
            BoostAppInfo app = this.boostList.get(j);
            String pkg = app.getPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                Iterator<String> it2 = validKeys.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        String validKey = it2.next();
                        if (pkg.equals(validKey)) {
                            this.boostList.remove(app);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Final 30201 message of a kill, with the handled list in obj, or null on empty input. arg1 is
     * 1 for the accessibility path and 2 for the plain path or empty input. An empty list after
     * pruning stamps the scan time, making isScanRecent true for 60 s.
     */
    private void postBoostList(int resultCode, ArrayList<BoostAppInfo> killedList) {
        pruneRecentKills();
        if (this.boostList == null || this.boostList.size() == 0) {
            markScanTime();
        }
        Message msg = new Message();
        msg.what = 30201;
        msg.obj = killedList;
        msg.arg1 = resultCode;
        notifyMessage(msg);
    }

    /**
     * Removes apps whose package equals that of an active rule; iterates a copy of ignoreRules so
     * changes to that list don't disturb the loop.
     */
    private void removeIgnoredApps(ArrayList<BoostAppInfo> outputList) {
        if (outputList == null || outputList.isEmpty() || this.ignoreRules == null || this.ignoreRules.isEmpty()) {
            return;
        }
        ArrayList<InstalledAppInfo> rulesCopy = new ArrayList<>(this.ignoreRules);
        for (InstalledAppInfo rule : rulesCopy) {
            if (rule != null && rule.isActive()) {
                for (int i = outputList.size() - 1; i >= 0; i--) {
                    BoostAppInfo app = outputList.get(i);
                    String pkg = app.getPackageName();
                    if (pkg != null && pkg.equals(rule.getPackageName())) {
                        outputList.remove(app);
                    }
                }
            }
        }
    }

    /**
     * Removes every entry with that package, walking backwards so no match is skipped, and tells
     * whether any was found.
     */
    private boolean removeAppByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || this.boostList == null) {
            return false;
        }
        boolean found = false;
        for (int i = this.boostList.size() - 1; i >= 0; i--) {
            BoostAppInfo app = this.boostList.get(i);
            if (app.getPackageName().equals(packageName)) {
                this.boostList.remove(app);
                found = true;
            }
        }
        return found;
    }

    /**
     * Returns the first boostList entry with exactly that package name, or null for an empty name,
     * no list or no match.
     */
    private BoostAppInfo findAppByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || this.boostList == null) {
            return null;
        }
        Iterator<BoostAppInfo> it = this.boostList.iterator();
        while (true) {
            if (it.hasNext()) {
                BoostAppInfo app = it.next();
                if (packageName.equals(app.getPackageName())) {
                    return app;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Sends what with a filtered copy of boostList. Recently killed apps are first pruned from
     * boostList itself. System, ignored and whitelist handling then apply only to the copy. A
     * missing or empty boostList sends an empty list, not null.
     */
    private void sendResult(int what) {
        pruneRecentKills();
        ArrayList<BoostAppInfo> resultList = new ArrayList<>();
        if (this.boostList != null && !this.boostList.isEmpty()) {
            resultList.addAll(this.boostList);
        }
        removeSystemApps(resultList);
        removeIgnoredApps(resultList);
        markWhiteListed(resultList);
        Message msg = new Message();
        msg.what = what;
        msg.obj = resultList;
        notifyMessage(msg);
    }

    /**
     * This and the next three methods only forward a fixed event code, 30504 to 30507, to
     * notifyEvent; no state here changes.
     */
    public void notifyBoostDone() {
        notifyEvent(30506);
    }

    public void notifyBoostRunning() {
        notifyEvent(30505);
    }

    public void notifyBoostFailed() {
        notifyEvent(30507);
    }

    public void notifyBoostIdle() {
        notifyEvent(30504);
    }

    /**
     * Leaves the accessibility path: active false silences onAccessibilityEvent, the lists and
     * current app are dropped, and step returns to 1. killedCount and totalReleased are reset only
     * by the next killApps.
     */
    private void resetKillState() {
        this.active = false;
        this.pendingApps = null;
        this.finishedApps = null;
        this.currentApp = null;
        this.currentIndex = -1;
        this.step = 1;
    }

    /**
     * Advances to the next pending app and hands its package to AppNavigator.openWebUrl. It sends
     * a 30202 message before any button is pressed. True means the step machine takes over. False
     * means no context, a cancel after a reset, or pendingApps used up. Example: pending
     * [targetPackage, X] at index -1 skips 0 and hands off X.
     */
    private boolean tryKillNext() {
        if (appContext == null) {
            return false;
        }
        this.currentIndex++;
        // Each app starts the step machine at step 1.
        this.step = 1;
        while (this.pendingApps != null && this.currentIndex < this.pendingApps.size()) {
            this.currentApp = this.pendingApps.get(this.currentIndex);
            String pkg = this.currentApp.getPackageName();
            // Empty names and targetPackage itself are skipped; events from targetPackage are what
            // drive handleWindowEvent.
            if (TextUtils.isEmpty(pkg) || pkg.equals(this.targetPackage)) {
                this.currentIndex++;
            } else {
                AppNavigator.openWebUrl(appContext, pkg);
                this.killedCount++;
                if (this.cancelled) {
                    resetKillState();
                    return false;
                }
                this.totalReleased += this.currentApp.getMemorySize();
                Message progressMsg = new Message();
                progressMsg.what = 30202;
                progressMsg.arg1 = this.killedCount;
                progressMsg.obj = Long.valueOf(this.totalReleased);
                notifyMessage(progressMsg);
                return true;
            }
        }
        return false;
    }

    // Walks the target screen step by step: click, confirm, then go back to the next app
    @SuppressLint("NewApi")
    private void handleWindowEvent(AccessibilityEvent event, AccessibilityService service) {
        // Events without a source node are ignored.
        AccessibilityNodeInfo node = event.getSource();
        if (node == null) {
            return;
        }
        CharSequence packageName = event.getPackageName();
        if (packageName != null && packageName.equals(this.targetPackage)) {
            // Steps 1 and 3 look up the same buttons; step 1 presses one, step 3 only schedules
            // the exit.
            if (this.step == 1 || this.step == 3) {
                List<AccessibilityNodeInfo> buttons = node.findAccessibilityNodeInfosByViewId(TextDecoder.decode(""));
                String model = Build.MODEL;
                // For a Build.MODEL that doesn't match the decoded names, the default buttons are
                // checked for a decoded word in their text, as written or lowercased. A match
                // switches to another decoded view id. Matching models go straight to a lookup of
                // their own.
                if (!model.equals(TextDecoder.decode("")) && !model.contains(TextDecoder.decode("")) && !model.contains(TextDecoder.decode(""))) {
                    List<AccessibilityNodeInfo> buttons2 = buttons;
                    Iterator<AccessibilityNodeInfo> it = buttons2.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            AccessibilityNodeInfo btn = it.next();
                            String text = btn.getText().toString();
                            if (text.contains(TextDecoder.decode("")) || text.toLowerCase().contains(TextDecoder.decode(""))) {
                                buttons = node.findAccessibilityNodeInfosByViewId(TextDecoder.decode(""));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    buttons = node.findAccessibilityNodeInfosByViewId(TextDecoder.decode(""));
                }
                if (buttons != null && !buttons.isEmpty()) {
                    for (AccessibilityNodeInfo button : buttons) {
                        // Only the first button of class targetClassName is used; each branch
                        // returns on it.
                        if (button.getClassName().equals(this.targetClassName)) {
                            if (this.step == 1) {
                                // Action 16 is ACTION_CLICK; a disabled button can't be pressed,
                                // so the app is finished with Back right away.
                                if (button.isEnabled()) {
                                    button.performAction(16);
                                    this.step = 2;
                                    return;
                                } else {
                                    scheduleAutoClick(service, true);
                                    return;
                                }
                            } else if (this.step == 3) {
                                // Reached after the confirm press; the next event from this screen
                                // finishes the app with Back.
                                scheduleAutoClick(service, true);
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            }
            // Presses the first targetClassName button under the confirm view id and moves to step
            // 3; if none is found, a later event tries again.
            if (this.step == 2) {
                List<AccessibilityNodeInfo> buttons3 = node.findAccessibilityNodeInfosByViewId(TextDecoder.decode(""));
                if (buttons3 != null && !buttons3.isEmpty()) {
                    Iterator<AccessibilityNodeInfo> it2 = buttons3.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            AccessibilityNodeInfo button2 = it2.next();
                            if (button2.getClassName().equals(this.targetClassName)) {
                                button2.performAction(16);
                                this.step = 3;
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if (packageName != null && packageName.equals(this.systemUiPackage)) {
            List<AccessibilityNodeInfo> buttons4 = node.findAccessibilityNodeInfosByViewId(TextDecoder.decode(""));
            if (buttons4 != null && !buttons4.isEmpty()) {
                Iterator<AccessibilityNodeInfo> it3 = buttons4.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        AccessibilityNodeInfo button3 = it3.next();
                        if (button3.getClassName().equals(this.targetClassName)) {
                            button3.performAction(16);
                            scheduleAutoClick(service, false);
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Creates the list before filling it so both loaders can add to it, and so a load that finds
     * nothing is not retried.
     */
    private void loadWhiteList() {
        if (this.whiteList != null || appContext == null) {
            return;
        }
        this.whiteList = new ArrayList<>();
        loadWhiteListFile(appContext);
        loadLauncherPackage(appContext);
    }

    /**
     * Whitelists the package of the activity that resolves for a decoded action and category;
     * nothing is added when none resolves.
     */
    private void loadLauncherPackage(Context context) {
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.addCategory(TextDecoder.decode(""));
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        ActivityInfo activityInfo = info == null ? null : info.activityInfo;
        if (activityInfo != null) {
            this.whiteList.add(activityInfo.packageName);
        }
    }

    /**
     * Adds each line of the file read by FileSizeFormatter.readText with carriage returns
     * stripped, so CRLF files still match package names. Blank lines become empty entries, which
     * markWhiteListed never compares.
     */
    private void loadWhiteListFile(Context context) {
        String fileName = TextDecoder.decode("");
        String content = FileSizeFormatter.readText(appContext, fileName);
        String[] lines = content.split("\n");
        for (String line : lines) {
            this.whiteList.add(line.replace("\r", ""));
        }
    }

    /**
     * Runs the task inline when already on the worker thread, otherwise posts it, so nested calls
     * such as boostPackageList into boostApps keep their order.
     */
    private void post2(Runnable task) {
        postOrRun(task, false);
    }

    private void postOrRun(Runnable task, boolean forceAsync) {
        // Tasks are dropped when there is no handler or no task.
        if (this.workerHandler == null || task == null) {
            return;
        }
        if (Looper.myLooper() == this.workerHandler.getLooper() && !forceAsync) {
            task.run();
        } else {
            this.workerHandler.post(task);
        }
    }

    /**
     * Always posts, even from the worker thread, so the delay is kept.
     */
    private void postDelayed2(Runnable task, long delayMs) {
        if (this.workerHandler == null || task == null) {
            return;
        }
        this.workerHandler.postDelayed(task, delayMs);
    }

    /**
     * Runs on the worker thread and receives AppListManager messages; each case stores rules in
     * ignoreRules before any scan it starts reads them.
     */
    public class BoostHandler extends Handler {
        public BoostHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            int what = msg.what;
            // A refreshed list completes a waiting scan with the stored force flag; with no scan
            // waiting it only updates the rules.
            if (what == AppListManager.MSG_APP_LIST_REFRESHED) {
                BoostManager.this.ignoreRules = msg.obj != null ? (ArrayList<InstalledAppInfo>) msg.obj : null;
                if (BoostManager.this.needReload) {
                    BoostManager.this.refreshAppList(BoostManager.this.forceClean);
                    BoostManager.this.needReload = false;
                }
            } else if (what == 20201) {
                BoostManager.this.ignoreRules = null;
                BoostManager.this.scanApps(true);
            } else if (what == 20303) {
                BoostManager.this.ignoreRules = msg.obj != null ? (ArrayList<InstalledAppInfo>) msg.obj : null;
                BoostManager.this.startScan();
            }
        }
    }

    /**
     * Only the first caller's context is used; later contexts are ignored until destroyInstance.
     */
    public static synchronized BoostManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostManager(context);
        }
        return instance;
    }
}

/*
 * Runs the app's main screen. It sets up the views and reads remote config, then publishes a
 * FetchRuntime built from a FetchConfig and routes shared text links into downloads. It also runs
 * AppLovin MAX banner and interstitial ads behind eligibility, consent and startup-gate checks,
 * and uses billing results to store an ad-free expiry in preferences. Download work is tagged with
 * requestId, which is bumped on every start, stop and destroy so stale results can be told apart.
 * The foreground flag is set in onResume and cleared through pauseAdsUi, and it gates banners,
 * dialogs and ads. onCreate must wire the controllers before onResume and refreshBanner
 * dereference them.
 */
package com.evnono.blackhole;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEligibility;
import unnamed.Analytics;
import unnamed.ExtractionAnalytics;
import unnamed.AnalyticsReporter;
import unnamed.BaseActivity;
import unnamed.BillingConnectionListener;
import unnamed.BillingClientBuilder;
import unnamed.CancelClickListener;
import unnamed.ChooseVideoClickListener;
import unnamed.ColorConfig;
import unnamed.CommonUtil;
import unnamed.ConfigSettings;
import unnamed.RemoteConfig;
import unnamed.ConfigUpdateHandler;
import unnamed.ConsentController;
import unnamed.ConsentResultListener;
import unnamed.DialogFocusListener;
import unnamed.DismissClickListener;
import unnamed.DismissListener;
import unnamed.DownloadStep;
import unnamed.EligibilityListener;
import unnamed.BillingConstants;
import unnamed.FetchConfig;
import unnamed.FetchRuntime;
import unnamed.GateTimeout;
import unnamed.HomeCallbacks;
import unnamed.HomeCheck;
import unnamed.HomeHolder;
import unnamed.HomeMenuClickListener;
import unnamed.HomeTask;
import unnamed.InsetsListener;
import unnamed.FixedList;
import unnamed.LoadedAd;
import unnamed.Logger2;
import unnamed.Logger3;
import unnamed.MediaDownloader;
import unnamed.ModeHolder;
import unnamed.PendingPurchaseOptions;
import unnamed.PendingRequest;
import unnamed.InterstitialController;
import unnamed.PurchaseRecord;
import unnamed.QueryResultListener;
import unnamed.QualityCallback;
import unnamed.QualityChoice;
import unnamed.QualityChoiceClickListener;
import unnamed.QualityRequestHandler;
import unnamed.QueryTask;
import unnamed.ResultMapper;
import unnamed.SdkInstance;
import unnamed.RetryTask;
import unnamed.ListCursor;
import unnamed.StartupGate;
import unnamed.StringSupplier;
import unnamed.TaggedHolder;
import unnamed.ThemeColors;
import unnamed.TimeoutTask;
import unnamed.VideoEditorLauncher;
import unnamed.ViewFactory;
import unnamed.BillingClient;
import unnamed.BillingResult;

/**
 * The fields are shared state for the activity. downloadActive and requestId describe the current
 * download, pendingRequest and qualityDialog a quality choice waiting for the user, and the ad
 * fields the banner and interstitial lifecycle.
 */
public class Home extends BaseActivity
{
    /**
     * Mode code. refreshFilesButton loads it from the "SETNG" preference and applyRemoteConfig
     * replaces it with the remote "settings" value. Downloader features run only when it equals
     * DOWNLOADER_MODE.
     */
    public String settingsCode;

    public ImageButton blackHoleButton, filesButton;

    public TextView statusLabel;
    public ProgressBar loadingProgressBar;

    /**
     * True from onResume until pauseAdsUi runs. Banner creation, the quality dialog, the video
     * picker and the startup ad all require it.
     */
    public boolean foreground;
    /**
     * While true, updateStartupGate works out whether the startup interstitial may show. It is
     * restored across recreation through onSaveInstanceState.
     */
    public boolean startupAdPending;
    /**
     * One-shot request for the video picker dialog, which maybeShowVideoPicker clears before it
     * shows the dialog.
     */
    public boolean pickVideoPending;
    public MaxAdView bannerAdView;
    public InterstitialController interstitialController;
    public AdEligibility adEligibility;
    public ConsentController consentController;
    public PendingRequest pendingRequest;
    public MediaDownloader pendingTask;
    public AlertDialog qualityDialog;
    /**
     * Marks a download in progress. startDownloadFromUrl sets it; resetPendingAd and onDestroy
     * clear it.
     */
    public boolean downloadActive;
    /**
     * Incremented on each start, stop and destroy. tryShowQualityDialog acts only when
     * pendingRequest.id equals the current value, so a request from an older download is ignored.
     */
    public long requestId;
    /**
     * sdkReady is set in onResume when the ad SDK is already initialized. sdkInitStarted keeps
     * initialize from being called a second time.
     */
    public boolean sdkReady;
    public boolean sdkInitStarted;
    /**
     * Last startup-gate status that was logged. The empty start value differs from every status
     * string, so the first evaluation is always logged.
     */
    public String startupStatus = "";
    public TextView privacyOptionsButton;
    /**
     * Both handlers run on the main looper. mainHandler carries only autoShowRunnable, while
     * delayHandler carries the load timeout and the gate timeout, and onDestroy clears all of
     * delayHandler's callbacks.
     */
    public final Handler mainHandler=new Handler(android.os.Looper.getMainLooper());
    public final HomeTask autoShowRunnable = new HomeTask(this, 9);
    public final Handler delayHandler=new Handler(android.os.Looper.getMainLooper());

    /**
     * Can hold back a download start while its condition holds; startDownloadFromUrl parks the
     * start task here and posts a 3000 ms GateTimeout.
     */
    public final StartupGate startupGate = new StartupGate(new HomeHolder(27,this),new HomeCheck(4,this));
    public final HomeTask loadTimeoutRunnable = new HomeTask(this, 10);
    public RemoteConfig remoteConfig;

    public Button backButton;

    public long lastTapTime=0;
    public RemoteConfig.Registration configSubscription;
    public Button removeAdsButton;
    public BillingClient billingClient;
    /**
     * Set while a billing connection attempt is under way, so repeated connectBilling calls do not
     * start overlapping connections.
     */
    public boolean billingConnecting;

    /**
     * Compares now, in epoch milliseconds, with the stored "expiryTime". A missing key reads as 0,
     * which the current clock always exceeds, so the user is not ad-free. After handlePurchases
     * writes now + 604800000, this stays true for seven days.
     */
    public final boolean isAdFree() {
        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        long expiryTime = preferences.getLong("expiryTime", 0);
        return System.currentTimeMillis() <= expiryTime;
    }

    /**
     * Builds the billing client once, with a purchases listener, pending-purchase options and
     * auto-reconnect. If the client is ready it queries purchases at once. Otherwise it starts at
     * most one connection, guarded by billingConnecting.
     */
    public final void connectBilling() {
        BillingClient client = billingClient;
        if (client == null) {
            BillingClientBuilder setup = new BillingClientBuilder(this);
            setup.purchasesListener = new HomeCallbacks(this);
            setup.pendingPurchases = new PendingPurchaseOptions(7);
            setup.autoReconnect = true;
            client = setup.build();
            billingClient = client;
        }
        if (client.isReady()) { queryPurchases(); return; }
        if (billingConnecting) return;
        billingConnecting = true;
        billingClient.startConnection(new BillingConnectionListener(this));
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Setup order matters. Views are bound before their listeners, and the ad controllers exist
     * before any refresh. remoteConfig is assigned before the fetch, and the runtime config is
     * published before share handling can start a download.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Draws edge to edge; the root view gets the system insets through its InsetsListener
        // instead.
        CommonUtil.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_home);
        Logger2.applyLocale(findViewById(android.R.id.content));

        View rootView = findViewById(R.id.home_root_view);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener(1));

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);
        // Dark status and navigation bar icons, matching light bar backgrounds.
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.colorPrimaryDark));

        blackWindow = findViewById(R.id.black_window);
        TextView blackWindowLabel = findViewById(R.id.black_window_label);
        ImageButton blackWindowCloseBtn = findViewById(R.id.black_window_close_btn);
        Button blackWindowDownBtn = findViewById(R.id.black_window_down_btn);
        WebView blackWindowWebView = findViewById(R.id.black_window_webview);
        ProgressBar blackWindowLoading = findViewById(R.id.black_window_loading);
        // The card starts hidden and takes up layout space while hidden.
        blackWindow.setVisibility(View.INVISIBLE);
        removeAdsButton = findViewById(R.id.RemoveAdsBtn);
        backButton = findViewById(R.id.BackButton);
        blackHoleButton=findViewById(R.id.BlackHoleBtn);
        statusLabel=findViewById(R.id.StatusLabel);
        loadingProgressBar=findViewById(R.id.LoadingProgressBar);
        filesButton=findViewById(R.id.FilesButton);
        // True on a fresh launch. On recreation it comes from the saved bundle and defaults to
        // false if the key is absent.
        startupAdPending = savedInstanceState == null || savedInstanceState.getBoolean("startupAdPending", false);
        Handler adHandler = new Handler(Looper.getMainLooper());
        // Both ad helpers receive callbacks bound to this activity. They must exist before
        // onResume, refreshBanner and updateStartupGate, which all dereference them.
        adEligibility = new AdEligibility(new EligibilityListener(this), new HomeCheck(1, this), new HomeTask(this, 9), new HomeTask(this, 5));
        interstitialController = new InterstitialController(new Analytics(17, this), new TaggedHolder(24, adHandler), new HomeCheck(2, this), new HomeCheck(3, this), new StringSupplier(0), new HomeTask(this, 0), new HomeTask(this, 6));
        privacyOptionsButton = findViewById(R.id.privacy_options_button);
        privacyOptionsButton.setOnClickListener(new HomeMenuClickListener(this, 0));
        // remoteConfig is still null at this point, so getAdMode returns 1 and the event records
        // mode "DISABLED".
        logAdEvent("home_created", "", null);
        // The status label and progress bar start fully transparent; startDownloadFromUrl makes
        // the label opaque.
        statusLabel.setAlpha(0.0f);

        loadingProgressBar.setAlpha(0.0f);

        // The four buttons share one listener type, told apart by the index passed in.
        blackHoleButton.setOnClickListener(new HomeMenuClickListener(this,1));

        filesButton.setOnClickListener(new HomeMenuClickListener(this,2));

        backButton.setOnClickListener(new HomeMenuClickListener(this,3));

        removeAdsButton.setOnClickListener(new HomeMenuClickListener(this,4));

        ConfigSettings settings=new ConfigSettings(1);
        settings.setMinimumFetchInterval(3600L);


        // A second settings object is built from the first and is the one handed to remoteConfig
        // below.
        ConfigSettings fetchSettings=new ConfigSettings(settings);

        remoteConfig = RemoteConfig.getInstance();
        // The consent controller is created after remoteConfig and before any refresh, because
        // cancelConsentCheck is a no-op until it exists.
        consentController = new ConsentController(this, new ConsentResultListener(this), new HomeCheck(0, this), new ResultMapper(1, this));


        remoteConfig.setConfigSettingsAsync(fetchSettings);

        FetchConfig fetchConfig=new FetchConfig();

        fetchConfig.appName="Blackhole";

        fetchConfig.appVersion="48";

        fetchConfig.apiKey="YOUR_API_KEY";

        fetchConfig.source=new HomeCallbacks(this);
        // Theme colors for the runtime. Primary goes to flags, primary-dark to min and max, and
        // accent to current and target.
        ColorConfig colorConfig = new ColorConfig();
        colorConfig.flags = getColor(R.color.colorPrimary);
        colorConfig.min = getColor(R.color.colorPrimaryDark);
        colorConfig.max = getColor(R.color.colorPrimaryDark);
        colorConfig.current = getColor(R.color.colorAccent);
        colorConfig.target = getColor(R.color.colorAccent);
        fetchConfig.colors=new ThemeColors(colorConfig);
        fetchConfig.modeHandler=new HomeCallbacks(this);
        fetchConfig.handler=new QualityRequestHandler();
        fetchConfig.reporter=new AnalyticsReporter(Analytics.get(this));

        // With no config source, Logger3.fail throws here. SdkInstance.runtime is never published, and
        // listeners, permissions, share handling, ads and billing are not set up.
        if(fetchConfig.source==null){
            Logger3.fail("ProgFetchConfig requires a ConfigSource");
            return;
        }

        // Copies the builder fields into the runtime object. Each cast requires that field to hold
        // exactly that type, or a ClassCastException ends onCreate here.
        final FetchRuntime config = new FetchRuntime();
        config.modeHolder = (ModeHolder) fetchConfig.modeHandler;
        config.handler = (QualityRequestHandler) fetchConfig.handler;
        config.appName = (String) fetchConfig.appName;
        config.appVersion = (String) fetchConfig.appVersion;
        config.apiKey = (String) fetchConfig.apiKey;
        config.homeCallbacks = (HomeCallbacks) fetchConfig.source;
        ThemeColors colors = (ThemeColors) fetchConfig.colors;
        // A null colors object falls back to ThemeColors.DEFAULT.
        config.theme = colors == null ? ThemeColors.DEFAULT : colors;
        Object reporter = (AnalyticsReporter) fetchConfig.reporter;
        // A null reporter falls back to ExtractionAnalytics.DEFAULT.
        config.analytics = reporter == null ? ExtractionAnalytics.DEFAULT : reporter;

        // Publishes the runtime statically, so code outside this activity can read it.
        SdkInstance.runtime=config;

        // SdkInstance.initialized mirrors whether the installed app is a debuggable build.
        if ((getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            SdkInstance.initialized = true;
        } else {
            SdkInstance.initialized = false;
        }

        ConfigUpdateHandler updateHandler = new ConfigUpdateHandler(1, this);
        // The returned subscription keeps this handler, so onDestroy can remove exactly this
        // listener.
        configSubscription = remoteConfig.addOnConfigUpdateListener(updateHandler);
        // A plain fetch, then fetch-and-activate whose completion goes to a HomeCallbacks bound to
        // this activity.
        remoteConfig.fetch();
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new HomeCallbacks(this));

        // Each permission is requested on its own, with its own request code, and only when not
        // already granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" },
                    PERMISSION_WRITE_EXTERNAL_STORAGE_CODE);
        }

        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ "android.permission.READ_EXTERNAL_STORAGE" },
                    PERMISSION_READ_EXTERNAL_STORAGE_CODE);
        }else{
            checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ "android.permission.INTERNET" },
                    PERMISSION_INTERNET);
        }

        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_MEDIA_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ "android.permission.ACCESS_MEDIA_LOCATION" },
                    PERMISSION_MEDIA_LOCATION);
        }

        refreshFilesButton();

        // Handles a launch through ACTION_SEND.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Start a download from a link shared as plain text
        if ((Intent.ACTION_SEND.equals(action)) && (type != null))
        {
            // Plain text is handled only when no consent UI is blocking; otherwise the shared text
            // is dropped.
            if ("text/plain".equals(type) && !dismissConsentIfShown())
            {

                String url=intent.getStringExtra(Intent.EXTRA_TEXT);
                if(url!=null)
                {
                    // Adds the URLs in the string to urlList
                    ArrayList<String> urlList=new ArrayList<String>();
                    Matcher m = Pattern.compile("\\b((?:https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:, .;]*[-a-zA-Z0-9+&@#/%=~_|])", Pattern.CASE_INSENSITIVE).matcher(url);
                    while (m.find())
                    {
                        urlList.add(url.substring(m.start(0),m.end(0)));
                    }

                    // Make sure the array is not empty...
                    if(urlList.isEmpty())
                    {
                        System.out.println("-1");
                    }
                    else
                    {
                        // Only the first URL found is used, and only in downloader mode.
                        if(settingsCode.equals(DOWNLOADER_MODE)){startDownloadFromUrl(urlList.get(0));}

                    }

                }

            }
        }


        // Any earlier auto-show post is removed first, so at most one is pending.
        mainHandler.removeCallbacks(autoShowRunnable);

        // Ad-free users get a banner refresh, which removes any banner because canShowAds is
        // false. Everyone else gets the auto-show task after SHOW_AD_AFTER.
        if (isAdFree()) {
            refreshBanner();
        } else {
            mainHandler.postDelayed(autoShowRunnable, SHOW_AD_AFTER);
        }

        connectBilling();
        cancelConsentCheck();
        // The launch event is logged only when the analytics holder has a FirebaseAnalytics
        // instance.
        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) Analytics.get(this).value;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("app_launch", null);
        }
    }

    /**
     * Tear-down. It marks the gate, the consent controller, the interstitial controller and the
     * eligibility helper destroyed, and ends the pending quality request. It then cancels queued
     * work, frees ad objects and ends billing before the superclass call.
     */
    @Override
    public final void onDestroy() {
        StartupGate gate = startupGate;
        gate.destroyed = true;
        gate.cancel();
        ConsentController consentController = this.consentController;
        if (consentController != null) {
            consentController.destroyed = true;
            consentController.release();
        }
        // Advancing requestId makes any request still tagged with the old id fail the id check in
        // tryShowQualityDialog.
        requestId = requestId + 1;
        downloadActive = false;
        PendingRequest pending = pendingRequest;
        // The fields are cleared before the dialog is dismissed and the callback gets null. Code
        // run by those calls then finds nothing pending.
        pendingRequest = null;
        AlertDialog dialog = this.qualityDialog;
        qualityDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pending != null) {
            ((QualityCallback) pending.callback).onResult(null);
        }
        // Removes every callback on delayHandler, including the load timeout and any gate timeout.
        delayHandler.removeCallbacksAndMessages(null);
        MediaDownloader task = pendingTask;
        if (task != null) {
            task.cancel();
        }
        RemoteConfig.Registration subscription = configSubscription;
        // Removes only the config listener added in onCreate.
        if (subscription != null) {
            subscription.remove();
            configSubscription = null;
        }
        mainHandler.removeCallbacks(autoShowRunnable);
        foreground = false;
        InterstitialController interstitialController = this.interstitialController;
        if (interstitialController != null) {
            interstitialController.destroyed = true;
            // The controller's load generation is advanced as it is marked destroyed.
            long loadGeneration = interstitialController.loadGeneration;
            interstitialController.loadGeneration = loadGeneration + 1;
            LoadedAd loadedAd = interstitialController.loadedAd;
            if (loadedAd != null) {
                loadedAd.destroy();
                interstitialController.loadedAd = null;
            }
            Analytics adHolder = interstitialController.adHolder;
            MaxInterstitialAd interstitialAd = (MaxInterstitialAd) adHolder.value;
            if (interstitialAd != null) {
                // The listener is detached before destroy, so no further ad events reach the
                // activity.
                interstitialAd.setListener(null);
                ((MaxInterstitialAd) adHolder.value).destroy();
                adHolder.value = null;
            }

            LoadedAd pendingAd = interstitialController.pendingAd;
            if (pendingAd != null) {
                pendingAd.destroy();
                interstitialController.pendingAd = null;
            }
            interstitialController.callback = null;

            TaggedHolder handlerHolder = interstitialController.handlerHolder;
            RetryTask retryTask = interstitialController.retryTask;
            Handler handler = (Handler) handlerHolder.value;
            // Drops any queued retry from the controller's own handler.
            handler.removeCallbacks(retryTask);

        }
        // The eligibility helper's generation is advanced as it is marked destroyed.
        AdEligibility eligibility = adEligibility;
        if (eligibility != null) {
            eligibility.destroyed = true;
            eligibility.generation = eligibility.generation + 1;
        }
        MaxAdView banner = bannerAdView;
        if (banner != null) {
            banner.destroy();
            bannerAdView = null;
        }
        // The container is emptied even when no banner object was held.
        ViewGroup bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    /**
     * Request code 20 carries a picked video. Its URI is turned into a file path, the video editor
     * is opened on that path, and a follow-up HomeTask runs on the UI thread.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String mediaPath = null;
        // Only request code 20 with RESULT_OK and non-null data is handled; anything else is just
        // logged.
        if (resultCode == RESULT_OK && requestCode == 20 && data != null) {
            Uri videoUri = data.getData();
            if (videoUri != null) {
                try {
                    mediaPath = resolveVideoPath(this, videoUri);
                    if (mediaPath != null) {
                        VideoEditorLauncher.open(mediaPath, this);
                        runOnUiThread(new HomeTask(this, 1));
                    } else {
                        Log.e("VideoEditor", "Failed to resolve real file path from URI.");
                    }
                } catch (Exception e) {
                    Log.e("VideoEditor", "Error resolving video file: " + e.getMessage(), e);
                }
            } else {
                Log.e("VideoEditor", "Video URI is null.");
            }
        } else {
            Log.e("VideoEditor", "Invalid result or request code.");
        }
    }

    /**
     * A "file" URI returns its path directly, a "content" URI is looked up through the "_data"
     * column, and any other scheme gives null. Null also comes back for an empty cursor, or when
     * the column is missing, since getColumnIndexOrThrow throws and the catch logs it. The cursor
     * is closed by try-with-resources in every case.
     */
    public static String resolveVideoPath(Home activity, Uri videoUri) {
        String scheme = videoUri.getScheme();
        if (!"content".equalsIgnoreCase(scheme)) {
            if ("file".equalsIgnoreCase(scheme)) {
                return videoUri.getPath();
            }
            return null;
        }

        String column = "_data";
        String[] projection = new String[]{column};
        try {
            try (Cursor cursor = activity.getContentResolver().query(videoUri, projection, null, null, null);) {
                if (cursor != null && cursor.moveToFirst()) {
                    int checkedIndex = cursor.getColumnIndexOrThrow(column);
                    String mediaPath = cursor.getString(checkedIndex);
                    return mediaPath;
                }
            }
        } catch (Exception error) {
            Log.e("VideoEditor", "Error getting real path: " + error.getMessage(), error);
        }

        return null;
    }

    /**
     * Always removes the old timeout. A new 90 s one is posted only while a download is active and
     * no quality choice is waiting, so the timeout does not run while the user is choosing.
     */
    public final void schedulePendingTimeout() {
        Handler handler = delayHandler;
        HomeTask timeout = loadTimeoutRunnable;
        handler.removeCallbacks(timeout);
        if (downloadActive && pendingRequest == null) handler.postDelayed(timeout, LOAD_TIMEOUT);
    }

    /**
     * Returns to idle. It cancels the gate, clears the download flag, ends any pending quality
     * request with null, restores the button, and zeroes and hides the progress bar. It does not
     * touch requestId; stopDownload does that.
     */
    public final void resetPendingAd() {
        StartupGate gate = startupGate;
        gate.cancel();
        downloadActive = false;
        PendingRequest request = pendingRequest;
        pendingRequest = null;
        AlertDialog dialog = qualityDialog;
        qualityDialog = null;
        if (dialog != null) dialog.dismiss();
        if (request != null) ((QualityCallback) request.callback).onResult(null);
        delayHandler.removeCallbacks(loadTimeoutRunnable);
        blackHoleButton.setEnabled(true);
        blackHoleButton.setAlpha(1.0f);
        blackHoleButton.clearAnimation();
        loadingProgressBar.setIndeterminate(false);
        loadingProgressBar.setAlpha(0f);
        loadingProgressBar.setProgress(0);
        updateStartupGate();
    }

    /**
     * The downloader is cancelled and requestId advanced before the reset, so any later result
     * from the old task carries an outdated id.
     */
    public final void stopDownload(String status) {
        MediaDownloader task = pendingTask;
        if (task != null) {
            task.cancel();
        }
        requestId = requestId + 1;
        resetPendingAd();
        statusLabel.setText(status);
    }

    /**
     * Sends one event per call to logcat under "BHAds" and to analytics as "bh_interstitial".
     * Flags are sent as 1L/0L. getAdMode returns only 1, 2 or 3, so the mode switch always maps to
     * a name.
     */
    public final void logAdEvent(String reason, String mode, MaxError error) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("stage", reason);
        payload.put("detail", mode);
        payload.put("app_version", "48");
        payload.put("mode", switch (getAdMode()) {
            case 1 -> "DISABLED";
            case 2 -> "BANNER";
            case 3 -> "INTERSTITIAL";
            default -> throw new NullPointerException();
        });
        payload.put("startup_pending", startupAdPending ? 1L : 0L);
        payload.put("download_active", downloadActive ? 1L : 0L);
        payload.put("foreground", foreground ? 1L : 0L);
        payload.put("sdk_ready", sdkReady ? 1L : 0L);
        // max_error_code is added for any error. The mediated network code is added only for the
        // "display_failed" stage.
        if (error != null) {
            payload.put("max_error_code", error.getCode());
            if ("display_failed".equals(reason))
                payload.put("network_error_code", error.getMediatedNetworkErrorCode());
        }
        Log.i("BHAds", payload.toString());
        Analytics.get(this).logEvent("bh_interstitial", payload);
    }

    /**
     * The error must be non-null, since its code is read directly. If a waterfall is present, one
     * line is written per network response, with "unknown" for a missing network and "none" for no
     * error.
     */
    public final void logAdError(String stage, MaxError error) {
        logAdEvent(stage, "", error);
        Log.w(
                "BHAds",
                stage
                        + " code="
                        + error.getCode()
                        + " message="
                        + error.getMessage());
        if ("display_failed".equals(stage)) {
            Log.w(
                    "BHAds",
                    "network_code="
                            + error.getMediatedNetworkErrorCode()
                            + " network_message="
                            + error.getMediatedNetworkErrorMessage());
        }
        if (error.getWaterfall() != null) {
            for (MaxNetworkResponseInfo response : error.getWaterfall().getNetworkResponses()) {
                MaxError networkError = response.getError();
                Log.w(
                        "BHAds",
                        "network="
                                + (response.getMediatedNetwork() == null
                                        ? "unknown"
                                        : response.getMediatedNetwork().getName())
                                + " state="
                                + response.getAdLoadState()
                                + " latency_ms="
                                + response.getLatencyMillis()
                                + " error="
                                + (networkError == null
                                        ? "none"
                                        : networkError.getCode() + ":" + networkError.getMessage()));
            }
        }
    }

    /**
     * Refreshes consent first. If no startup ad is pending, it only updates the gate. Otherwise
     * the first failing check, in the fixed order below, names the status. For example, with
     * everything ready but no ad loaded, the status is "ad_not_loaded". The status is logged only
     * when it changes.
     */
    public final void updateStartupGate() {
        cancelConsentCheck();
        String status;
        if (!startupAdPending) {
            startupGate.update();
            return;
        }
        else if (!sdkReady) status = "sdk_not_initialized";
        else if (!canShowAds()) status = "entitlement_or_privacy";
        else if (getAdMode() != 3) status = "ad_mode";
        else if (!DOWNLOADER_MODE.equals(settingsCode)) status = "not_downloader_mode";
        else if (!isUiReadyForAd()) status = "activity_or_modal";
        else if (interstitialController.showing) status = "already_showing";
        else status = interstitialController.loadedAd != null ? "ready" : "ad_not_loaded";
        if (!status.equals(startupStatus)) {
            startupStatus = status;
            logAdEvent("startup_gate", status, null);
        }
        // Only "ready" shows the interstitial, under the "startup" placement with two completion
        // tasks. The gate is updated afterwards either way.
        if ("ready".equals(status)) {
            interstitialController.show("startup", new HomeTask(this, 2), new HomeTask(this, 7));
        }
        startupGate.update();
    }

    /**
     * A showing dialog takes window focus from the activity. Focus held by the quality dialog's
     * decor view therefore counts as ready, as long as a quality request is pending.
     */
    public final boolean isUiReadyForAd() {
        return foreground
                && !isFinishing()
                && !isDestroyed()
                && (hasWindowFocus()
                        || pendingRequest != null
                                && isQualityDialogShowing()
                                && qualityDialog.getWindow().getDecorView().hasWindowFocus())
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                && (consentController == null || !consentController.isBlocking());
    }

    /**
     * Refreshes the consent controller and returns true while it is blocking. Callers treat true
     * as a reason to stop.
     */
    public final boolean dismissConsentIfShown() {
        if (consentController != null && consentController.isBlocking()) {
            cancelConsentCheck();
            return true;
        }
        return false;
    }

    /**
     * Returns without clearing the flag while the UI is busy, so a later resume or focus change
     * can retry. The flag is cleared before the dialog is built, so the picker is not shown twice.
     */
    public final void maybeShowVideoPicker() {
        if (!pickVideoPending || !isUiReadyForAd()
                || interstitialController.showing || adEligibility.formShowing) return;
        pickVideoPending = false;
        if (isUiReadyForAd()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Logger2.getFormattedString(this, R.string.select_video));
            String message = Logger2.getFormattedString(this, R.string.mute_video_prompt);
            builder.setMessage(message);
            String chooseText = Logger2.getFormattedString(this, R.string.choose_video);
            ChooseVideoClickListener chooseListener = new ChooseVideoClickListener(this);
            builder.setPositiveButton(chooseText, chooseListener);
            String cancelText = Logger2.getFormattedString(this, R.string.cancel);
            CancelClickListener cancelListener = new CancelClickListener();
            builder.setNegativeButton(cancelText, cancelListener);
            builder.create().show();
        }
    }

    // 1 = disabled, 2 = banner, 3 = interstitial
    public final int getAdMode() {
        // Example values: "adBanner" gives 2 and "ADINTERSTITIAL" gives 3, since both checks
        // ignore case. A blank value gives 1 in downloader mode and 2 otherwise, any other value
        // gives 1, and a null remoteConfig also gives 1.
        RemoteConfig config = remoteConfig;
        if (config != null) {
            String adType = config.getString("currentAdType");
            boolean downloaderMode = DOWNLOADER_MODE.equals(settingsCode);
            String trimmed = adType.trim();
            if (trimmed.isEmpty()) {
                if (downloaderMode) {
                    return 1;
                }
            } else if (!"adBanner".equalsIgnoreCase(trimmed)) {
                if ("adInterstitial".equalsIgnoreCase(trimmed)) {
                    return 3;
                }
                return 1;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Requires an initialized SDK, a live activity, no ad-free period, and an eligibility helper
     * that is not destroyed, showing a form or blocked.
     */
    public final boolean canShowAds() {
        return sdkReady
                && !isFinishing()
                && !isDestroyed()
                && !isAdFree()
                && !adEligibility.destroyed
                && !adEligibility.formShowing
                && !adEligibility.blocked;
    }

    /**
     * Shows the privacy options button only when required, and disables it while a form is
     * showing.
     */
    public final void refreshBanner() {
        if (interstitialController == null || isFinishing() || isDestroyed()) return;
        if (privacyOptionsButton != null) {
            privacyOptionsButton.setVisibility(adEligibility.isPrivacyOptionsRequired() ? android.view.View.VISIBLE : android.view.View.GONE);
            privacyOptionsButton.setEnabled(!adEligibility.formShowing);
        }
        interstitialController.refresh();
        // The banner is created once and added to the container only while in the foreground, then
        // its auto-refresh is restarted on each call. When ads are not allowed or the mode is not
        // banner, the banner is destroyed and the container emptied. The startup gate is
        // re-evaluated at the end either way.
        if (canShowAds() && getAdMode() == 2) {
            if (foreground) {
                if (bannerAdView == null) {
                    bannerAdView = new MaxAdView(BANNER_ID);
                    bannerAdView.setLayoutParams(
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    getResources().getDimensionPixelSize(R.dimen.banner_height)));
                    bannerAdView.setBackgroundColor(android.graphics.Color.BLACK);
                    ((FrameLayout) findViewById(R.id.banner_container)).addView(bannerAdView);
                    bannerAdView.loadAd();
                }
                bannerAdView.startAutoRefresh();
            }
        } else {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            FrameLayout bannerContainer = findViewById(R.id.banner_container);
            if (bannerContainer != null) bannerContainer.removeAllViews();
        }
        updateStartupGate();
    }

    /**
     * Acts only for the current request, while a download is active, and with the activity
     * resumed, focused or behind the quality dialog. Consent dialogs, a showing interstitial and
     * an eligibility form all block it.
     */
    public final void tryShowQualityDialog() {
        if (pendingRequest == null
                || pendingRequest.id != requestId
                || !downloadActive
                || !foreground
                || isFinishing()
                || isDestroyed()
                || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                || !hasWindowFocus() && (pendingRequest == null
                        || !isQualityDialogShowing()
                        || !qualityDialog.getWindow().getDecorView().hasWindowFocus())
                || (consentController != null
                        && consentController.dialog != null
                        && consentController.dialog.isShowing())
                || interstitialController.showing
                || adEligibility.formShowing) return;
        // The dialog is built once per pending request. Button clicks and dismissal both report
        // through "choose", which wraps the choice listener together with a shared AtomicBoolean.
        if (qualityDialog == null) {
            JSONArray formats = (JSONArray) pendingRequest.formats;
            PendingRequest request = pendingRequest;
            QualityChoice choiceListener = new QualityChoice(this, 15, request);
            AtomicBoolean complete = new AtomicBoolean();
            QualityChoice choose = new QualityChoice(complete, 26, choiceListener);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = ViewFactory.dpToPx(this, 24);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(android.graphics.Color.rgb(24, 24, 24));
            layout.addView(
                    ViewFactory.createLabel(
                            this,
                            Logger2.getFormattedString(this, R.string.download_quality),
                            24));
            layout.addView(
                    ViewFactory.createLabel(
                            this,
                            Logger2.getFormattedString(this, R.string.quality_prompt),
                            16));
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(layout);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(scrollView)
                    .create();
            String[] ids = {"sd", "md", "hd"};
            int[] buttons = {R.id.quality_sd, R.id.quality_md, R.id.quality_hd};
            int[] labels = {R.string.quality_sd, R.string.quality_md, R.string.quality_hd};
            int count = 0;
            // Buttons follow the fixed order sd, md, hd, and appear only for formats present in
            // the request; ids match ignoring case. For example, formats [{"id":"HD","size":"12
            // MB"}] give one hd button reading its label, a line break, then "12 MB".
            for (int index = 0; index < ids.length; index++) {
                String quality = ids[index];
                // Find the format entry whose id matches this quality
                JSONObject format = null;
                for (int formatIndex = 0; formatIndex < formats.length(); formatIndex++) {
                    JSONObject candidate = formats.optJSONObject(formatIndex);
                    if (candidate != null && quality.equalsIgnoreCase(candidate.optString("id"))) {
                        format = candidate;
                        break;
                    }
                }
                if (format == null) continue;
                count++;
                String size = format.optString("size").trim();
                Button button = new Button(this);
                button.setId(buttons[index]);
                button.setAllCaps(false);
                button.setMinHeight(ViewFactory.dpToPx(this, 72));
                button.setText(
                        Logger2.getFormattedString(this, labels[index])
                                + (size.isEmpty() ? "" : "\n" + size));
                button.setTextColor(getColor(R.color.colorPrimaryDark));
                button.setBackgroundTintList(
                        ColorStateList.valueOf(getColor(R.color.colorPrimary)));
                button.setOnClickListener(
                        new QualityChoiceClickListener(choose, quality, dialog));
                layout.addView(button);
            }
            Button cancel = new Button(this);
            cancel.setText(Logger2.getFormattedString(this, R.string.cancel));
            cancel.setOnClickListener(new DismissClickListener(12, dialog));
            layout.addView(cancel);
            dialog.setOnDismissListener(new DismissListener(1, choose));
            // With no matching format, null is reported at once and no dialog is kept or shown.
            if (count == 0) {
                choose.select(null);
                dialog = null;
            }
            qualityDialog = dialog;
            // The focus listener lets focus changes on the dialog window reach the activity.
            if (dialog != null) {
                dialog.getWindow()
                        .getDecorView()
                        .getViewTreeObserver()
                        .addOnWindowFocusChangeListener(
                                new DialogFocusListener(this));
            }
        }

        // The dialog is shown only if not already visible; a HomeTask is then posted to run after
        // the dialog's view is laid out.
        if (qualityDialog != null && !isQualityDialogShowing()) {
            qualityDialog.show();
            qualityDialog
                    .getWindow()
                    .getDecorView()
                    .post(new HomeTask(this, 0));
        }
    }

    /**
     * Counts the dialog as showing only if it reports showing and its window and decor view exist,
     * with the decor view VISIBLE.
     */
    public final boolean isQualityDialogShowing() {
        return qualityDialog != null
                && qualityDialog.isShowing()
                && qualityDialog.getWindow() != null
                && qualityDialog.getWindow().getDecorView().getVisibility()
                        == android.view.View.VISIBLE;
    }

    /**
     * Asks the consent controller to re-evaluate; this does nothing until the controller exists.
     */
    public final void cancelConsentCheck() {
        if (consentController != null) consentController.update();
    }

    /**
     * Marks the activity as background for the ad code and stops banner auto-refresh. onPause uses
     * it, and applyRemoteConfig calls it before opening HowTo.
     */
    public final void pauseAdsUi() {
        foreground = false;
        interstitialController.setForeground(false);
        startupGate.update();
        if (bannerAdView != null) bannerAdView.stopAutoRefresh();
    }

    @Override
    public final void onPause() {
        pauseAdsUi();
        super.onPause();
    }

    /**
     * foreground is set before any checks that read it. The ad SDK is initialized at most once:
     * either marked ready at once, or initialized with a HomeCallbacks listener. After that the
     * dialogs and banner are refreshed, the auto-show post is rescheduled, and billing is
     * connected or queried.
     */
    @Override
    public final void onResume() {
        super.onResume();
        foreground = true;
        if (consentController != null) {
            consentController.refreshRunnable.run();
            consentController.update();
        }
        if (!sdkReady && !sdkInitStarted && foreground) {
            AppLovinSdk sdk = AppLovinSdk.getInstance(this);
            if (sdk.isInitialized()) {
                sdkReady = true;
                logAdEvent("sdk_ready", "already_initialized", null);
                refreshBanner();
            } else {
                sdkInitStarted = true;
                logAdEvent("sdk_init_started", "", null);
                sdk.initialize(
                        AppLovinSdkInitializationConfiguration.builder(
                                        SDK_KEY)
                                .setMediationProvider("max")
                                .build(),
                        new HomeCallbacks(this));
            }
        }
        interstitialController.setForeground(true);
        tryShowQualityDialog();
        refreshBanner();
        maybeShowVideoPicker();
        mainHandler.removeCallbacks(autoShowRunnable);
        if (isAdFree()) {
            refreshBanner();
        } else {
            mainHandler.postDelayed(autoShowRunnable, SHOW_AD_AFTER);
        }
        if (billingClient == null || !billingClient.isReady()) {

            connectBilling();
        } else {
            queryPurchases();
        }
    }

    /**
     * Submits a "subs" query with a 30000 ms timeout. If submission returns null, the listener
     * receives the client's error result and an empty list right away.
     */
    public final void queryPurchases() {
        if (billingClient != null && billingClient.isReady()) {
            BillingClient client = billingClient;
            QueryResultListener listener = new HomeCallbacks(this);
            if (BillingClient.submit(new QueryTask(client, listener, "subs"), 30000L,
                    new TimeoutTask(client, false, listener, 18), client.getHandler(), client.getExecutor()) == null) {
                BillingResult result = client.getErrorResult();
                client.logResult(25, 9, result);
                ListCursor emptyList = FixedList.EMPTY_CURSOR;
                listener.onQueryResult(result, BillingConstants.EMPTY_LIST);
            }
        }
    }

    /**
     * The user is ad-free if any purchase lists "remove_ads" and its purchaseState is not 4; a
     * missing state reads as 1. On a match, expiry is set to now + 604800000 ms (seven days).
     * Otherwise the key is removed, so isAdFree returns false.
     */
    public final void handlePurchases(List purchases) {
        boolean hasVipSubscription = false;
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            PurchaseRecord purchase = (PurchaseRecord) next;
            JSONObject json = purchase.json;
            if (json.optInt("purchaseState", 1) != 4 && purchase.getProducts().contains("remove_ads")) {
                hasVipSubscription = true;
                break;
            }
        }
        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (hasVipSubscription) {
            editor.putLong("expiryTime", System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L);
        } else {
            editor.remove("expiryTime");
        }
        editor.apply();
        // apply updates the in-memory preferences at once, so the UI task that follows already
        // sees the new expiry.
        runOnUiThread(new HomeTask(this, 3));
    }

    /**
     * Losing focus only updates the gate. Gaining focus refreshes consent, then retries the
     * quality dialog, the startup ad and the video picker.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) startupGate.update();
        if (hasFocus) cancelConsentCheck();
        if (hasFocus && interstitialController != null) {
            tryShowQualityDialog();
            updateStartupGate();
            maybeShowVideoPicker();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps a startup ad decision across recreation instead of resetting it to true.
        outState.putBoolean("startupAdPending", startupAdPending);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rejects the request when consent UI blocks, a download is active, or the link is blank.
     * Otherwise it shows progress and advances requestId, tagging both steps with the new id. The
     * start step wraps the download step.
     */
    public final void startDownloadFromUrl(String url) {
        if (dismissConsentIfShown()) return;

        if (downloadActive)
        {
            Toast.makeText(getBaseContext(), Logger2.getFormattedString(this, R.string.task_in_progress), Toast.LENGTH_SHORT).show();
            return;
        }
        if (url == null || url.trim().isEmpty()) {
            Toast.makeText(getBaseContext(), Logger2.getFormattedString(this, R.string.invalid_link), Toast.LENGTH_SHORT).show();
            return;
        }

        statusLabel.setAlpha(1.0f);
        statusLabel.setText(Logger2.getFormattedString(this, R.string.please_wait));

        Animation animation = AnimationUtils.loadAnimation(
                this,
                R.anim.pulse);
        blackHoleButton.startAnimation(animation);

        final String downloadUrl = url.trim();
        blackHoleButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        requestId++;
        downloadActive = true;
        blackHoleButton.setEnabled(false);
        blackHoleButton.setAlpha(0.45f);
        schedulePendingTimeout();

        updateStartupGate();
        final long activeRequest = requestId;
        DownloadStep download = new DownloadStep(
                this,
                downloadUrl,
                activeRequest,
                3);
        delayHandler.removeCallbacks(loadTimeoutRunnable);
        DownloadStep start = new DownloadStep(
                this,
                activeRequest,
                download,
                4);
        // If the gate is destroyed or already holds a pending task, this start is neither run nor
        // queued. While the gate's condition holds, the start is parked with a 3000 ms timeout;
        // otherwise it runs at once.
        StartupGate gate = startupGate;
        if (!gate.destroyed && (DownloadStep) gate.pendingTask == null) {
            // Defer the start while the gate condition holds, with a timeout
            if (!gate.waiting && ((HomeCheck) gate.condition).getAsBoolean()) {
                gate.waiting = true;
                gate.pendingTask = start;
                GateTimeout timeout = new GateTimeout(5, gate);
                gate.timeoutTask = timeout;
                gate.owner.value.delayHandler.postDelayed(timeout, 3000L);
                return;
            }
            start.run();
        }
    }

    /**
     * Request codes passed with each permission request in onCreate.
     */
    static final int PERMISSION_WRITE_EXTERNAL_STORAGE_CODE = 33,
    PERMISSION_READ_EXTERNAL_STORAGE_CODE = 11,
    PERMISSION_INTERNET = 22,
    PERMISSION_MEDIA_LOCATION = 44;

    /**
     * Compared for exact equality against settingsCode; only a match turns on downloader features.
     */
    public static final String DOWNLOADER_MODE="C977296917653299AD3C4738DD29FEFF";

    private static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";

    private static final String SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";

    /**
     * 90 000 ms, so a download with no quality request yet times out after 90 seconds.
     */
    private static final long LOAD_TIMEOUT = 90_000L;

    /**
     * Delay of 3000 ms before autoShowRunnable runs after create or resume.
     */
    private static final long SHOW_AD_AFTER = 3000L;


    /**
     * Parsed from "api_method_options"; if parsing fails, the previous value stays.
     */
    public JSONObject configJson;

    /**
     * Card that onCreate binds and hides at start.
     */
    public CardView blackWindow;


    /**
     * Takes the activated remote config values: the mode code (settings), the extraction method options,
     * the back button and the one-time how-to for downloader mode, and the stored mode.
     */
    public final void applyRemoteConfig() {
        Home home = this;
        SharedPreferences sharedPreferences = home.getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String previousCode = home.settingsCode;
        // The previous code stays in previousCode so the save check below compares against the old
        // value, not the freshly fetched one.
        home.settingsCode = home.remoteConfig.getString("settings");
        try {
            home.configJson = new JSONObject(home.remoteConfig.getString("api_method_options"));
        } catch (JSONException e) {
            Log.e("Error", "Error", e);
        }
        if (home.settingsCode.equals(DOWNLOADER_MODE)) {
            home.backButton.setVisibility(View.VISIBLE);
            // The how-to opens only once, tracked by "FirstTimeOpen", and only when the consent
            // controller is not active. The ads UI is paused first, so the ad code treats the
            // activity as background.
            if (!home.consentController.isActive() && sharedPreferences.getString("FirstTimeOpen", "yes").contentEquals("yes")) {
                editor.putString("FirstTimeOpen", "no");
                editor.apply();
                home.pauseAdsUi();
                home.startActivity(new Intent(home, HowTo.class));
            }
        } else {
            home.backButton.setVisibility(View.INVISIBLE);
        }
        Objects.toString(home.configJson);
        // The new code is stored only if the previous one was not downloader mode. For example, ""
        // then X stores X; once DOWNLOADER_MODE is current, later codes are not saved.
        if (!previousCode.equals(DOWNLOADER_MODE)) {
            editor.putString("SETNG", home.settingsCode);
            editor.apply();
        }
        home.cancelConsentCheck();
    }

    // Enables the files button only in downloader mode
    public final void refreshFilesButton() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // A missing preference reads as "", which never equals DOWNLOADER_MODE.
        settingsCode = pref.getString("SETNG", "");
        boolean downloaderMode = DOWNLOADER_MODE.equals(settingsCode);
        // Outside downloader mode the button stays visible but cannot be clicked, focused or
        // reached by accessibility services.
        filesButton.setVisibility(View.VISIBLE);
        filesButton.setEnabled(downloaderMode);
        filesButton.setClickable(downloaderMode);
        filesButton.setFocusable(downloaderMode);
        filesButton.setImportantForAccessibility(downloaderMode
                ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }





}

/*
 * Looks up a downloadable video for a page URL by trying extraction methods in turn and reporting
 * the outcome through a ResultCallback. The methods array works as a queue: runNextStep takes its
 * first entry and dispatches to the remote API, local or JS step, and a step that throws while
 * starting calls runNextStep again. startDownload turns a list of responses into one chosen video,
 * or posts the choice to the main thread, and notifyDownload delivers success or failure. The
 * untyped fields hold different kinds of objects depending on the constructor used.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnono.blackhole.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadTask {
    /**
     * Holds the Context passed to either constructor.
     */
    public Object context;
    /**
     * Cast to ResultCallback wherever a result is delivered; the tooltip constructor stores an
     * int[2] here and the type-2 constructor leaves it null, so it has to be assigned before any
     * result is reported.
     */
    public Object callback;
    /**
     * Page URL as a String in type-2 mode, starting empty and read by every step and the analytics
     * host lookup; in tooltip mode it holds the inflated tooltip View.
     */
    public Object url;

    /**
     * Queue of remaining method names as a String[]; null or empty means nothing is left to try.
     * The tooltip constructor stores a Rect here instead.
     */
    public Object methods;

    /**
     * Label passed to analytics, "unknown" by default in type-2 mode; in tooltip mode it is the
     * message TextView.
     */
    public Object label;

    public Object windowParams;
    /**
     * In type-2 mode the runtime's HomeCallbacks, from which runRemoteStep reads the remote
     * config; in tooltip mode an int[2].
     */
    public Object holder;

    /**
     * Type 2 prepares a download task; every other value builds a translucent sub-panel tooltip
     * window from the abc_tooltip layout.
     */
    public DownloadTask(Context context, int type) {
        switch (type) {
            case 2:
                this.url = "";
                this.label = "unknown";
                this.holder = SdkInstance.getRuntime().homeCallbacks;
                this.context = context;
                return;
            default:
                this.windowParams = new WindowManager.LayoutParams();
                this.methods = new Rect();
                this.holder = new int[2];
                this.callback = new int[2];
                this.context = context;
                View v = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
                this.url = v;
                this.label = (TextView) v.findViewById(R.id.message);

                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) this.windowParams;
                lp.setTitle(DownloadTask.class.getSimpleName());
                lp.packageName = context.getPackageName();
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.format = PixelFormat.TRANSLUCENT;
                lp.windowAnimations = R.style.Animation_AppCompat_Tooltip;
                // The window neither takes focus nor receives touches, so touches go to the
                // windows behind it.
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
    }

    /**
     * Builds a JSON object holding the methods and the locators.
     *
     * @param methods  the value stored under "METHODS".
     * @param locators the values stored under "LOCATOR".
     * @return the JSON object, or null if it could not be built.
     */
    public static JSONObject createStepConfig(String methods, String... locators) {
        JSONObject config = new JSONObject();
        try {
            // For createStepConfig("LOCAL", "a", "b") the result is
            // {"METHODS":"LOCAL","LOCATOR":["a","b"]}; a JSONException is reported and becomes a
            // null return, so callers must handle null.
            JSONArray locatorArray = new JSONArray(locators);
            config.put("METHODS", methods);
            config.put("LOCATOR", locatorArray);
            return config;
        } catch (JSONException e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Converts a JSON object whose values are JSON objects into a map of maps.
     */
    public static HashMap toNestedMap(JSONObject json) throws JSONException {
        // Only one level is flattened: getJSONObject throws JSONException when a top-level value
        // is not an object, and inner values are copied as they are, so deeper JSONObjects or
        // JSONArrays stay in org.json form. An empty object gives an empty map.
        HashMap map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject inner = json.getJSONObject(key);
            HashMap innerMap = new HashMap<>();
            Iterator<String> innerKeys = inner.keys();
            while (innerKeys.hasNext()) {
                String innerKey = innerKeys.next();
                innerMap.put(innerKey, inner.get(innerKey));
            }
            map.put(key, innerMap);
        }
        return map;
    }

    /**
     * Notifies the download attempt.
     *
     * @param video        The video part of the response.
     * @param progfetchUrl the progfetch URL.
     * @param subs         Extra data passed on with the result.
     */
    public void notifyDownload(JSONObject video, String progfetchUrl, Map subs) {
        // The check looks at the nested "video" object, but on success the whole outer object is
        // passed on; when the nested object is missing or fails the check, the outer object is
        // dropped.
        if (video == null || !NetworkResponse.hasVideo(video.optJSONObject("video"))) {
            video = null;
        }
        // Failure is reported only when neither a usable video object nor a ProgFetch URL is left;
        // otherwise success is reported even if one of the two is null.
        if (video == null && progfetchUrl == null) {
            ((ResultCallback) this.callback).onResult(false, null, "No download available.", null, null, null);
            return;
        }
        ((ResultCallback) this.callback).onResult(true, progfetchUrl, "", video, null, subs);

    }

    /**
     * Starts the download process.
     *
     * @param progfetchUrl The ProgFetch URL of the video to download.
     * @param responses    The list of responses.
     * @param subs         Extra data passed on with the result.
     */
    public void startDownload(String progfetchUrl, JSONArray responses, Map subs) {
        // The rest of the method reads the wrapper's responses list and url field rather than the
        // raw arguments.
        NetworkResponse networkResponse = new NetworkResponse(responses, progfetchUrl);
        ArrayList<JSONObject> validResponses = (ArrayList<JSONObject>) networkResponse.responses;
        JSONObject videoDetail = null;

        int mode = SdkInstance.getRuntime().modeHolder.get();
        // A stored mode of 0 is treated as mode 1.
        mode = mode == 0 ? 1 : mode;

        String preferredQuality = getPreferredQuality(mode);

        // The choice is made here with at most one response, with a non-null preference (modes 2
        // to 4), or outside mode 5 when some response is flagged main. Otherwise, e.g. mode 1 with
        // three responses none flagged main, or mode 5 with two or more responses, the decision is
        // posted to the main thread as a TaskDispatcher with code 18.
        if (validResponses.size() <= 1 || preferredQuality != null || (mode != 5 && hasMainResponse(validResponses))) {
            // Fallback order: what pickResponse returns for the preference, then the first
            // response flagged main, then the first response; with an empty list videoDetail stays
            // null and notifyDownload decides from the URL alone.
            videoDetail = networkResponse.pickResponse(preferredQuality);

            if (videoDetail == null) {
                for (JSONObject o : validResponses) {
                    if (o.optBoolean("main", false)) {
                        videoDetail = o;
                        break;
                    }
                }
            }

            if (videoDetail == null && !validResponses.isEmpty()) {
                videoDetail = validResponses.get(0);
            }

            notifyDownload(videoDetail, (String) networkResponse.url, subs);
        } else {
            new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, networkResponse, subs, 18));
        }
    }

    // Helper: Determine the preferred language based on the mode
    private String getPreferredQuality(int mode) {
        // Modes 1 and 5 give null, modes 2 to 4 give an empty string, and any other mode reaches
        // throw null, which raises a NullPointerException out of startDownload.
        switch (mode) {
            case 5:
                return null;
            case 4:
                return "";
            case 3:
                return "";
            case 2:
                return "";
            case 1:
                return null;
            default:
                throw null;
        }
    }

    // Helper: Check if any valid response is marked as main
    private boolean hasMainResponse(List<JSONObject> validResponses) {
        // Returns true at the first response whose "main" flag is true; a missing flag counts as
        // false.
        for (JSONObject response : validResponses) {
            if (response.optBoolean("main", false)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs the next remaining method.
     *
     * @param message The error reported when no method is left.
     */
    public void runNextStep(String message) {
        Context context = (Context) this.context;
        // When the queue is null or empty, the caller's message becomes the failure reason.
        if (this.methods == null || ((String[]) this.methods).length == 0) {
            ((ResultCallback) this.callback).onResult(false, null, message, null, null, null);
            return;
        }
        String currentMethod = ((String[]) this.methods)[0];

        // The method is removed before it runs, so a step that fails and calls runNextStep moves
        // on instead of repeating it; ["REMOTE","LOCAL"] leaves ["LOCAL"].
        this.methods = Arrays.copyOfRange((String[]) this.methods, 1, ((String[]) this.methods).length);
        // Analytics records the URL's host, or "unknown" when Uri finds none.
        String hostname = Uri.parse((String) this.url).getHost();
        if (hostname == null) {
            hostname = "unknown";
        }
        ExtractionAnalytics analytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
        analytics.onMethodStarted(currentMethod, hostname, (String) this.label);
        analytics.putAttributes(Collections.singletonMap("method", currentMethod));
        switch (currentMethod) {
            case "REMOTE":
                runRemoteStep();
                break;
            case "LOCAL":
                runLocalStep(context);
                break;
            case "JS":
                runJSStep(context);
                break;
            // An unrecognised method name ends the trace and reports failure without trying any
            // remaining methods.
            default:

                analytics.endTrace();
                ((ResultCallback) callback).onResult(false, null, message, null, null, null);
        }
    }

    private void runJSStep(Context context) {
        Logger2.log("currentMethod JS");
        String currentUrl = (String) url;
        Logger2.log("ProgFetchSteps handleJSURL ");
        ProgFetchJs progFetchJs = new ProgFetchJs(context);
        progFetchJs.listener = new StepListener(this);
        try {
            // The work is posted to the ProgFetchJs handler, so only an exception thrown while
            // posting reaches the catch below.
            progFetchJs.handler.post(new DispatchRunnable2(progFetchJs, 25, currentUrl));
        } catch (Exception e) {
            Logger2.log(e.getMessage());
            String jsHostname = Uri.parse((String) url).getHost();
            final String finalJsHostname = (jsHostname != null) ? jsHostname : "unknown";
            ExtractionAnalytics selectedJSMethodAnalytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
            selectedJSMethodAnalytics.endTrace();
            // The current method was already removed from the queue, so the name logged here is
            // the next remaining method, or "NONE" when the queue is empty.
            selectedJSMethodAnalytics.logFailure("", ((String[]) methods).length > 0 ? ((String[]) methods)[0] : "NONE", finalJsHostname, (String) label);
            runNextStep("local error..");
        }
    }

    private void runLocalStep(Context context) {
        Logger2.log("currentMethod LOCAL");
        String currentUrl = (String) url;
        Logger2.log("ProgFetchSteps handleStepsURL ");
        try {
            ProgFetchLocal progFetchLocal = new ProgFetchLocal(context);
            progFetchLocal.listener = new StepListener(this);
            // start runs inside the try, so an exception while creating or starting the local
            // extractor falls through to the next method.
            progFetchLocal.start(currentUrl);
        } catch (Exception e) {
            String localHostname = Uri.parse((String) url).getHost();
            localHostname = localHostname != null ? localHostname : "unknown";
            ExtractionAnalytics selectedLocalMethodAnalytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
            selectedLocalMethodAnalytics.endTrace();
            // Same recovery as the JS step: end the trace, log the failure with the next queued
            // name, then call runNextStep.
            selectedLocalMethodAnalytics.logFailure("LOCAL", ((String[]) methods).length > 0 ? ((String[]) methods)[0] : "NONE", localHostname, (String) label);
            runNextStep("local error");
        }
    }

    private void runRemoteStep() {
        Logger2.log("currentMethod REMOTE");

        String videoURL = (String) this.url;
        Logger2.log("----------  handleAPIRequestWithURL --------------");
        // Prepare the URL.
        String apiUrl = ((HomeCallbacks) this.holder).home.remoteConfig.getString("progfetch_downloader_api").replace("{VIDEOURL}", UrlUtils.encode(videoURL));

        // Create the request.
        final String signature = RequestSigner.sign(apiUrl);
        RequestBuilder request = new RequestBuilder('\0', 2);
        request.priority = 2;
        HashMap<String, String> headers = new HashMap<>();
        // This same map object is later assigned to networkRequest.headers, so the sent request
        // uses the map held by request.
        request.headers = headers;
        final HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> body = new HashMap<>();
        request.addHeader("X-Signature", signature);
        request.addHeader("X-App-Name", SdkInstance.getRuntime().appName);
        request.addHeader("X-App-Version", SdkInstance.getRuntime().appVersion);
        request.addHeader("X-ProgFetch-Version", "1.0.2");
        request.addHeader("", "Android");
        request.priority = 2;
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.headers = new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        networkRequest.params = new HashMap<>();
        networkRequest.bodyParams = new HashMap<>();
        new HashMap<>();
        // Priority is 2 here, so the priority-4 branch below is not taken and the request goes to
        // networkExecutor.
        networkRequest.priority = request.priority;
        networkRequest.url = apiUrl;
        networkRequest.headers = headers;
        networkRequest.params = params;
        networkRequest.bodyParams = body;
        // The API response comes back through ApiResponseListener, which is given this task.
        ApiResponseListener listener = new ApiResponseListener(this);
        networkRequest.responseType = 2;
        networkRequest.listener = listener;
        // Execute the request.
        RequestQueue queue = RequestQueue.getInstance();
        try {
            // Exceptions while registering or submitting are printed and not rethrown, so no
            // result reaches the callback in that case.
            queue.currentRequests.add(networkRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // incrementAndGet gives each request a distinct, increasing sequence number even
            // across threads.
            networkRequest.sequenceNumber = ((AtomicInteger) queue.sequenceGenerator).incrementAndGet();
            // Priority 4 requests go to the separate executor.
            if (networkRequest.priority == 4) {
                ((ExecutorSupplier) NetworkCore.getInstance().executors).immediateExecutor.submit(new RequestRunnable(networkRequest));
            } else {
                ((ExecutorSupplier) NetworkCore.getInstance().executors).networkExecutor.submit(new RequestRunnable(networkRequest));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field null; callers set what they need before use.
     */
    public DownloadTask() {}
}

/*
 * Runs off the main thread. It builds a GET with the request's headers, executes it synchronously
 * on NetworkCore's shared client and parses the body as a JSON object. Both success and failure
 * are posted to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Sends an extraction API request and hands its JSON answer, or the failure, to the main thread. */
public final class RequestRunnable implements Runnable {
    public final NetworkRequest request;

    public RequestRunnable(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        Request.Builder builder = new Request.Builder().url(request.url);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            // Headers with an empty name are skipped, as OkHttp rejects them.
            if (!header.getKey().isEmpty()) builder.header(header.getKey(), header.getValue());
        }
        try (Response response = NetworkCore.getInstance().client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException, so it takes the same
            // failure path as network and parse errors.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            JSONObject json = new JSONObject(body.string());
            main.post(new TaskRunnable(new ApiResponse(json), 1, request));
        } catch (IOException | JSONException | RuntimeException e) {
            main.post(() -> {
                // The request is finished before its listener hears of the error.
                request.finish();
                request.listener.onError(e);
            });
        }
    }
}

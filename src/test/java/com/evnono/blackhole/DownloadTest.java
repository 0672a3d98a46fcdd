/*
 * End-to-end Robolectric tests of the downloader. Each test writes a remote config file and points
 * a system property at it, starts Home, and gives it a link by a clipboard tap, a share intent or
 * a direct call. It then runs the main looper until the download ends. A LoopbackServer serves
 * pages and media and can hold, fail or cut responses, while an ExtractionServer answers the
 * REMOTE extraction API. Results are checked through Home's status label, the files in the storage
 * folder, DownloadsStore's records, the server's request headers and the content resolver's
 * inserts.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Button;

import androidx.media3.common.C;

import com.evnono.blackhole.ProgFetch.ProgFetchBrowser;
import com.progmore.progfetch.api.ExtractionServer;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import unnamed.ExtractorBridge;
import unnamed.MediaFileUtils;
import unnamed.RemoteConfig;
import unnamed.VideoEditorLauncher;

/** A copied or shared link becomes a downloaded file that Files lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealMedia.Extractor.class, RealMedia.Retriever.class, PageWebViews.class})
public class DownloadTest {
    // Written as the config's settings value; launch documents the result as Home in downloader
    // mode.
    private static final String DOWNLOADER_MODE = "C977296917653299AD3C4738DD29FEFF";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    // Held and truncated responses in several tests wait on this one latch; tearDown counts it
    // down in case a test did not.
    private final CountDownLatch release = new CountDownLatch(1);
    private LoopbackServer server;
    private ExtractionServer extraction;
    private byte[] tiny;

    @Before
    public void setUp() throws Exception {
        // Drops any RemoteConfig instance left in the static field by an earlier test.
        RemoteConfig.instance = null;
        // As on a device, BitmapFactory finds no picture in a video file.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // tiny.mp4 has both a video and an audio track: the merge test compares both, and
        // videoOnly needs its video.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("tiny.mp4")) {
            tiny = in.readAllBytes();
        }
        server = new LoopbackServer();
        // Started on port 0, its actual port is read back through port() by extractionApi.
        extraction = ExtractionServer.start(0);
        // The how-to screen of a first start would take Home out of the foreground.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("FirstTimeOpen", "no").apply();
    }

    @After
    public void tearDown() {
        release.countDown();
        // Clears the config path so a later test finds no leftover file.
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
        extraction.stop();
        server.close();
    }

    private String extractionApi() {
        // {VIDEOURL} is where the link goes in the API address that the REMOTE method calls.
        return "http://127.0.0.1:" + extraction.port() + "/extract?url={VIDEOURL}";
    }

    // The JSON is built by concatenation, so methodOptions must be a JSON value and extra either
    // empty or starting with a comma. For example, methods("REMOTE") gives "api_method_options":
    // {"default": {"METHODS": "REMOTE"}}.
    private void config(String methodOptions, String api, String extra) throws Exception {
        File source = folder.newFile();
        String config = "{\"settings\": \"" + DOWNLOADER_MODE + "\", \"progfetch_downloader_api\": \"" + api + "\", "
                + "\"api_method_options\": {\"default\": " + methodOptions + "}" + extra + "}";
        java.nio.file.Files.write(source.toPath(), config.getBytes(StandardCharsets.UTF_8));
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, source.getPath());
    }

    private static String methods(String methods) {
        return "{\"METHODS\": \"" + methods + "\"}";
    }

    private ActivityController<Home> start(Intent intent) throws InterruptedException {
        // The config loads while await runs the looper; waiting for configJson keeps a tap from
        // coming before it.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent).setup().windowFocusChanged(true);
        Home home = controller.get();
        await(() -> home.configJson != null);
        return controller;
    }

    /** Home in downloader mode with these extraction methods and this extraction API. */
    private Home launch(String methodOptions, String api, String extra) throws Exception {
        config(methodOptions, api, extra);
        return start(new Intent(app, Home.class)).get();
    }

    private void copyAndTap(Home home, String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
        tap(home);
    }

    /** A tap on the black hole button, past the 3 s that a second tap is ignored for. */
    private static void tap(Home home) {
        // With lastTapTime at 0 the last tap looks long past, so several taps in one test each
        // count.
        home.lastTapTime = 0;
        home.blackHoleButton.performClick();
    }

    /** Runs the main looper until the condition holds (the work runs on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idle plus a 10 ms sleep, about 10 s. If the condition never holds
        // it returns without failing, and the next assertion fails instead.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs what the other thread posted when it made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitEnd(Home home) throws InterruptedException {
        await(() -> !home.downloadActive);
    }

    private String status(Home home) {
        return home.statusLabel.getText().toString();
    }

    private File[] downloads() throws Exception {
        // listFiles gives null when the folder is missing or unreadable; that counts as no
        // downloads.
        File[] files = MediaFileUtils.getStorageDir(app).listFiles();
        return files == null ? new File[0] : files;
    }

    private File download() throws Exception {
        File[] files = downloads();
        // Exactly one file is expected, so a test that downloads twice deletes the first file in
        // between.
        assertEquals(1, files.length);
        return files[0];
    }

    private static Headers last(List<Headers> requests) {
        return requests.get(requests.size() - 1);
    }

    // tiny with its sound track removed by writeWithoutAudio: a video-only MP4 whose bytes differ
    // from tiny's.
    private byte[] videoOnly() throws Exception {
        File input = folder.newFile();
        java.nio.file.Files.write(input.toPath(), tiny);
        File output = folder.newFile();
        VideoEditorLauncher.writeWithoutAudio(input, output);
        return java.nio.file.Files.readAllBytes(output.toPath());
    }

    /** The MP4 with a free box after its boxes, to this many bytes in all. */
    private static byte[] padded(byte[] mp4, int length) throws Exception {
        // For example, tiny of N bytes padded to 1,300,000 gains a free box of 1,300,000 − N
        // bytes: an 8-byte header, then zeros. The length must be at least mp4.length + 8.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(mp4);
        out.writeInt(length - mp4.length);
        out.writeBytes("free");
        out.write(new byte[length - mp4.length - 8]);
        return bytes.toByteArray();
    }

    @Test
    public void copiedLinkToAPageDownloadsItsVideoWhichFilesLists() throws Exception {
        server.page("/watch", "<html><body><video src=\"/media/clip.mp4\"></video></body></html>")
                .serve("/media/clip.mp4", "video/mp4", tiny)
                .serve("/promo.png", "image/png", new byte[] {1});
        // The promo outro's export cannot run here (no encoder): the original download stays.
        Home home = launch(methods("REMOTE"), extractionApi(),
                ", \"promo_outro_options\": {\"enabled\": true, \"image_url\": \"" + server.url("/promo.png") + "\"}");

        // The link is picked out of the text around it.
        copyAndTap(home, "look at this " + server.url("/watch") + " now");
        // Right after the tap, before the looper runs, the status already says please wait and the
        // button is off.
        assertEquals(app.getString(R.string.please_wait), status(home));
        assertFalse(home.blackHoleButton.isEnabled());
        awaitEnd(home);

        assertEquals(app.getString(R.string.download_done), status(home));
        assertTrue(home.blackHoleButton.isEnabled());
        File file = download();
        assertTrue(file.getName().endsWith(".mp4"));
        assertArrayEquals(tiny, java.nio.file.Files.readAllBytes(file.toPath()));
        // The record keeps the file's name, not its full path.
        List<Map<String, String>> records = DownloadsStore.load(app);
        assertEquals(1, records.size());
        assertEquals(file.getName(), records.get(0).get("file_path"));
        // Auto-save ("save_files", on unless turned off) adds it to the gallery.
        assertEquals(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        // Files binds to the player service. Handing Robolectric the service's binder lets that
        // bind succeed.
        FilesMediaPlayerSevice service = Robolectric.buildService(FilesMediaPlayerSevice.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FilesMediaPlayerSevice.class), service.onBind(new Intent()));
        Files list = Robolectric.buildActivity(Files.class).setup().get();
        // The idle runs the posted work that fills the list before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void sharedLinkRunsTheMethodsInOrderUntilOneAnswers() throws Exception {
        // REMOTE fails with 500, so LOCAL reads the page and resolves the relative clip.mp4
        // against /watch.
        server.status("/api", 500)
                .page("/watch", "<video><source src=\"clip.mp4\" type=\"video/mp4\"></video>")
                .serve("/clip.mp4", "video/mp4", tiny);
        config(methods("REMOTE,LOCAL"), server.url("/api?url={VIDEOURL}"), "");
        // Home learns downloader mode from a first start; a shared link is taken from then on.
        start(new Intent(app, Home.class));
        Intent share = new Intent(app, Home.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Watch this: " + server.url("/watch"));
        // The link is taken out of the shared text, after its "Watch this:" prefix.
        Home home = start(share).get();
        awaitEnd(home);

        assertEquals(app.getString(R.string.download_done), status(home));
        // The failed REMOTE call still carried the app name, version and a 64-character signature
        // header.
        Headers signed = server.requests("/api").get(0);
        assertEquals("Blackhole", signed.getFirst("X-App-Name"));
        assertEquals("48", signed.getFirst("X-App-Version"));
        assertEquals(64, signed.getFirst("X-Signature").length());
        // The LOCAL step fetched the page once.
        assertEquals(1, server.requests("/watch").size());
        assertArrayEquals(tiny, java.nio.file.Files.readAllBytes(download().toPath()));
    }

    @Test
    public void qualityComesFromTheDialogOrTheSavedSetting() throws Exception {
        // Three sources with distinct bytes, so the download shows which one was taken: sd is the
        // video-only copy, md is tiny, hd is tiny padded to 1,300,000 bytes.
        byte[] sd = videoOnly();
        byte[] hd = padded(tiny, 1_300_000);
        server.page("/watch", "<video><source src=\"/sd.mp4\" label=\"SD\"><source src=\"/md.mp4\" label=\"MD\">"
                        + "<source src=\"/hd.mp4\" label=\"HD\"></video>")
                .serve("/sd.mp4", "video/mp4", sd).serve("/md.mp4", "video/mp4", tiny).serve("/hd.mp4", "video/mp4", hd);
        Home home = launch(methods("REMOTE"), extractionApi(), "");

        // Ask every time (the default): the dialog offers the formats found, with their sizes.
        copyAndTap(home, server.url("/watch"));
        await(() -> home.qualityDialog != null);
        AlertDialog dialog = home.qualityDialog;
        assertTrue(dialog.isShowing());
        Button hdButton = dialog.findViewById(R.id.quality_hd);
        // Sizes show in MiB with one decimal: 1,300,000 / 1,048,576 ≈ 1.24, shown as "1.2 MB".
        assertEquals(app.getString(R.string.quality_hd) + "\n" + String.format(Locale.US, "%.1f MB", hd.length / 1048576.0),
                hdButton.getText().toString());
        assertNotNull(dialog.findViewById(R.id.quality_sd));
        // Dismissing without a choice cancels the download: the status says cancelled and no file
        // is written.
        dialog.dismiss();
        await(() -> !home.downloadActive);
        assertEquals(app.getString(R.string.download_cancelled), status(home));
        assertEquals(0, downloads().length);

        copyAndTap(home, server.url("/watch"));
        await(() -> home.qualityDialog != null);
        ((Button) home.qualityDialog.findViewById(R.id.quality_hd)).performClick();
        awaitEnd(home);
        assertEquals(app.getString(R.string.download_done), status(home));
        File hdFile = download();
        // The last range starts at 1,048,576 and ends at the last byte, 1,299,999.
        assertArrayEquals(hd, java.nio.file.Files.readAllBytes(hdFile.toPath()));
        // 1 MiB chunks: two ranges.
        assertEquals("bytes=1048576-" + (hd.length - 1), last(server.requests("/hd.mp4")).getFirst("Range"));

        // A saved quality asks nothing. Its names are blanked in DownloadTask.getPreferredQuality, so the
        // main format (the first found) is taken.
        hdFile.delete();
        app.getSharedPreferences("save_files", Context.MODE_PRIVATE).edit().putString("download_quality", "HD").apply();
        copyAndTap(home, server.url("/watch"));
        awaitEnd(home);
        assertNull(home.qualityDialog);
        // The first source found, sd, is downloaded, though HD was saved.
        assertArrayEquals(sd, java.nio.file.Files.readAllBytes(download().toPath()));
    }

    @Test
    public void chunkedVideoAndAudioAreMergedIntoOneMp4() throws Exception {
        // A video-only file over 1 MiB, so it downloads in two ranges.
        byte[] video = padded(videoOnly(), 1_300_000);
        // A page of a labelled video-only source and an audio-only source: the extraction answers a merge.
        server.page("/watch", "<video><source src=\"/v.mp4\" label=\"hd\" type=\"video/mp4\"></video><audio src=\"/a.m4a\"></audio>")
                .serve("/v.mp4", "video/mp4", video).serve("/a.m4a", "audio/mp4", tiny);
        Home home = launch(methods("REMOTE"), extractionApi(), "");
        // HD is saved so no dialog opens, and auto-save is off for the gallery check below.
        app.getSharedPreferences("save_files", Context.MODE_PRIVATE).edit().putBoolean("save_files", false)
                .putString("download_quality", "HD").apply();

        copyAndTap(home, server.url("/watch"));
        awaitEnd(home);

        assertEquals(app.getString(R.string.download_done), status(home));
        // Auto-save is off: nothing goes to the gallery.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        File merged = download();
        assertTrue(merged.getName().endsWith(".mp4"));
        File source = folder.newFile();
        java.nio.file.Files.write(source.toPath(), tiny);
        // Samples are compared, not bytes: the merged file must carry tiny's video samples
        // (through the padded video-only copy) and tiny's audio samples.
        Mp4Tracks expected = Mp4Tracks.read(source);
        Mp4Tracks tracks = Mp4Tracks.read(merged);
        assertArrayEquals(expected.samples(C.TRACK_TYPE_VIDEO), tracks.samples(C.TRACK_TYPE_VIDEO));
        assertArrayEquals(expected.samples(C.TRACK_TYPE_AUDIO), tracks.samples(C.TRACK_TYPE_AUDIO));
        // A HEAD for its length, then two 1 MiB ranges.
        assertEquals(3, server.requests("/v.mp4").size());
        // The store's record names the merged file.
        assertEquals(merged.getName(), ((Map) DownloadsStore.load(app).get(0)).get("file_path"));
    }

    @Test
    public void noLinkOrABusyHomeStartsNothing() throws Exception {
        // /api holds its answer until release, so the first download stays active while a second
        // link is tried.
        server.hold("/api", release);
        Home home = launch(methods("REMOTE"), server.url("/api?url={VIDEOURL}"), "");

        // The clipboard is still empty, so the tap only asks for a link to be copied.
        tap(home);
        assertEquals(app.getString(R.string.copy_link_first), ShadowToast.getTextOfLatestToast());
        copyAndTap(home, "no link here");
        assertEquals(app.getString(R.string.invalid_link), ShadowToast.getTextOfLatestToast());
        // A blank string is refused like text without a link.
        home.startDownloadFromUrl("  ");
        assertEquals(app.getString(R.string.invalid_link), ShadowToast.getTextOfLatestToast());
        assertFalse(home.downloadActive);

        copyAndTap(home, server.url("/watch"));
        // Active straight after the tap, with the API call still held.
        assertTrue(home.downloadActive);
        home.startDownloadFromUrl(server.url("/other"));
        assertEquals(app.getString(R.string.task_in_progress), ShadowToast.getTextOfLatestToast());
        release.countDown();
        awaitEnd(home);
        // Released, the call ends in "Error in API request". /api saw only one request: the start
        // made while busy sent none.
        assertEquals("Error in API request", status(home));
        assertEquals(1, server.requests("/api").size());
    }

    @Test
    public void failuresShowTheirReasonAndKeepNothing() throws Exception {
        // Three ways to fail: a page with no media, a media file answering 404, and a media
        // response cut short.
        server.page("/empty", "<html><body>Nothing to see</body></html>")
                .page("/gone", "<video src=\"/gone.mp4\"></video>").status("/gone.mp4", 404)
                .page("/cut", "<video src=\"/cut.mp4\"></video>").truncated("/cut.mp4", "video/mp4", tiny, release);
        Home home = launch(methods("REMOTE"), extractionApi(), "");

        copyAndTap(home, server.url("/empty"));
        awaitEnd(home);
        assertEquals("No media found on the page", status(home));

        copyAndTap(home, server.url("/gone"));
        awaitEnd(home);
        assertEquals(app.getString(R.string.download_failed_retry), status(home));

        // Counted down first, so the cut-short response of /cut is not held.
        release.countDown();
        copyAndTap(home, server.url("/cut"));
        awaitEnd(home);
        assertEquals(app.getString(R.string.download_failed_retry), status(home));

        // None of the failures leaves a file or a record.
        assertEquals(0, downloads().length);
        assertTrue(DownloadsStore.load(app).isEmpty());
    }

    @Test
    public void extractionTimesOutAfter90SecondsAndLeavingHomeCancelsTheDownload() throws Exception {
        CountDownLatch slowPage = new CountDownLatch(1);
        server.hold("/slow", slowPage)
                .page("/watch", "<video src=\"/clip.mp4\"></video>").truncated("/clip.mp4", "video/mp4", tiny, release);
        // LOCAL only and no API, so the held /slow page stalls the extraction itself.
        config(methods("LOCAL"), "", "");
        ActivityController<Home> controller = start(new Intent(app, Home.class));
        Home home = controller.get();

        copyAndTap(home, server.url("/slow"));
        // idleFor moves the looper's clock on 90 s, which fires the time-out without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(app.getString(R.string.download_timed_out), status(home));
        assertFalse(home.downloadActive);
        // Frees the request still held on /slow.
        slowPage.countDown();

        copyAndTap(home, server.url("/watch"));
        // The status reaches 50 percent while the truncated /clip.mp4 is held on release.
        await(() -> status(home).equals(app.getString(R.string.download_progress, 50)));
        // Destroying Home marks its pending task cancelled.
        controller.pause().stop().destroy();
        assertTrue(home.pendingTask.cancelled.get());
        release.countDown();
        // The worker may finish only after release. Waiting for its executor makes sure its
        // cleanup is done before the folder and store are checked.
        home.pendingTask.executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, downloads().length);
        assertTrue(DownloadsStore.load(app).isEmpty());
    }

    @Test
    public void jsStepHandsAPageThatNeedsAPersonToTheBrowserAndGoesOnWhenItCloses() throws Exception {
        server.serve("/clip.mp4", "video/mp4", tiny);
        String script = "Android.postMessage(findMedia())";
        // One JS method whose LOCATOR is the script to run on the page.
        Home home = launch("{\"METHODS\": \"JS\", \"LOCATOR\": [\"" + script + "\"]}", "", "");

        copyAndTap(home, server.url("/watch"));
        // The PageWebViews shadow collects each WebView that loads a page.
        await(() -> !PageWebViews.loaded.isEmpty());
        WebView page = PageWebViews.loaded.get(0);
        assertEquals(server.url("/watch"), shadowOf(page).getLastLoadedUrl());
        // onPageFinished is called by hand, and the JS step answers by evaluating the locator
        // script.
        shadowOf(page).getWebViewClient().onPageFinished(page, server.url("/watch"));
        assertEquals(script, shadowOf(page).getLastEvaluatedJavascript());

        // The page wants a person: the browser opens on it, and the extraction waits for it.
        ((ExtractorBridge) shadowOf(page).getJavascriptInterface("Android")).postMessage("SHOW_WEBVIEW");
        shadowOf(Looper.getMainLooper()).idle();
        // The browser intent carries the page address and a request id.
        Intent browserIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgFetchBrowser.class.getName(), browserIntent.getComponent().getClassName());
        assertEquals(server.url("/watch"), browserIntent.getStringExtra("url"));
        String request = browserIntent.getStringExtra("progfetch_browser_request");
        // The id keys the static requests map, and closing the browser removes it.
        assertTrue(ProgFetchBrowser.requests.containsKey(request));
        ProgFetchBrowser browser = Robolectric.buildActivity(ProgFetchBrowser.class, browserIntent).setup().get();
        browser.findViewById(R.id.close_btn).performClick();
        assertTrue(browser.isFinishing());
        assertFalse(ProgFetchBrowser.requests.containsKey(request));

        // Closed, the page is read again and now answers with its link.
        shadowOf(Looper.getMainLooper()).idle();
        WebView again = PageWebViews.loaded.get(PageWebViews.loaded.size() - 1);
        assertEquals(server.url("/watch"), shadowOf(again).getLastLoadedUrl());
        // The second read uses a new WebView, neither the first page nor the browser's.
        assertTrue(page != again && browser.webView != again);
        ((ExtractorBridge) shadowOf(again).getJavascriptInterface("Android"))
                .postMessage("{\"ERRORS\": \"no\", \"LINKS\": [\"" + server.url("/clip.mp4") + "\"]}");
        // The LINKS answer is downloaded like any other media address.
        awaitEnd(home);
        assertEquals(app.getString(R.string.download_done), status(home));
        assertArrayEquals(tiny, java.nio.file.Files.readAllBytes(download().toPath()));
    }
}

package com.evnono.blackhole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MediaFileUtils;

/**
 * The start command (README): opens Home as the launcher would, or, given -Dapp.link, as the receiver of
 * that link shared as text, lets it run, and saves what the screen shows as target/home.png. With a link,
 * it then prints the download's status and the stored downloads with their tracks, and saves the Files screen as
 * target/files.png. The media framework reads real MP4 files (RealMedia).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealMedia.Extractor.class, RealMedia.Retriever.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = System.getProperty("app.link", "");
        Intent intent = new Intent(app, Home.class);
        if (link.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            // Home takes a shared link in downloader mode, which it learns from remote config on an
            // earlier start: as after an install, the app is first opened from the launcher.
            Home first = Robolectric.buildActivity(Home.class).setup().get();
            run(10000, () -> first.configJson != null);
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        }
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        long waitMillis = Long.getLong("app.wait", link.isEmpty() ? 2000 : 60000);
        // -Dapp.quality (sd, md or hd) answers the quality dialog as a user would.
        String quality = System.getProperty("app.quality", "");
        run(waitMillis, () -> {
            if (home.qualityDialog != null && !quality.isEmpty()) {
                home.qualityDialog.findViewById(app.getResources().getIdentifier("quality_" + quality, "id",
                        app.getPackageName())).performClick();
            }
            return !link.isEmpty() && !home.downloadActive;
        });
        save(home, new File("target/home.png"));
        if (!link.isEmpty()) {
            System.out.println("Status: " + home.statusLabel.getText());
            List records = DownloadsStore.load(app);
            System.out.println("Downloads: " + records);
            for (Object record : records) {
                String name = (String) ((Map) record).get("file_path");
                System.out.println("Tracks of " + name + ": " + Mp4Tracks.read(MediaFileUtils.getSavedFile(app, name))
                        .formats.values().stream().map(format -> format.sampleMimeType).toList());
            }
            FilesMediaPlayerSevice service = Robolectric.buildService(FilesMediaPlayerSevice.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FilesMediaPlayerSevice.class), service.onBind(new Intent()));
            Files files = Robolectric.buildActivity(Files.class).setup().get();
            run(1000, () -> false);
            save(files, new File("target/files.png"));
        }
    }

    /** Lets the app run until done holds or the time is up. */
    private static void run(long millis, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void save(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }
}

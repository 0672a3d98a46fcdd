/*
 * Robolectric tests of the download settings screen. Toggling auto-save and choosing a quality are
 * written to preferences at once. A newly opened screen shows the stored choices. Done finishes
 * the screen. A stored quality that cannot be read shows as ask every time.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DownloadQualities;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsActivityTest {

    /**
     * Both settings live in the preferences file named save_files, which also holds the auto-save
     * key of the same name.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save_files", Context.MODE_PRIVATE);
    }

    private DownloadSettingsActivity open() {
        // setup() takes the activity through create, start and resume, so its views are built and
        // show the stored settings.
        return Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
    }

    private boolean checked(DownloadSettingsActivity screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void savesAutoSaveAndQualityForTheDownloadAndShowsThemAgain() {
        DownloadSettingsActivity screen = open();
        CompoundButton autoSave = screen.findViewById(R.id.download_auto_save);
        // With nothing stored yet, auto-save starts on and ask every time is the checked quality.
        assertTrue(autoSave.isChecked());
        assertTrue(checked(screen, R.id.quality_ask));

        // Reading false below, against a default of true, proves that the click itself wrote the
        // value.
        autoSave.performClick();
        screen.findViewById(R.id.quality_hd).performClick();
        assertFalse(prefs().getBoolean("save_files", true));
        // The download reads the quality back through the same mapping: hd is 4.
        assertEquals(4, DownloadQualities.fromName(prefs().getString("download_quality", "ASK_EVERY_TIME")));

        screen.findViewById(R.id.quality_sd).performClick();
        // A second screen over the same preferences shows sd, and only sd, checked.
        DownloadSettingsActivity again = open();
        assertFalse(((CompoundButton) again.findViewById(R.id.download_auto_save)).isChecked());
        assertTrue(checked(again, R.id.quality_sd));
        assertFalse(checked(again, R.id.quality_hd));

        screen.findViewById(R.id.quality_ask).performClick();
        // The null default makes an absent key fail: ask every time is stored as its name, not
        // removed.
        assertEquals("ASK_EVERY_TIME", prefs().getString("download_quality", null));

        // Done has no id. It is reached as the last child of the first child of the content
        // frame's scroll view, so a change to that layout breaks this lookup.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        Button done = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Done", done.getText().toString());
        done.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreadableStoredQualityFallsBackToAskEveryTime() {
        prefs().edit().putString("download_quality", "ULTRA").apply();
        assertTrue(checked(open(), R.id.quality_ask));

        // An int under the key, even 4 (hd's number), is not read as a quality: ask stays checked
        // and hd unchecked.
        prefs().edit().putInt("download_quality", 4).apply();
        DownloadSettingsActivity screen = open();
        assertTrue(checked(screen, R.id.quality_ask));
        assertFalse(checked(screen, R.id.quality_hd));

        // Value 1 has no button and shows as ask every time too.
        prefs().edit().putString("download_quality", DownloadQualities.nameOf(1)).apply();
        assertTrue(checked(open(), R.id.quality_ask));
    }
}

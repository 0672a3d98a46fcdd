/*
 * Builds a download settings screen entirely in code: a dark scroll view wrapping a padded
 * vertical column with a title, an auto-save switch, a quality radio group, two explanatory labels
 * and a done button. Initial states come from the SharedPreferences behind a single PrefsHolder,
 * read through its preferences field. Reacting to changes is left to listener objects. Each of
 * them receives that same PrefsHolder or this activity, plus a small integer built from
 * ZERO_STATE. Nothing is saved by this class itself.
 */
package com.evnono.blackhole;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import unnamed.DownloadQualities;
import unnamed.InsetsListener;
import unnamed.Logger2;
import unnamed.PrefCheckListener;
import unnamed.PrefsHolder;
import unnamed.BaseActivity;
import unnamed.QualityPrefListener;
import unnamed.ViewFactory;
import unnamed.DoneClickListener;

public final class DownloadSettingsActivity extends BaseActivity {
    /**
     * Base for the small integer arguments handed to listeners here: PrefCheckListener and
     * DoneClickListener get ZERO_STATE + 1, and QualityPrefListener gets ZERO_STATE.
     */
    public static final int ZERO_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefsHolder prefs = new PrefsHolder(this);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.rgb(20, 20, 20));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The 24 dp pixel value is reused for the column padding, the switch padding and the
        // header padding, and halved for the radio buttons.
        int sp24 = ViewFactory.dpToPx(this, 24);
        content.setPadding(sp24, sp24, sp24, sp24);
        scroll.addView(content);
        setContentView(scroll);

        ViewCompat.setOnApplyWindowInsetsListener(scroll, new InsetsListener(0x0F));

        content.addView(ViewFactory.createLabel(this,
                Logger2.getFormattedString(this, R.string.download_settings), 24));

        Switch autoSave = new Switch(this);
        autoSave.setId(R.id.download_auto_save);
        autoSave.setText(Logger2.getFormattedString(this, R.string.auto_save_gallery));
        autoSave.setTextColor(Color.WHITE);
        int purple = getColor(R.color.colorPrimary);
        // A ColorStateList takes the first state set that matches, so the checked entry must come
        // first. The empty set matches every state and would hide it if listed earlier. Checked
        // thumbs are colorPrimary and all others are grey.
        autoSave.setThumbTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{purple, Color.rgb(189, 189, 189)}));
        autoSave.setTrackTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.rgb(139, 103, 63), Color.rgb(102, 102, 102)}));
        autoSave.setPadding(0, sp24, 0, sp24);
        // The cast assumes PrefsHolder.preferences holds a SharedPreferences; the same object
        // supplies both the switch and the quality reads below.
        SharedPreferences sp = (SharedPreferences) prefs.preferences;
        // A missing "save_files" key shows the switch as on.
        autoSave.setChecked(sp.getBoolean("save_files", true));
        autoSave.setOnCheckedChangeListener(
                new PrefCheckListener(ZERO_STATE + 1, prefs));
        content.addView(autoSave);

        content.addView(ViewFactory.createLabel(this,
                Logger2.getFormattedString(this, R.string.downloads_stay_local), 14));

        TextView qualityHeader = ViewFactory.createLabel(this,
                Logger2.getFormattedString(this, R.string.download_quality), 20);
        qualityHeader.setPadding(0, sp24, 0, sp24 / 2);
        content.addView(qualityHeader);

        RadioGroup qualityGroup = new RadioGroup(this);
        // These three arrays are parallel, so index i of each describes one option. For example,
        // index 3 pairs value 5 with quality_ask. The values 2 to 5 are what gets compared against
        // the stored quality and passed to QualityPrefListener.
        int[] qualityValues = new int[]{2, 3, 4, 5};
        int[] qualityIds = new int[]{
                R.id.quality_sd, R.id.quality_md, R.id.quality_hd, R.id.quality_ask};
        int[] qualityLabels = new int[]{
                R.string.quality_sd, R.string.quality_md, R.string.quality_hd, R.string.quality_ask};
        for (int i = 0; i < qualityValues.length; i++) {
            int value = qualityValues[i];
            RadioButton button = new RadioButton(this);
            button.setId(qualityIds[i]);
            button.setText(Logger2.getFormattedString(this, qualityLabels[i]));
            button.setTextColor(Color.WHITE);
            button.setButtonTintList(ColorStateList.valueOf(getColor(R.color.colorPrimary)));
            int sp12 = sp24 / 2;
            button.setPadding(0, sp12, 0, sp12);
            button.setMinHeight(ViewFactory.dpToPx(this, 56));
            qualityGroup.addView(button);

            // The stored quality is reread on every pass, giving the same result for each button.
            // A missing key reads as "ASK_EVERY_TIME". A result of 1 is treated as 5, and so is a
            // name that fromName rejects or a non-String stored value (ClassCastException). Either
            // way the quality_ask button ends up selected.
            int current;
            try {
                String qualityPref = sp.getString("download_quality", "ASK_EVERY_TIME");
                current = DownloadQualities.fromName(qualityPref);
                if (current == 1) current = 5;
            } catch (IllegalArgumentException | ClassCastException ex) {
                current = 5;
            }
            // The values are distinct, so at most one button is checked. For example, current 3
            // checks only quality_md, and a value outside 2 to 5 checks none.
            button.setChecked(value == current);
            // Each button gets its own listener carrying its value. Clicks are handled per button
            // rather than through a RadioGroup change listener.
            button.setOnClickListener(
                    new QualityPrefListener(value, ZERO_STATE, prefs));
        }
        content.addView(qualityGroup);

        content.addView(ViewFactory.createLabel(this,
                Logger2.getFormattedString(this, R.string.quality_fallback), 14));

        Button done = new Button(this);
        done.setText(Logger2.getFormattedString(this, R.string.done));
        done.setOnClickListener(new DoneClickListener(ZERO_STATE + 1, this));
        content.addView(done);
    }
}

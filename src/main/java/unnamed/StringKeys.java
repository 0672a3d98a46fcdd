/*
 * Builds, once at class initialization, two read-only lookup tables for string resources:
 * messageMap from resource name to id, and idMap from id back to name. Every registration goes
 * into one LinkedHashMap through MapEntries.putPair, two id and name pairs per call, and idMap is
 * then derived by inverting that map. The JVM runs this static block before either field can be
 * read, so both maps are complete from the first access.
 */
package unnamed;

import com.evnono.blackhole.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String-resource lookup tables: resource name to {@code R.string} id, and the reverse.
 */
public abstract class StringKeys {

    /**
     * Read-only view in registration order; put or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static final Map<String, Integer> messageMap;
    /**
     * Holds one name per id, so it can be smaller than messageMap when two names share an id; its
     * iteration order is not defined.
     */
    public static final Map<Integer, String> idMap;

    static {
        // Insertion order is kept, so iterating messageMap and building idMap both follow the
        // order of the calls below.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // The arguments run id, map, name, id, name: the first id comes before the map and its
        // name right after it, and the second id and name follow as a pair. When adding entries,
        // keep each id directly before its own name, or a name ends up mapped to the wrong string.
        MapEntries.putPair(R.string.Status, map, "Status", R.string.plase_wait, "plase_wait");
        MapEntries.putPair(R.string.play_the_video, map, "play_the_video", R.string.skip_button, "skip_button");
        MapEntries.putPair(R.string.buy, map, "buy", R.string.remove_ads_from_the_app_for_one_year,
                "remove_ads_from_the_app_for_one_year");
        MapEntries.putPair(R.string.restore, map, "restore", R.string.remove_ads, "remove_ads");
        MapEntries.putPair(R.string.files_empty, map, "files_empty", R.string.files_search_hint, "files_search_hint");
        MapEntries.putPair(R.string.files_drag_hint, map, "files_drag_hint", R.string.download_settings,
                "download_settings");
        MapEntries.putPair(R.string.auto_save_gallery, map, "auto_save_gallery", R.string.downloads_stay_local,
                "downloads_stay_local");
        MapEntries.putPair(R.string.download_quality, map, "download_quality", R.string.quality_sd, "quality_sd");
        MapEntries.putPair(R.string.quality_md, map, "quality_md", R.string.quality_hd, "quality_hd");
        MapEntries.putPair(R.string.quality_ask, map, "quality_ask", R.string.quality_fallback, "quality_fallback");
        MapEntries.putPair(R.string.quality_prompt, map, "quality_prompt", R.string.done, "done");
        MapEntries.putPair(R.string.cancel, map, "cancel", R.string.rename, "rename");
        MapEntries.putPair(R.string.file_name_hint, map, "file_name_hint", R.string.delete, "delete");
        MapEntries.putPair(R.string.share, map, "share", R.string.save_gallery, "save_gallery");
        MapEntries.putPair(R.string.storage_unavailable, map, "storage_unavailable", R.string.file_unavailable,
                "file_unavailable");
        MapEntries.putPair(R.string.gallery_save_failed, map, "gallery_save_failed", R.string.gallery_permission,
                "gallery_permission");
        MapEntries.putPair(R.string.gallery_unsupported, map, "gallery_unsupported", R.string.gallery_saved,
                "gallery_saved");
        MapEntries.putPair(R.string.auto_save_failed, map, "auto_save_failed", R.string.files_no_matches,
                "files_no_matches");
        MapEntries.putPair(R.string.select_items, map, "select_items", R.string.selected_count, "selected_count");
        MapEntries.putPair(R.string.delete_confirm, map, "delete_confirm", R.string.delete_failed, "delete_failed");
        MapEntries.putPair(R.string.no_viewer, map, "no_viewer", R.string.download_unavailable,
                "download_unavailable");
        MapEntries.putPair(R.string.download_failed_retry, map, "download_failed_retry", R.string.download_partial,
                "download_partial");
        MapEntries.putPair(R.string.download_done, map, "download_done", R.string.download_timed_out,
                "download_timed_out");
        MapEntries.putPair(R.string.download_cancelled, map, "download_cancelled", R.string.task_in_progress,
                "task_in_progress");
        MapEntries.putPair(R.string.invalid_link, map, "invalid_link", R.string.copy_link_first, "copy_link_first");
        MapEntries.putPair(R.string.please_wait, map, "please_wait", R.string.processing_video, "processing_video");
        MapEntries.putPair(R.string.download_progress, map, "download_progress", R.string.download_progress_with_total,
                "download_progress_with_total");
        MapEntries.putPair(R.string.player_title, map, "player_title", R.string.player_back, "player_back");
        MapEntries.putPair(R.string.player_open_with, map, "player_open_with", R.string.player_retry, "player_retry");
        MapEntries.putPair(R.string.player_playback_failed, map, "player_playback_failed",
                R.string.player_no_external_app, "player_no_external_app");
        MapEntries.putPair(R.string.processing_video_progress, map, "processing_video_progress", R.string.download,
                "download");
        MapEntries.putPair(R.string.close, map, "close", R.string.ok, "ok");
        MapEntries.putPair(R.string.videos, map, "videos", R.string.update_title, "update_title");
        MapEntries.putPair(R.string.update_required, map, "update_required", R.string.update, "update");
        MapEntries.putPair(R.string.update_now, map, "update_now", R.string.update_hint, "update_hint");
        MapEntries.putPair(R.string.update_open_failed, map, "update_open_failed", R.string.select_video,
                "select_video");
        MapEntries.putPair(R.string.mute_video_prompt, map, "mute_video_prompt", R.string.choose_video,
                "choose_video");
        MapEntries.putPair(R.string.muted_video_saved, map, "muted_video_saved", R.string.muted_video_title,
                "muted_video_title");
        MapEntries.putPair(R.string.video_edited_description, map, "video_edited_description", R.string.loading,
                "loading");
        MapEntries.putPair(R.string.billing_unavailable, map, "billing_unavailable",
                R.string.billing_nothing_to_restore, "billing_nothing_to_restore");
        MapEntries.putPair(R.string.billing_restore_failed, map, "billing_restore_failed",
                R.string.purchase_not_completed, "purchase_not_completed");
        MapEntries.putPair(R.string.subscription_expired, map, "subscription_expired",
                R.string.subscription_expired_label, "subscription_expired_label");
        MapEntries.putPair(R.string.subscription_active_label, map, "subscription_active_label",
                R.string.subscription_active, "subscription_active");
        MapEntries.putPair(R.string.privacy_options, map, "privacy_options", R.string.privacy_options_unavailable,
                "privacy_options_unavailable");
        // Wrapped only after the last registration, so the view covers every entry; the view reads
        // through to this map rather than copying it.
        messageMap = Collections.unmodifiableMap(map);

        // Reverse lookup: resource id to resource name.
        HashMap<Integer, String> id2msg = new HashMap<>();
        // Iterates in insertion order; if two names share an id, HashMap.put keeps the later name,
        // so idMap returns the name registered last.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            id2msg.put(entry.getValue(), entry.getKey());
        }
        // Example: if messageMap holds "cancel" for R.string.cancel, idMap.get(R.string.cancel)
        // returns "cancel", and an id that was never registered gives null.
        idMap = Collections.unmodifiableMap(id2msg);
    }
}

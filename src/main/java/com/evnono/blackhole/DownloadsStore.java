/*
 * Persists the list of downloaded entries with Gson as one JSON string, stored in the private
 * preferences file "downloaded_files" under a key of the same name. load and save are both
 * synchronized on the class, so a read never interleaves with a write from another thread. load
 * falls back to an empty list when the value is missing, null or malformed.
 */
package com.evnono.blackhole;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

public abstract class DownloadsStore {

    public static synchronized List load(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("downloaded_files", Context.MODE_PRIVATE);
            String json = prefs.getString("downloaded_files", "[]");
            List downloads = new Gson().fromJson(json, new DownloadRecordsType().getType());
            if (downloads == null) return new ArrayList();
            return downloads;
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }

    public static synchronized void save(Context context, List downloads) {
        SharedPreferences.Editor editor = context.getSharedPreferences("downloaded_files", Context.MODE_PRIVATE).edit();
        Gson mapper = new Gson();
        // Serializes by the list's runtime class, so downloads must be non-null.
        Class type = downloads.getClass();
        StringWriter writer = new StringWriter();
        try {
            // keeps the IOException handler valid whatever the writer calls declare
            if (false) {
                throw (IOException) null;
            }
            JsonWriter jsonWriter = mapper.newJsonWriter(writer);
            mapper.toJson(downloads, type, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // apply writes to disk asynchronously, but the in-memory preferences see the new string at
        // once.
        editor.putString("downloaded_files", writer.toString()).apply();
    }
}

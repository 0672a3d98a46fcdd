package com.evnono.blackhole;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonStreamWriter;
import unnamed.JsonWriteException;
import unnamed.RequestBuilder;

public abstract class DownloadsStore {

    public static synchronized List load(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("downloaded_files", Context.MODE_PRIVATE);
            String json = prefs.getString("downloaded_files", "[]");
            List downloads = (List) new RequestBuilder(5).fromJson(json, new DownloadsStore$1().getType());
            if (downloads == null) return new ArrayList();
            return downloads;
        } catch (RuntimeException e) {
            return new ArrayList();
        }
    }

    public static synchronized void save(Context context, List downloads) {
        SharedPreferences.Editor editor = context.getSharedPreferences("downloaded_files", Context.MODE_PRIVATE).edit();
        RequestBuilder mapper = new RequestBuilder(5);
        Class type = downloads.getClass();
        StringWriter writer = new StringWriter();
        try {
            // keeps the IOException handler valid whatever the writer calls declare
            if (false) {
                throw (IOException) null;
            }
            JsonStreamWriter jsonWriter = new JsonStreamWriter(writer);
            jsonWriter.htmlSafe = true;
            jsonWriter.lenient = false;
            jsonWriter.serializeNulls = false;
            mapper.toJson(downloads, type, jsonWriter);
        } catch (IOException e) {
            throw new JsonWriteException(e, 4);
        }
        editor.putString("downloaded_files", writer.toString()).apply();
    }
}

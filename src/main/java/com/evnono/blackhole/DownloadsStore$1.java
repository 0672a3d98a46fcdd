package com.evnono.blackhole;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Captures the generic type List<Map<String, String>> so Gson can deserialize the stored download
 * records.
 */
class DownloadsStore$1 extends TypeToken<List<Map<String, String>>> {
    public DownloadsStore$1() {
        super();
    }
}

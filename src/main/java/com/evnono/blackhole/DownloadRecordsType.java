/*
 * Defines the generic type List<Map<String, String>> for Gson through a TypeToken subclass.
 */
package com.evnono.blackhole;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class DownloadRecordsType extends TypeToken<List<Map<String, String>>> {
    public DownloadRecordsType() {
        super();
    }
}

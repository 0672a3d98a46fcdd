/*
 * Opens the tapped entry in VideoPlayerActivity. The clicked position indexes the Files screen's
 * fileRecords, whose map supplies the path and name sent as extras.
 */
package com.evnono.blackhole;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

public final class FileItemClickListener implements AdapterView.OnItemClickListener {
    public final Files owner;

    public FileItemClickListener(Files files) {
        this.owner = files;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Files files = this.owner;
        Log.d("MediaService", "onItemClick = " + ((Map) files.fileRecords.get(position)).get("file_path"));
        // The position must be a valid index into fileRecords. The file_path value is cast to
        // String, so it must hold a string or null.
        String path = (String) ((Map) files.fileRecords.get(position)).get("file_path");
        Log.d("MediaService", "PlayVideo");
        Intent intent = new Intent(files, VideoPlayerActivity.class);
        intent.putExtra("videoName", path);
        intent.putExtra("videoTitle", (String) ((Map) files.fileRecords.get(position)).get("file_name"));
        files.startActivity(intent);
    }
}

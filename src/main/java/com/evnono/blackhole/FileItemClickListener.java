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
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = Files.ZERO_STATE;
        Files files = this.owner;
        Log.d("MediaService", "onItemClick = " + ((Map) files.fileRecords.get(i)).get("file_path"));
        String str = (String) ((Map) files.fileRecords.get(i)).get("file_path");
        Log.d("MediaService", "PlayVideo");
        Intent intent = new Intent(files, VideoPlayerActivity.class);
        intent.putExtra("videoName", str);
        intent.putExtra("videoTitle", (String) ((Map) files.fileRecords.get(i)).get("file_name"));
        files.startActivity(intent);
    }
}

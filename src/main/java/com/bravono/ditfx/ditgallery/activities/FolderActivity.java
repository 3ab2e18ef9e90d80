/*
 * Shows a picker of the image files found by walking two public storage folders, and returns the
 * chosen file to the caller. onCreate fills the photos field through recursive collect calls,
 * sorts it, and builds a parallel list of labels for the ListView. Labels and photos share one
 * order, so a tapped row's position indexes straight into photos.
 */
package com.bravono.ditfx.ditgallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravono.naturephotoframes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the pictures under the device's Pictures and DCIM folders, newest first. A tap returns
 * the file's path in "_photo_path".
 */
public class FolderActivity extends AppCompatActivity {
    private final List<File> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_folder);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Comparing b to a puts the larger timestamp first, so files modified at 200 and 100 end
        // up as 200, then 100.
        Collections.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        List<String> names = new ArrayList<>();
        for (File photo : photos) {
            // Each label is the parent folder plus the file name, such as Camera/IMG_1.jpg, so
            // equal file names in different folders stay distinguishable.
            names.add(photo.getParentFile().getName() + "/" + photo.getName());
        }
        ListView listView = findViewById(R.id.folderListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("_photo_path", photos.get(position).getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        });
    }

    private void collect(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when the folder is missing or unreadable, and that folder then adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Dot names are skipped before the directory test, so hidden folders are never
            // descended into.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
                photos.add(file);
            }
        }
    }
}

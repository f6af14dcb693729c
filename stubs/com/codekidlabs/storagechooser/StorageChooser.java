/*
 * Stand-in for the storage-chooser library (com.codekidlabs.storagechooser), which no registry
 * reachable here serves. It holds only the members the app calls. show() opens a plain dialog,
 * titled with setDialogTitle's text, that lists the storage root and its folders; picking one hands
 * that folder's absolute path to the OnSelectListener. It always chooses folders; the other Builder
 * options are taken and have no effect.
 */
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageChooser {

    public interface OnSelectListener {
        void onSelect(String path);
    }

    private final Activity activity;
    private final String title;
    private OnSelectListener listener;

    private StorageChooser(Builder builder) {
        activity = builder.activity;
        title = builder.title;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        File root = Environment.getExternalStorageDirectory();
        final List<File> folders = new ArrayList<>();
        folders.add(root);
        File[] children = root.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                }
            }
        }
        String[] names = new String[folders.size()];
        names[0] = root.getAbsolutePath();
        for (int i = 1; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read on the pick, so it may be set after show().
                        if (listener != null) {
                            listener.onSelect(folders.get(which).getAbsolutePath());
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private Activity activity;
        private String title;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder withMemoryBar(boolean memoryBar) {
            return this;
        }

        public Builder allowAddFolder(boolean addFolder) {
            return this;
        }

        public Builder allowCustomPath(boolean customPath) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public StorageChooser build() {
            return new StorageChooser(this);
        }
    }
}

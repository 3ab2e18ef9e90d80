/*
 * Application holding a static, process-wide list of GPUImage filters, reachable both directly and
 * through the Companion singleton. The constructor assigns a fresh list and onCreate empties it,
 * so the list starts empty each time the application is created.
 */
package com.bravono.naturephotoframes.helper;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class MyApp extends Application {

    public static final Companion companion = new Companion();
    public static List<GPUImageFilter> imageFilterList;

    /**
     * The constructor writes the static field, so creating an application instance replaces any
     * list that other code still holds a reference to.
     */
    public MyApp() {
        imageFilterList = new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imageFilterList.clear();  /* clears the image filter list */
    }

    public static final List<GPUImageFilter> getImageFilterList() {
        return imageFilterList;
    }

    public static final class Companion {

        private Companion() {
        }

        public final List<GPUImageFilter> getImageFilterList() {
            return MyApp.getImageFilterList();
        }
    }

}

package app.pica.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;

import app.cache.CacheEntry;
import app.common.livedata.ResultLiveData;
import lib.shared.utils.FileExtensions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveViewModel extends AndroidViewModel {

    private ResultLiveData<CacheEntry> result = new ResultLiveData<>();

    public ImageSaveViewModel(Application application) {
        super(application);
    }

    private File makeFile(File saveDir, String displayName) {
        try {
            if (!saveDir.exists()) { saveDir.mkdirs(); }
        } catch (Exception e) {

        }
        return new File(saveDir, displayName);
    }

    /**
     * Posts loading with the entry right away, then writes the file on a new thread. The entry is
     * posted as success on every path. Its file is null when the bitmap or directory is null, or
     * when the file cannot be opened.
     */
    public void saveImage(CacheEntry entry) {
        result.postLoading(entry);
        Thread thread = new Thread(() -> {
            FileOutputStream fos = null;
            File outputFile = null;
            // Both are needed: the directory to place the file and the bitmap to write into it.
            if ((entry.getBitmap() != null) && (entry.getDirectory()) != null) {
                try {
                    // Save the image into the created file.
                    outputFile = makeFile(entry.getDirectory(), entry.getKey());
                    fos = new FileOutputStream(outputFile);
                    String fileExtension = FileExtensions.getExtension(outputFile.getName());
                    // Only jpg and png, in any case, are compressed, at quality 100. Any other
                    // extension leaves the created file empty.
                    if (fileExtension.equalsIgnoreCase("jpg")) {
                        entry.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } else if (fileExtension.equalsIgnoreCase("png")) {
                        entry.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
               } catch (FileNotFoundException e) {
                    outputFile = null;
                } finally {
                    // The stream is closed on every path once it has been opened.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
            entry.setFile(outputFile);
            result.postSuccess(entry);
        });
        thread.start();


    }

    public ResultLiveData<CacheEntry> getResult() {
        return result;
    }
}

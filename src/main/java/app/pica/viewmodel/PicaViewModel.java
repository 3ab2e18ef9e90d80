/*
 * Exposes the frame list for the current filter and forwards saves and download-count posts to the
 * repository. setFilter packs category, subcategory and view filter into a map and sets it on
 * filterInput; the switchMap then asks the repository for a LiveData for that map and follows it,
 * dropping the source from the previous filter. getPicaList emits nothing until setFilter has been
 * called at least once, and only while the list is observed.
 */
package app.pica.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model.FrameItem;
import app.pica.model.request.PicaDownloadCounterRequestBody;
import com.bravono.naturephotoframes.pica.db.PicaRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * {@link AndroidViewModel} subclass that can preserve data
 * across configuration changes.
 */
public class PicaViewModel extends AndroidViewModel {

    private final PicaRepository repository;
    private final LiveData<List<FrameItem>> picaList;
    /**
     * Holds the latest filter map; its only writer is setFilter, which uses setValue and so must
     * run on the main thread.
     */
    private final MutableLiveData<HashMap<String, String>> filterInput =
            new MutableLiveData<>();

    public PicaViewModel(Application application) {
        super(application);
        Objects.requireNonNull(application, "application");
        // The repository is taken from PicaRepository.Companion.obtain with the application rather
        // than built here.
        repository = PicaRepository.Companion.obtain(application);
        // configure switchMap for Livedata
        picaList = Transformations.switchMap(this.filterInput,
                new Function<HashMap<String, String>, LiveData<List<FrameItem>>>() {
                    @Override
                    public final LiveData<List<FrameItem>> apply(HashMap<String, String> filterMap) {
                        return repository.getPicasLiveData(filterMap);
                    }
                });
    }

    public final void updateDownloadCount(String token,
                                          PicaDownloadCounterRequestBody picaDownloadCounterRequestBody) {
        // Both arguments are checked here before the repository sends anything.
        Objects.requireNonNull(token, "token");
        Objects.requireNonNull(picaDownloadCounterRequestBody, "picaDownloadCounterRequestBody");
        repository.sendRequest(token, picaDownloadCounterRequestBody);
    }

    public final void setFilter(String category,
                                String subcategory,
                                String picaViewFilter) {
        Objects.requireNonNull(category, "category");
        Objects.requireNonNull(subcategory, "subcategory");
        Objects.requireNonNull(picaViewFilter, "picaViewFilter");
        HashMap<String, String> filterMap = new HashMap<>();
        // These three key strings are the only entries in the map passed to getPicasLiveData.
        filterMap.put("KEY_CATEGORY", category);
        filterMap.put("KEY_SUBCATEGORY", subcategory);
        filterMap.put("KEY_PICA_VIEW_FILTER", picaViewFilter);
        this.filterInput.setValue(filterMap);
    }


    public void savePicaList(ArrayList<FrameItem> picaList) {
        Objects.requireNonNull(picaList, "picaList");
        // The list is handed to the repository as given; no copy is made here.
        this.repository.savePicas(picaList);
    }

    public final LiveData<List<FrameItem>> getPicaList() {
        return this.picaList;
    }
}

package app.pica.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model.FrameItem;
import app.pica.model.request.PicaDownloadCounterRequestBody;
import com.bravono.naturephotoframes.pica.db.PicaRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link AndroidViewModel} subclass that can preserve data
 * across configuration changes.
 */
public class PicaViewModel extends AndroidViewModel {

    /**
     * picaList is derived from filterInput. It only changes after setFilter has been called.
     */
    private final PicaRepository repository;
    private final LiveData<List<FrameItem>> picaList;
    private final MutableLiveData<HashMap<String, String>> filterInput =
            new MutableLiveData<>();

    public PicaViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // The repository is taken from PicaRepository.Companion.obtain with the application rather
        // than built here.
        repository = PicaRepository.Companion.obtain(application);
        LiveData<List<FrameItem>> categoryBySubcategory = new MutableLiveData<>();
        // configure switchMap for Livedata
        LiveData<List<FrameItem>> switchMap =
                Transformations.switchMap(this.filterInput,
                        new androidx.arch.core.util.Function<HashMap<String, String>, LiveData<List<FrameItem>>>() {
                            @Override
                            public final LiveData<List<FrameItem>> apply(HashMap<String, String> filterHasMap) {
                                Intrinsics.checkNotNullParameter(filterHasMap, "filterHasMap");
                                return repository.getPicasLiveData(filterHasMap);
                            }
                        });
        Intrinsics.checkNotNullExpressionValue(switchMap, "Transformations.switchMa\u2026terPicaBy(filterHasMap) }");
        picaList = switchMap;
    }

    /**
     * Passes the token and body straight to the repository. No count is kept here.
     */
    public final void updateDownloadCount(String token,
                                          PicaDownloadCounterRequestBody picaDownloadCounterRequestBody) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(picaDownloadCounterRequestBody, "picaDownloadCounterRequestBody");
        repository.sendRequest(token, picaDownloadCounterRequestBody);
    }

    /**
     * Each call builds a fresh map with all three keys, so the repository always receives
     * category, subcategory and view filter together. The key strings are the ones
     * getPicasLiveData receives.
     */
    public final void setFilter(String category,
                                String subcategory,
                                String picaViewFilter) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(subcategory, "subcategory");
        Intrinsics.checkNotNullParameter(picaViewFilter, "picaViewFilter");
        HashMap filterHasMap = new HashMap();
        filterHasMap.put("KEY_CATEGORY", category);
        filterHasMap.put("KEY_SUBCATEGORY", subcategory);
        filterHasMap.put("KEY_PICA_VIEW_FILTER", picaViewFilter);
        MutableLiveData inputLiveData = this.filterInput;
        inputLiveData.setValue(filterHasMap);
    }


    /**
     * Hands the list to the repository. picaList reflects it only through the repository's own
     * data.
     */
    public void savePicaList(ArrayList<FrameItem> picaList) {
        Intrinsics.checkNotNullParameter(picaList, "picaList");
        this.repository.savePicas(picaList);
    }

    public final LiveData<List<FrameItem>> getPicaList() {
        return this.picaList;
    }
}

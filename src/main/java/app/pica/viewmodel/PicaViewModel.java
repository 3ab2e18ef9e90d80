package app.pica.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.a;
import androidx.lifecycle.a0;
import androidx.lifecycle.s;

import app.model.FrameItem;
import app.pica.model.request.PicaDownloadCounterRequestBody;
import com.bravono.naturephotoframes.pica.db.PicaRepository;

import e.v.d.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link a} subclass that can preserve data
 * across configuration changes.
 */
public class PicaViewModel extends a {

    /**
     * picaList is derived from filterInput. It only changes after setFilter has been called.
     */
    private final PicaRepository repository;
    private final LiveData<List<FrameItem>> picaList;
    private final s<HashMap<String, String>> filterInput =
            new s<>();

    public PicaViewModel(Application application) {
        super(application);
        i.c(application, "application");
        // The repository is taken from PicaRepository.Companion.init with the application rather
        // than built here.
        repository = PicaRepository.Companion.init(application);
        LiveData<List<FrameItem>> categoryBySubcategory = new s<>();
        // configure switchMap for Livedata
        LiveData<List<FrameItem>> switchMap =
                a0.a(this.filterInput,
                        new c.b.a.c.a<HashMap<String, String>, LiveData<List<FrameItem>>>() {
                            @Override
                            public final LiveData<List<FrameItem>> a(HashMap<String, String> filterHasMap) {
                                i.c(filterHasMap, "filterHasMap");
                                return repository.getPicasLiveData(filterHasMap);
                            }
                        });
        i.b(switchMap, "Transformations.switchMa\u2026terPicaBy(filterHasMap) }");
        picaList = switchMap;
    }

    /**
     * Passes the token and body straight to the repository. No count is kept here.
     */
    public final void updateDownloadCount(String token,
                                          PicaDownloadCounterRequestBody picaDownloadCounterRequestBody) {
        i.c(token, "token");
        i.c(picaDownloadCounterRequestBody, "picaDownloadCounterRequestBody");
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
        i.c(category, "category");
        i.c(subcategory, "subcategory");
        i.c(picaViewFilter, "picaViewFilter");
        HashMap filterHasMap = new HashMap();
        filterHasMap.put("KEY_CATEGORY", category);
        filterHasMap.put("KEY_SUBCATEGORY", subcategory);
        filterHasMap.put("KEY_PICA_VIEW_FILTER", picaViewFilter);
        s inputLiveData = this.filterInput;
        inputLiveData.b(filterHasMap);
    }


    /**
     * Hands the list to the repository. picaList reflects it only through the repository's own
     * data.
     */
    public void savePicaList(ArrayList<FrameItem> picaList) {
        i.c(picaList, "picaList");
        this.repository.savePicas(picaList);
    }

    public final LiveData<List<FrameItem>> getPicaList() {
        return this.picaList;
    }
}

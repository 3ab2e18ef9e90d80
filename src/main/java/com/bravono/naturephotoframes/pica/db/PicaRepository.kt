/*
 * Serves stored frame items and the frame API through one lazily created repository. obtain must
 * run first: it fills the shared picaDao and builds the instance, whose constructor creates the
 * Retrofit API. Reads return DAO LiveData chosen by a filter key, and saves run on one background
 * thread.
 */
package com.bravono.naturephotoframes.pica.db

import android.app.Application
import androidx.lifecycle.LiveData
import app.pica.api.PicaApi
import app.model.FrameItem
import app.pica.model.request.PicaDownloadCounterRequestBody
import com.bravono.naturephotoframes.helper.RetrofitFactory
import com.bravono.naturephotoframes.pica.db.dao.PicaDao
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class PicaRepository {

    companion object{

        private var instance: PicaRepository? = null
        /**
         * Shared with SavePicasTask and set only inside obtain, so reading it before the first
         * obtain throws.
         */
        lateinit var picaDao: PicaDao

        fun init(application: Application){
        }

        fun obtain(application: Application): PicaRepository {
            if (instance == null){
                val db = PicaDatabase.getInstance(application)
                picaDao = db.getPicaDao()

                instance = PicaRepository()
            }

            init(application)
            return instance!!
        }

    }

    /**
     * A single thread, so saves run one after another in the order they are submitted.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val api: PicaApi

    init {
        api = RetrofitFactory.buildRetrofit(RetrofitFactory.getApiUrl()).create(PicaApi::class.java)
    }

    /**
     * The filter "download" selects popular items and "RANDOM" selects random ones. Any other
     * value, or a missing key (null.equals gives false), lists by category. Category and
     * subcategory may be null.
     */
    fun getPicasLiveData(hashMap: HashMap<String, String>): LiveData<List<FrameItem?>> {

        val filter = hashMap["KEY_PICA_VIEW_FILTER"]
        val category = hashMap["KEY_CATEGORY"]
        val subCategory = hashMap["KEY_SUBCATEGORY"]

        if (filter.equals("download")) return picaDao.getPopularPicas(category, subCategory)
        if (filter.equals("RANDOM"))
            return picaDao.getRandomPicas(category, subCategory)

        return picaDao.getPicasByCategory(category, subCategory)
    }

    fun sendRequest(token: String, requestBody: PicaDownloadCounterRequestBody){
        api.postDownloadCounter(token, requestBody).enqueue(PicaApiCallback())
    }

    fun savePicas(picaList: ArrayList<FrameItem>){
        executor.execute(SavePicasTask(picaList))
    }
}

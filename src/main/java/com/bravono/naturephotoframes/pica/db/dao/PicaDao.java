/*
 * Declares access to FrameItem rows in Pica: three category-filtered queries returned as LiveData
 * and one batch insert. PicaDatabase_Impl provides the PicaDao_Impl instance.
 */
package com.bravono.naturephotoframes.pica.db.dao;

import androidx.lifecycle.LiveData;

import app.model.FrameItem;

import java.util.ArrayList;
import java.util.List;

public abstract class PicaDao {

    public abstract LiveData<List<FrameItem>> getPicasByCategory(String category, String subCategory);

    public abstract void insertPicas(ArrayList<FrameItem> frameItemsToInsert);

    public abstract LiveData<List<FrameItem>> getPopularPicas(String category, String subCategory);

    public abstract LiveData<List<FrameItem>> getRandomPicas(String category, String subCategory);
}

/*
 * Holds one Room database per process with a single Pica table, created lazily behind
 * double-checked locking on the volatile instance.
 */
package com.bravono.naturephotoframes.pica.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravono.naturephotoframes.pica.db.dao.PicaDao;

public abstract class PicaDatabase extends RoomDatabase {

    private static volatile PicaDatabase instance;

    public abstract PicaDao getPicaDao();

    public static PicaDatabase getInstance(Context context) {

        if (instance == null) {
            synchronized (PicaDatabase.class) {
                if (instance == null) {
                    // The application context keeps no activity alive. A schema version change
                    // without a migration drops and recreates the stored data.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            PicaDatabase.class, "PICA_DATABASE").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}

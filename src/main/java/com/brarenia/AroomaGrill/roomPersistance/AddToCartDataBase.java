/*
 * Builds the Room database named "cart" on first use and after that hands out that same instance
 * and its DAO.
 */
package com.brarenia.AroomaGrill.roomPersistance;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The cart, one database for the whole app.
 */
@Database(entities = {MenuItem.class}, version = 1, exportSchema = false)
public abstract class AddToCartDataBase extends RoomDatabase {

    private static AddToCartDataBase INSTANCE;

    public abstract AddToCartDao addToCartDao();

    // Synchronized so that two threads calling at once can't both build an instance. The
    // application context is used so the singleton holds on to no activity.
    public static synchronized AddToCartDataBase getDataBase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AddToCartDataBase.class, "cart").build();
        }
        return INSTANCE;
    }
}

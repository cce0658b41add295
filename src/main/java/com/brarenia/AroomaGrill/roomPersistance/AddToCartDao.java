/*
 * Room DAO over the cart table, giving lookup by id, a live list of all rows, insert, update and
 * clearing.
 */
package com.brarenia.AroomaGrill.roomPersistance;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AddToCartDao {

    /**
     * Returns an empty list when no row has the id, and at most one row since id is the key.
     */
    @Query("SELECT * FROM MenuItem WHERE id = :id")
    List<MenuItem> getSingleItem(String id);

    @Query("SELECT * FROM MenuItem")
    LiveData<List<MenuItem>> getAllItems();

    /**
     * The default conflict rule aborts, so a second insert with the same id fails; a row that
     * already exists has to change through update.
     */
    @Insert
    void insert(MenuItem menuItem);

    @Update
    void update(MenuItem menuItem);

    @Query("DELETE FROM MenuItem")
    void deleteAll();
}

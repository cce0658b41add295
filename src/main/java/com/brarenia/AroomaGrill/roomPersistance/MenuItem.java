/*
 * Room entity for one cart row; quantity is the only field that changes after construction.
 */
package com.brarenia.AroomaGrill.roomPersistance;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart row: the dish (with its picks) as addMenu.Menu JSON in object, keyed by id.
 */
@Entity
public class MenuItem {

    /**
     * This is the primary key, so there is one row per id; the ids in the tests join dish,
     * variation and choice ids, as in "3-32-301".
     */
    @PrimaryKey
    @NonNull
    private String id;
    private int quantity;
    /**
     * Unit price as a string: rows of 2 × 450.0 and 1 × 900.0 give a cart total of 1800.0.
     */
    private String price;
    private String object;

    /**
     * Room builds rows through this constructor, matching its parameters to the fields by name.
     */
    public MenuItem(@NonNull String id, int quantity, String price, String object) {
        this.id = id;
        this.quantity = quantity;
        this.price = price;
        this.object = object;
    }

    @NonNull
    public String getId() { return id; }

    public int getQuantity() { return quantity; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public String getPrice() { return price; }

    public String getObject() { return object; }
}

/*
 * Gives the cart screen the cart rows as LiveData, taken once from the shared database when the
 * ViewModel is created.
 */
package com.brarenia.AroomaGrill.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brarenia.AroomaGrill.roomPersistance.AddToCartDataBase;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;

import java.util.List;

public class CartViewModel extends AndroidViewModel {

    private LiveData<List<MenuItem>> menuItems;

    public CartViewModel(@NonNull Application application) {
        super(application);
        // Room runs this query off the main thread and emits again whenever the MenuItem table
        // changes, so observers see inserts and quantity updates without asking again. The
        // ViewModel outlives configuration changes, so the same LiveData is reused.
        menuItems = AddToCartDataBase.getDataBase(application).addToCartDao().getAllItems();
    }

    public LiveData<List<MenuItem>> getMenuItems() {
        return menuItems;
    }
}

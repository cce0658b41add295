/*
 * Shows each cart row as a line of text with the cart total, and redraws both whenever the cart's
 * LiveData from CartViewModel changes. Each row's stored JSON is turned back into a dish to get
 * its name and variation. The observer keeps a running total in a field that the Check Out button
 * reads, so checkout sends the amounts of the list last shown.
 */
package com.brarenia.AroomaGrill.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.models.addMenu.Menu;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;
import com.brarenia.AroomaGrill.utils.Constants;
import com.brarenia.AroomaGrill.viewModel.CartViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart rows and their total; Check Out hands the amounts to CheckOutActivity.
 */
public class CartActivity extends AppCompatActivity {

    ListView cartList;
    TextView totalText;
    /**
     * Sum of price times quantity over the rows last delivered; 0 until the first delivery.
     */
    double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        getSupportActionBar().setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cartList = findViewById(R.id.cart_list);
        totalText = findViewById(R.id.total);
        // The observer is tied to this activity's lifecycle and runs again with the new list after
        // each change to the cart.
        ViewModelProviders.of(this).get(CartViewModel.class).getMenuItems().observe(this, new Observer<List<MenuItem>>() {
            @Override
            public void onChanged(List<MenuItem> menuItems) {
                List<String> rows = new ArrayList<>();
                // Reset before summing, as the rows and the total are rebuilt from the whole list
                // on each delivery.
                total = 0;
                for (MenuItem item : menuItems) {
                    Menu menu = new Gson().fromJson(item.getObject(), Menu.class);
                    String name = menu.getVariationName().isEmpty() ? menu.getMenuName() : menu.getMenuName() + " (" + menu.getVariationName() + ")";
                    rows.add(name + " x " + item.getQuantity() + "  PKR: " + item.getPrice());
                    // Price is kept as text, so it is parsed here: rows of 250 x 2 and 100 x 1
                    // give a total of 600.
                    total += Double.parseDouble(item.getPrice()) * item.getQuantity();
                }
                cartList.setAdapter(new ArrayAdapter<>(CartActivity.this, android.R.layout.simple_list_item_1, rows));
                totalText.setText("Total PKR: " + total);
            }
        });

        findViewById(R.id.check_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tax is a percentage of the total: a total of 600 with texPercent 5 gives a
                // texAmount of 30, and 630 is sent as totalWithTex.
                double texAmount = total * Constants.texPercent / 100;
                startActivity(new Intent(CartActivity.this, CheckOutActivity.class)
                        .putExtra("total", total)
                        .putExtra("texAmount", texAmount)
                        .putExtra("totalWithTex", total + texAmount));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

package com.brarenia.AroomaGrill.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.AroomaGrill.R;

/**
 * The launcher: opens the menu and the order history. CheckOutActivity comes back here after an
 * order.
 */
public class HomeActivity extends AppCompatActivity {

    /** The logged-in user's details, which CheckOutActivity fills its form with. */
    public static String checkOutFirstName, checkOutLastName, checkOutEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MenuActivity.class));
            }
        });

        findViewById(R.id.order_history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, OrderHistoryActivity.class));
            }
        });
    }
}

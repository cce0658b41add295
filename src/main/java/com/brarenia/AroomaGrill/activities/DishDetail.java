/*
 * Builds a pick screen for one dish from the choices JSON in its intent, with one radio button per
 * variation and one check box per choice, each holding its model object as a tag. On Add To Cart,
 * addToCart reads the checked tags back, sums the price, builds a key from the ids and writes a
 * cart row on a background task, which then closes the screen. The tags and choiceBoxes are the
 * only link from views to models, so onCreate must build the views before any click.
 */
package com.brarenia.AroomaGrill.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.models.addMenu.Menu;
import com.brarenia.AroomaGrill.models.menuChoices.GetChoices;
import com.brarenia.AroomaGrill.models.menuChoices.MenuChoiceGroup;
import com.brarenia.AroomaGrill.models.menuChoices.Variation;
import com.brarenia.AroomaGrill.models.setPlaceOrder.Choice;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDao;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDataBase;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A dish with variations or choices: the user picks a variation and choices and adds the dish to
 * the cart. Its price is the variation's (else the dish's) plus the picked choices'.
 */
public class DishDetail extends AppCompatActivity {

    com.brarenia.AroomaGrill.models.getCategoriesResponse.Menu dish;
    /**
     * How many of the dish to add, 1 when the intent carries no count; the background task also
     * adds it to a stored row's quantity.
     */
    int quantity;
    RadioGroup variations;
    /**
     * Every choice check box across all groups, in the order shown; addToCart walks this list, so
     * the key lists choice ids in that order.
     */
    List<CheckBox> choiceBoxes = new ArrayList<>();
    private AddToCartDao addToCartDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_detail);
        getSupportActionBar().setTitle("Dish Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addToCartDao = AddToCartDataBase.getDataBase(this).addToCartDao();
        dish = (com.brarenia.AroomaGrill.models.getCategoriesResponse.Menu) getIntent().getSerializableExtra("dishDetail");
        quantity = getIntent().getIntExtra("quantity", 1);
        GetChoices getChoices = new Gson().fromJson(getIntent().getStringExtra("Object"), GetChoices.class);

        ((TextView) findViewById(R.id.dish_name)).setText(dish.getName() + "  PKR: " + dish.getPrice());
        variations = findViewById(R.id.variations);
        for (Variation variation : getChoices.getData().getVariations()) {
            RadioButton button = new RadioButton(this);
            button.setText(variation.getName() + "  PKR: " + variation.getPrice());
            button.setTag(variation);
            variations.addView(button);
            // Only the first button added sees a child count of 1, so the first variation starts
            // checked.
            button.setChecked(variations.getChildCount() == 1);
        }
        LinearLayout choices = findViewById(R.id.choices);
        for (MenuChoiceGroup group : getChoices.getData().getMenuChoiceGroups()) {
            TextView title = new TextView(this);
            title.setText(group.getName());
            choices.addView(title);
            for (Choice choice : group.getChoices()) {
                CheckBox box = new CheckBox(this);
                box.setText(choice.getChoiceName() + "  + PKR: " + choice.getPrice());
                box.setTag(choice);
                choices.addView(box);
                choiceBoxes.add(box);
            }
        }

        findViewById(R.id.add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    void addToCart() {
        // With no variations nothing is checked, the id is -1, findViewById returns null and the
        // dish's own price is used.
        View checked = variations.findViewById(variations.getCheckedRadioButtonId());
        Variation variation = checked == null ? null : (Variation) checked.getTag();
        double price = variation == null ? dish.getPrice() : variation.getPrice();
        // The row key holds the dish, variation and choice ids, so each different pick is a row.
        String key = dish.getId() + "-" + (variation == null ? "" : variation.getId());
        List<Choice> picked = new ArrayList<>();
        for (CheckBox box : choiceBoxes) {
            if (box.isChecked()) {
                Choice choice = (Choice) box.getTag();
                picked.add(choice);
                // Choice prices add to the base: a 500 variation with choices of 50 and 30 gives
                // 580 per unit.
                price += choice.getPrice();
                // Each checked choice appends its id: dish 7, variation 3 and choices 11 then 12
                // give 7-3-11-12, and with no variation the key keeps an empty part, as in 7--11.
                key += "-" + choice.getChoiceId();
            }
        }

        // The pick is kept as JSON in the row; CartActivity reads menuName and variationName back
        // from it and shows the dish name alone when the variation name is empty.
        Menu menu = new Menu();
        menu.setId(dish.getId().toString());
        menu.setMenuName(dish.getName());
        menu.setPrice(String.valueOf(price));
        menu.setQuantity(String.valueOf(quantity));
        menu.setMenuVariationId(variation == null ? "" : variation.getId().toString());
        menu.setVariationName(variation == null ? "" : variation.getName());
        menu.setChoices(picked);
        // Price goes in per unit, as a string; the cart multiplies it by the quantity.
        new AddAsyncTask(addToCartDao).execute(new MenuItem(key, quantity, String.valueOf(price), new Gson().toJson(menu)));
    }

    // Adds the pick to the cart, or raises its quantity if the same pick is already there
    private class AddAsyncTask extends AsyncTask<MenuItem, Void, Void> {

        AddToCartDao addToCartDao;

        AddAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            // Looks up the row with this pick's id to choose between an insert and an update.
            List<MenuItem> lis = addToCartDao.getSingleItem(menuItems[0].getId());
            if (lis.size() > 0) {
                // An existing row keeps counting up: 2 stored plus a quantity of 1 gives 3, and
                // the update writes this item with that quantity.
                menuItems[0].setQuantity(lis.get(0).getQuantity() + quantity);
                addToCartDao.update(menuItems[0]);
            } else {
                addToCartDao.insert(menuItems[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the write, so the toast and finish come only once the
            // background step has returned.
            Toast.makeText(getApplicationContext(), "Successfully Added To Cart", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

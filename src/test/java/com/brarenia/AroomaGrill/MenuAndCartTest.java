/*
 * Exercises the menu, dish detail and cart screens against queued replies and the shared cart
 * database. The menu loads categories when it opens, and tapping a dish fetches its choices. A
 * dish with no variations or choice groups goes straight into the cart, while a customised one
 * opens DishDetail first. Cart rows are checked by id and quantity, waiting until the background
 * Room writes show up, and the cart screen is checked for the amounts it hands to checkout.
 */
package com.brarenia.AroomaGrill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.CartActivity;
import com.brarenia.AroomaGrill.activities.DishDetail;
import com.brarenia.AroomaGrill.activities.MenuActivity;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuAndCartTest extends AppTest {

    /**
     * Each category has one dish; Fajita, id 3, is the dish the cart tests add.
     */
    static String CATEGORIES = "{\"data\":[{\"name\":\"Burgers\",\"menu\":[{\"id\":1,\"name\":\"Zinger\",\"price\":450}]},"
            + "{\"name\":\"Pizza\",\"menu\":[{\"id\":3,\"name\":\"Fajita\",\"price\":900}]}]}";
    /**
     * A dish with no variations and no choice groups, which goes into the cart under its menu id
     * alone.
     */
    static String PLAIN = "{\"data\":{\"variations\":[],\"menuChoiceGroups\":[]}}";
    /**
     * Large (id 32, 1400) plus Cheese (id 301, 150) gives the 1550.0 price checked below.
     */
    static String CUSTOMISED = "{\"data\":{\"variations\":[{\"id\":31,\"name\":\"Small\",\"price\":900},{\"id\":32,\"name\":\"Large\",\"price\":1400}],"
            + "\"menuChoiceGroups\":[{\"name\":\"Extras\",\"choices\":[{\"choiceId\":301,\"choiceName\":\"Cheese\",\"price\":150}]}]}}";

    MenuActivity menu;
    RecyclerView categories, dishes;

    void openMenu() throws Exception {
        // The selected category is static and outlives a test, so it is reset before each menu
        // opens.
        MenuActivity.selectedIndexOfCategory = 0;
        reply(200, CATEGORIES);
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        categories = menu.findViewById(R.id.recycler_view);
        dishes = menu.findViewById(R.id.recycler_view2);
        // The dishes list gets its adapter only once the categories reply has been handled.
        waitUntil(() -> dishes.getAdapter() != null);
    }

    String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(android.R.id.text1)).getText().toString();
    }

    void waitForQuantity(String id, int quantity) throws Exception {
        // Keeps waiting until exactly one row has this id with the wanted quantity, so a duplicate
        // row or a late write doesn't pass.
        waitUntil(() -> rows(id).size() == 1 && rows(id).get(0).getQuantity() == quantity);
    }

    @Test
    public void menuShowsCategoriesAndTheTappedCategorysDishes() throws Exception {
        openMenu();
        // MenuActivity lists the categories in reverse.
        assertEquals("Pizza", text(categories, 0));
        assertEquals("Fajita", text(dishes, 0));
        // Tapping the second category swaps the dishes list to the Burgers dish.
        row(categories, 1).performClick();
        assertEquals("Zinger", text(dishes, 0));
        assertEquals("/api/categories", server.takeRequest().getPath());
    }

    @Test
    public void plainDishTappedTwiceIsOneRowOfTwo() throws Exception {
        openMenu();
        // Each tap asks the server for the dish's choices, so one reply is queued per tap.
        reply(200, PLAIN);
        reply(200, PLAIN);
        row(dishes, 0).performClick();
        // The plain dish is keyed by its menu id alone, "3".
        waitForQuantity("3", 1);
        row(dishes, 0).performClick();
        // The second tap raises the same row's quantity to 2 instead of adding a row.
        waitForQuantity("3", 2);
        // The count is 2 while there is one row, so it shows the summed quantity.
        waitUntil(() -> ((TextView) menu.findViewById(R.id.text_count)).getText().toString().equals("2"));
    }

    @Test
    public void customisedDishGoesIntoTheCartWithItsPicks() throws Exception {
        openMenu();
        reply(200, CUSTOMISED);
        row(dishes, 0).performClick();
        // A customised dish opens DishDetail rather than going into the cart.
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        DishDetail detail = Robolectric.buildActivity(DishDetail.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RadioGroup variations = detail.findViewById(R.id.variations);
        // Child 1 is the second variation, Large with id 32.
        variations.getChildAt(1).performClick();
        ((CheckBox) ((LinearLayout) detail.findViewById(R.id.choices)).getChildAt(1)).setChecked(true);
        detail.findViewById(R.id.add_to_cart).performClick();
        // The key joins the dish, variation and choice ids: 3-32-301.
        waitForQuantity("3-32-301", 1);
        MenuItem item = rows("3-32-301").get(0);
        // 1400 for Large plus 150 for Cheese.
        assertEquals("1550.0", item.getPrice());
        assertEquals("{\"id\":\"3\",\"menuName\":\"Fajita\",\"price\":\"1550.0\",\"quantity\":\"1\",\"menuVariationId\":\"32\",\"variationName\":\"Large\","
                + "\"choices\":[{\"choiceId\":301,\"choiceName\":\"Cheese\",\"price\":150.0}]}", item.getObject());
    }

    @Test
    public void checkOutGetsTheCartsAmounts() throws Exception {
        // Rows are inserted directly: 2 × 450.0 plus 1 × 900.0 gives the 1800.0 total awaited
        // below, and "3-31-" is a variation key with no choices after it.
        addToCart(new MenuItem("1", 2, "450.0", "{\"menuName\":\"Zinger\",\"variationName\":\"\"}"));
        addToCart(new MenuItem("3-31-", 1, "900.0", "{\"menuName\":\"Fajita\",\"variationName\":\"Small\"}"));
        CartActivity cartActivity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Waits, because the rows reach the screen asynchronously.
        waitUntil(() -> ((TextView) cartActivity.findViewById(R.id.total)).getText().toString().equals("Total PKR: 1800.0"));
        cartActivity.findViewById(R.id.check_out).performClick();
        Intent checkOut = shadowOf(cartActivity).getNextStartedActivity();
        assertEquals(1800.0, checkOut.getDoubleExtra("total", 0), 0.001);
        // Tax is 16% of 1800.0, matching Constants.texPercent, and totalWithTex is 1800.0 + 288.0.
        assertEquals(288.0, checkOut.getDoubleExtra("texAmount", 0), 0.001);
        assertEquals(2088.0, checkOut.getDoubleExtra("totalWithTex", 0), 0.001);
    }
}

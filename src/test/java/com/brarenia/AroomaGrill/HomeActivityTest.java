/*
 * Checks that the home screen's two buttons start the menu and order-history screens, without
 * sending anything to the server.
 */
package com.brarenia.AroomaGrill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.brarenia.AroomaGrill.activities.HomeActivity;
import com.brarenia.AroomaGrill.activities.MenuActivity;
import com.brarenia.AroomaGrill.activities.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {

    @Test
    public void opensTheMenuAndTheOrderHistory() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_button).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.order_history_button).performClick();
        // getNextStartedActivity removes the intent it returns, so this check sees only the
        // order-history start.
        assertEquals(OrderHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

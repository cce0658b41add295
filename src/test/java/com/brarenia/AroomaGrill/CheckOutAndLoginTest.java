/*
 * Drives the checkout and login screens against queued server replies and checks both what the
 * screens show and the exact requests they send. Checkout is opened with the cart's amounts as
 * intent extras, and towns and blocks are picked through list dialogs fed by the queued replies.
 * An order goes out only once validation passes and a user id is stored. Login is checked for
 * storing the user's details, and for showing the server's message when refused.
 */
package com.brarenia.AroomaGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.CheckOutActivity;
import com.brarenia.AroomaGrill.activities.HomeActivity;
import com.brarenia.AroomaGrill.activities.LoginActivity;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;
import com.brarenia.AroomaGrill.utils.Constants;
import com.brarenia.AroomaGrill.utils.MysharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckOutAndLoginTest extends AppTest {

    /**
     * Row 0 has id 1 and row 1 has id 2; the block request then carries whichever id was picked.
     */
    static String TOWNS = "{\"data\":[{\"id\":1,\"townName\":\"Model Town\"},{\"id\":2,\"townName\":\"Johar Town\"}]}";

    CheckOutActivity checkOut;

    /**
     * setup() runs the activity through create, start and resume, so its views exist when the test
     * touches them.
     */
    void openCheckOut(Intent intent) {
        checkOut = Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
    }

    /** Opens a list dialog with the reply given, once the progress dialog has given way to it, and taps its row at position. */
    void pick(int button, String reply, int position) throws Exception {
        // The reply is queued before the click, since the click is what sends the request.
        reply(200, reply);
        checkOut.findViewById(button).performClick();
        // A progress dialog shows first; waiting for a showing dialog that holds towns_recycler
        // skips past it to the list, and the block list uses the same recycler id.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.towns_recycler) != null);
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.towns_recycler), position).performClick();
    }

    LoginActivity logIn(String reply) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("ali@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        // A reply containing a message is served with 403 and any other reply with 200, so one
        // helper covers both outcomes.
        reply(reply.contains("message") ? 403 : 200, reply);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void badFormShowsTheErrorsAndSendsNothing() {
        // Constants.address is static and the login test sets it to "House 12", so it is cleared
        // before checkout opens to keep an address from another test out of this form.
        Constants.address = "";
        openCheckOut(new Intent());
        ((EditText) checkOut.findViewById(R.id.phone_no)).setText("0300 1234567");
        checkOut.findViewById(R.id.order).performClick();
        // The space makes "0300 1234567" fail the 03XX XXXXXXX check, while the order test's
        // "03001234567" passes.
        assertEquals("Kindly Enter Valid Mobile Number. Number Format Should Be 03XX XXXXXXX.", ((EditText) checkOut.findViewById(R.id.phone_no)).getError().toString());
        assertEquals("Kindly Enter Date Of Birth", ((TextView) checkOut.findViewById(R.id.dob)).getError().toString());
        assertEquals("Kindly Select Town", ((TextView) checkOut.findViewById(R.id.select_town)).getError().toString());
        assertEquals("Kindly Enter Address", ((EditText) checkOut.findViewById(R.id.address)).getError().toString());
        // No request at all, because validation stops the order before anything reaches the
        // server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void blockNeedsATownAndSetsTheDeliveryPoint() throws Exception {
        openCheckOut(new Intent());
        // No reply is queued, because before a town is picked the block tap only shows a toast and
        // sends nothing.
        checkOut.findViewById(R.id.select_block).performClick();
        assertEquals("Plz Select Town First then Select Block", ShadowToast.getTextOfLatestToast());
        // Row 1 is the town with id 2.
        pick(R.id.select_town, TOWNS, 1);
        assertEquals("Johar Town", ((TextView) checkOut.findViewById(R.id.select_town)).getText().toString());
        pick(R.id.select_block, "{\"data\":[{\"blockName\":\"G1\",\"latitude\":\"31.5\",\"longitude\":\"74.25\"}]}", 0);
        assertEquals("G1", ((TextView) checkOut.findViewById(R.id.select_block)).getText().toString());
        // The block's latitude and longitude strings end up parsed into the static delivery point.
        assertEquals(31.5, Constants.deliveryLatitude, 0);
        assertEquals(74.25, Constants.deliveryLongitude, 0);
        // Picking a town again clears the block label and resets the delivery point to 0.
        pick(R.id.select_town, TOWNS, 0);
        assertEquals("Select Block", ((TextView) checkOut.findViewById(R.id.select_block)).getText().toString());
        assertEquals(0, Constants.deliveryLatitude, 0);
        // takeRequest returns requests in the order they were sent, and the block request carries
        // the picked town's id 2.
        assertEquals("/api/towns/2", server.takeRequest().getPath());
        assertEquals("/api/blocks/2", server.takeRequest().getPath());
    }

    @Test
    public void loginStoresTheUserForCheckOut() throws Exception {
        LoginActivity login = logIn("{\"id\":\"1\",\"firstName\":\"Ali\",\"lastName\":\"Khan\",\"email\":\"ali@example.com\",\"address\":\"House 12\"}");
        // Login finishes itself on success, so waiting for that means the reply has been handled.
        waitUntil(() -> login.isFinishing());
        assertEquals("1", MysharedPreferences.getInstance(login).getUserId());
        // The reply's names and email end up in static HomeActivity fields, and its address in
        // Constants.
        assertEquals("Ali", HomeActivity.checkOutFirstName);
        assertEquals("Khan", HomeActivity.checkOutLastName);
        assertEquals("ali@example.com", HomeActivity.checkOutEmail);
        assertEquals("House 12", Constants.address);
        // Gson writes the SetLoginObject fields in declaration order, email then password.
        assertEquals("{\"email\":\"ali@example.com\",\"password\":\"secret\"}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        LoginActivity login = logIn("{\"status\":\"403\",\"message\":\"Invalid email or password\"}");
        waitUntil(() -> "Invalid email or password".equals(alert()));
        // A refused login stores no user id, so getUserId stays null.
        assertNull(MysharedPreferences.getInstance(login).getUserId());
    }

    @Test
    public void orderPostsTheWholeCartAfterALoginAndEmptiesIt() throws Exception {
        // Id "3-32-301" joins dish 3, variation 32 and choice 301; the unit price 1550.0 is the
        // Large price 1400 plus the 150 Cheese choice, and the quantity is 2.
        addToCart(new MenuItem("3-32-301", 2, "1550.0", "{\"id\":\"3\",\"menuName\":\"Fajita\",\"menuVariationId\":\"32\",\"variationName\":\"Large\","
                + "\"choices\":[{\"choiceId\":301,\"choiceName\":\"Cheese\",\"price\":150.0}]}"));
        // The amounts follow from the row: 2 × 1550.0 = 3100.0, 16% tax on that is 496.0, and the
        // sum is 3596.0.
        openCheckOut(new Intent().putExtra("total", 3100.0).putExtra("texAmount", 496.0).putExtra("totalWithTex", 3596.0));
        ((EditText) checkOut.findViewById(R.id.phone_no)).setText("03001234567");
        ((EditText) checkOut.findViewById(R.id.address)).setText("House 12");
        ((RadioButton) checkOut.findViewById(R.id.male)).setChecked(true);
        checkOut.findViewById(R.id.dob).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 2 is March and the label then reads 03/05/90.
        datePicker.updateDate(1990, 2, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback posted to the main looper before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03/05/90", ((TextView) checkOut.findViewById(R.id.dob)).getText().toString());
        // Town row 0 has id 1; its towns request is the first one the server serves in this test.
        pick(R.id.select_town, TOWNS, 0);

        // No user id is stored yet, so this tap opens login instead of sending the order.
        checkOut.findViewById(R.id.order).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(checkOut).getNextStartedActivity().getComponent().getClassName());

        MysharedPreferences.getInstance(checkOut).setUserId("7");
        reply(200, "{\"success\":true}");
        // With a user id stored, the same tap now sends the order.
        checkOut.findViewById(R.id.order).performClick();
        // Waits for both the next screen and the cart row's removal, since either can land after
        // the reply is handled.
        waitUntil(() -> shadowOf(checkOut).peekNextStartedActivity() != null && rows("3-32-301").isEmpty());
        assertEquals(HomeActivity.class.getName(), shadowOf(checkOut).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Order Placed Successfully.", ShadowToast.getTextOfLatestToast());
        // Discards the towns request so that the next one taken is the order.
        server.takeRequest();
        JSONObject order = new JSONObject(server.takeRequest().getBody().readUtf8());
        // The posted total adds the delivery fee to totalWithTex: 3596.0 + 100 = 3696.0.
        assertEquals(3596.0 + Constants.deliveryFee, order.getDouble("total"), 0.001);
        assertEquals(3100.0, order.getDouble("subTotal"), 0.001);
        assertEquals("7", order.getString("userId"));
        JSONObject delivery = order.getJSONObject("deliveryDetails");
        assertEquals("1", delivery.getString("townId"));
        assertEquals("03/05/90", delivery.getString("dateBirth"));
        assertEquals("male", delivery.getString("gender"));
        // The cart row's JSON and quantity become one orderDetail entry with keys in OrderDetail's
        // field order; re-serialising through JSONObject prints the choice price 150.0 as 150.
        assertEquals("{\"id\":\"3\",\"quantity\":\"2\",\"price\":\"1550.0\",\"menuName\":\"Fajita\",\"menuVariationId\":\"32\",\"variationName\":\"Large\","
                + "\"choices\":[{\"choiceId\":301,\"choiceName\":\"Cheese\",\"price\":150}]}", order.getJSONArray("orderDetail").getJSONObject(0).toString());
    }
}

/*
 * Covers the order-history list, the order detail screen and the shared handling of error replies.
 * A user id is stored before each test, so the history request goes out for user 7. A list row
 * opens the detail screen with the order as a Serializable extra, and rating a dish there posts
 * the rating. The error test checks three kinds of failed reply: a JSON message with a status, a
 * non-JSON body, and a message with no status.
 */
package com.brarenia.AroomaGrill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.activities.OrderDetailActivity;
import com.brarenia.AroomaGrill.activities.OrderHistoryActivity;
import com.brarenia.AroomaGrill.models.orderHistory.Datum;
import com.brarenia.AroomaGrill.utils.MysharedPreferences;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderHistoryTest extends AppTest {

    /**
     * dailyOrderId 3 is the number the screens show, while id 5 is the one passed on and rated
     * under.
     */
    static final String ORDER = "{\"id\":5,\"dailyOrderId\":3,\"status\":\"Pending\",\"orderDate\":\"2026-12-18T10:30:00\",\"total\":1260.0,"
            + "\"subTotal\":1000.0,\"taxAmount\":160.0,\"discountAmount\":0.0,\"orderDetail\":[{\"id\":\"3\",\"quantity\":\"1\",\"price\":\"900.0\",\"menuName\":\"Fajita\"}]}";

    @Before
    public void logIn() {
        // The history and rating requests both carry this id.
        MysharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId("7");
    }

    OrderHistoryActivity openHistory(int code, String body) {
        // Queued before the screen is built, since opening the screen sends the request.
        reply(code, body);
        return Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersOrdersOrSaysThereAreNone() throws Exception {
        OrderHistoryActivity history = openHistory(200, "{\"data\":[" + ORDER + "]}");
        RecyclerView list = history.findViewById(R.id.order_history_recycler);
        waitUntil(() -> list.getAdapter() != null);
        View row = row(list, 0);
        // There are two spaces between the number and the status.
        assertEquals("Order No: 3  Pending", text(row, android.R.id.text1));
        row.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        // The whole order travels as a Serializable extra under "orderData".
        assertEquals(5, ((Datum) detail.getSerializableExtra("orderData")).getId().intValue());
        // branchid goes out as 1 beside the stored user id, with keys in SetOrderHistory's field
        // order.
        assertEquals("{\"branchid\":1,\"userId\":\"7\"}", server.takeRequest().getBody().readUtf8());

        // A null data list shows the messege view instead of a list.
        OrderHistoryActivity none = openHistory(200, "{\"data\":null}");
        waitUntil(() -> none.findViewById(R.id.messege).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsTheOrderAndSendsARating() throws Exception {
        // The Gson-parsed order takes the place of what a tapped history row passes on.
        Intent intent = new Intent().putExtra("orderData", new Gson().fromJson(ORDER, Datum.class));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Order No: 3", text(screen, R.id.order_no));
        assertEquals("Pending", text(screen, R.id.order_status));
        // Only the date part of orderDate is shown.
        assertEquals("2026-12-18", text(screen, R.id.order_date));
        assertEquals("PKR: 1260.0", text(screen, R.id.total));
        assertEquals("PKR: 1000.0", text(screen, R.id.subTotal));
        // Tax and discount show without the PKR prefix.
        assertEquals("160.0", text(screen, R.id.text_amount));
        assertEquals("0.0", text(screen, R.id.discount));

        RatingBar bar = row((RecyclerView) screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.rating_bar);
        reply(200, "{\"success\":true}");
        // The listener is called directly with fromUser true, as a user's tap would call it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        waitUntil(() -> "Dish Rate SuccessFully".equals(ShadowToast.getTextOfLatestToast()));
        // rating goes out as 4.0 because SetRateDish holds a float, and orderId is the order's id
        // 5, not the daily number.
        assertEquals("{\"dishId\":\"3\",\"userId\":\"7\",\"orderId\":5,\"rating\":4.0}", server.takeRequest().getBody().readUtf8());
    }

    /** All screens handle error replies alike. */
    @Test
    public void errorRepliesShowTheirMessageOrTheGenericAlert() throws Exception {
        // The message from a JSON error body is shown.
        openHistory(500, "{\"status\":\"500\",\"message\":\"Server down\"}");
        waitUntil(() -> "Server down".equals(alert()));
        // A body that isn't JSON gives the generic alert.
        openHistory(403, "<html>Forbidden</html>");
        waitUntil(() -> "Oops! API returned invalid response. Try again later.".equals(alert()));
        // A message is still shown when the reply has no status field.
        openHistory(404, "{\"message\":\"Not found\"}");
        waitUntil(() -> "Not found".equals(alert()));
    }
}

/*
 * Base class for the screen tests. Each test gets its own MockWebServer, and Constants.baseUrl
 * points at it before any screen builds its Retrofit client. Replies are queued in the order the
 * screen will make its requests, and waitUntil drives the main looper until an asynchronous reply
 * or Room write shows up. Cart reads and writes go through the same singleton database the app
 * uses, on a background thread. After each test the server stops and that singleton is closed and
 * dropped, so the next test builds its own database instance.
 */
package com.brarenia.AroomaGrill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.roomPersistance.AddToCartDao;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDataBase;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;
import com.brarenia.AroomaGrill.utils.Constants;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screens under Robolectric against a local server that each test starts and answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a new server.
     */
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Set before any screen is built, since RestHandler reads the URL only in its constructor;
        // server.url("/") ends in "/" as Retrofit requires.
        Constants.baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // INSTANCE is private, so reflection is used to close the database and clear the field;
        // left set, the next test's getDataBase would return this test's database.
        Field instance = AddToCartDataBase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((AddToCartDataBase) instance.get(null)).close();
        instance.set(null, null);
    }

    protected void reply(int code, String body) {
        // MockWebServer serves queued replies in order, one per request, so tests queue them in
        // the order the screen will ask.
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    /** Lets the main looper run until done holds, for ten seconds at most. */
    protected void waitUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Idles once before the first check so that callbacks already posted to the main looper
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            // Fails with "timed out" once the 10000 ms deadline passes; otherwise it sleeps 10 ms
            // so the network and Room threads can progress, then runs whatever they posted.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row at position, made and bound by the list's own adapter. */
    protected View row(RecyclerView list, int position) {
        // The holder is made outside the list's own layout, so each call gives a fresh row, and
        // clicking it runs whatever listener the adapter bound.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The cart rows under id, read on a background thread as Room wants. */
    protected List<MenuItem> rows(String id) throws Exception {
        // Room rejects queries on the main thread unless the builder allows them, and getDataBase
        // doesn't, so the query runs on another thread and get() waits for it.
        return Executors.newSingleThreadExecutor().submit(() -> cart().getSingleItem(id)).get();
    }

    protected void addToCart(MenuItem menuItem) throws Exception {
        // Uses the DAO's default conflict rule, so adding an id already in the cart fails.
        Executors.newSingleThreadExecutor().submit(() -> cart().insert(menuItem)).get();
    }

    private AddToCartDao cart() {
        // This is the singleton the app itself uses, so rows seen here are the screens' own rows.
        return AddToCartDataBase.getDataBase(RuntimeEnvironment.getApplication()).addToCartDao();
    }

    protected String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown; otherwise the message as a String, so tests can
        // compare it with equals.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}

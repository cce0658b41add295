/*
 * Loads the orders for this branch and the user id stored in MysharedPreferences, and lists them.
 * onCreate builds SetOrderHistory, creates restHandler and calls getOrderHistory, which sends the
 * request under the tag "getOrderHistory". onSuccess either sets an OrderHistoryAdapter or, when
 * the data is null, hides the list and shows a message view. Error statuses and failures dismiss
 * the dialog and show an alert.
 */
package com.brarenia.AroomaGrill.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.adapters.OrderHistoryAdapter;
import com.brarenia.AroomaGrill.models.orderHistory.OrderHistory;
import com.brarenia.AroomaGrill.models.setOrderHistory.SetOrderHistory;
import com.brarenia.AroomaGrill.retrofit.RestHandler;
import com.brarenia.AroomaGrill.retrofit.RetrofitListener;
import com.brarenia.AroomaGrill.utils.Constants;
import com.brarenia.AroomaGrill.utils.MysharedPreferences;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity implements RetrofitListener {

    RecyclerView recyclerView;
    OrderHistoryAdapter orderHistoryAdapter;
    LinearLayoutManager linearLayoutManager;
    OrderHistory orderHistory;
    private ProgressDialog pDialog;
    SetOrderHistory setOrderHistory;
    private RestHandler restHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        getSupportActionBar().setTitle("Order History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.order_history_recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        setOrderHistory = new SetOrderHistory();
        // parseInt throws NumberFormatException if the branch_id resource is not an integer.
        setOrderHistory.setBranchid(Integer.parseInt(getResources().getString(R.string.branch_id)));
        setOrderHistory.setUserId(MysharedPreferences.getInstance(this).getUserId());

        // Must exist before getOrderHistory, which builds its call from restHandler.retrofit.
        restHandler = new RestHandler(this, this);

        getOrderHistory();


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the non-cancelable dialog until onSuccess or onFailure dismisses it.
     */
    void getOrderHistory(){

        Log.e("data", new Gson().toJson(setOrderHistory));

        pDialog.show();
        RestHandler.RestInterface restInterface = restHandler.retrofit.create(RestHandler.RestInterface.class);
        Call<OrderHistory> call = restInterface.getOrderHistory(setOrderHistory);
        restHandler.makeHttpRequest(call, "getOrderHistory");
    }

    @Override
    public void onSuccess(Call call, Response response, String httpRequest) {
        // Only status 200 counts as success; other 2xx statuses reach neither branch.
        if (response != null && response.code() == 200) {
            pDialog.dismiss();

            if(httpRequest.equalsIgnoreCase("getOrderHistory")){

                orderHistory = (OrderHistory) response.body();
                Log.e("BrookeHistory", new Gson().toJson(orderHistory));

                // Only null data takes the empty path; a non-null empty list still gets an adapter
                // and shows an empty list.
                if(orderHistory.getData() != null){
                    orderHistoryAdapter = new OrderHistoryAdapter(this, orderHistory);
                    recyclerView.setAdapter(orderHistoryAdapter);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    // Swaps the list for the message view in the same layout.
                    findViewById(R.id.messege).setVisibility(View.VISIBLE);
                }

            }

        }else if (response != null && !response.isSuccessful()) {
            // For an error status such as 403 or 500, the error body's "message" is shown. A body
            // that is not JSON gets the generic alert instead.
            if(pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}
            try {
                ResponseBody responseBody = response.errorBody();
                JSONObject jObjError = new JSONObject(responseBody.string());
                // The "message" field of the error JSON becomes the alert text; if it is missing,
                // optString gives an empty string.
                if (jObjError.optString("status").equals("403")) {
                    Constants.showAlert(this, jObjError.optString("message"));
                } else {
                    Constants.showAlert(this, jObjError.optString("message"));
                }
            } catch (IOException e) {
                // A failed read of the error body prints the trace and shows no alert.
                e.printStackTrace();
            } catch (JSONException e) {
                Constants.showAlert(this, "Oops! API returned invalid response. Try again later.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if(pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}
        Constants.showAlert(this, message);
    }
}

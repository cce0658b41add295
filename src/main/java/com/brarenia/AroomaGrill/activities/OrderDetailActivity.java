/*
 * Shows one past order taken from the Serializable "orderData" extra: its line items in a list,
 * with number, status, date, tax, discount and totals in text views. doRating sends a rating
 * request tagged "rate", and onSuccess shows a toast that depends on the response's success flag.
 * HTTP errors and failures end in an alert. The progress dialog is set up in onCreate but shown
 * only by doRating.
 */
package com.brarenia.AroomaGrill.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.adapters.HistoryOrderDetailAdapter;
import com.brarenia.AroomaGrill.models.orderHistory.Datum;
import com.brarenia.AroomaGrill.models.rateDish.RateDish;
import com.brarenia.AroomaGrill.models.setRateDish.SetRateDish;
import com.brarenia.AroomaGrill.retrofit.RestHandler;
import com.brarenia.AroomaGrill.retrofit.RetrofitListener;
import com.brarenia.AroomaGrill.utils.Constants;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailActivity extends AppCompatActivity implements RetrofitListener {

    RecyclerView recyclerView;
    TextView orderNo,orderDate,orderStatus,subTotal,total,texAmount,discount;
    HistoryOrderDetailAdapter historyOrderDetailAdapter;
    LinearLayoutManager linearLayoutManager;
    Datum datum;
    private ProgressDialog pDialog;
    private RestHandler restHandler;
    SetRateDish setRateDish;
    RateDish rateDish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        getSupportActionBar().setTitle("Order Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created here, but doRating sends the SetRateDish passed to it, not this field.
        setRateDish = new SetRateDish();


        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        restHandler = new RestHandler(this, this);

        // A missing extra leaves datum null, and the getOrderDetail call below then throws.
        datum = (Datum) getIntent().getSerializableExtra("orderData");

        recyclerView = findViewById(R.id.recycler_view);

        linearLayoutManager = new LinearLayoutManager(this);



        historyOrderDetailAdapter = new HistoryOrderDetailAdapter(this, datum.getOrderDetail());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(historyOrderDetailAdapter);

        orderNo = findViewById(R.id.order_no);
        orderStatus = findViewById(R.id.order_status);
        orderDate = findViewById(R.id.order_date);
        texAmount = findViewById(R.id.text_amount);
        discount = findViewById(R.id.discount);
        subTotal = findViewById(R.id.subTotal);
        total = findViewById(R.id.total);

        // Any exception from a missing field stops the block and is only logged, so views after
        // the failing line stay empty.
        try {
            orderNo.setText("Order No: "+datum.getDailyOrderId().toString());
            orderStatus.setText(datum.getStatus());
            // Keeps the text before the first "T", so "YYYY-MM-DDThh:mm:ss" shows "YYYY-MM-DD";
            // with no "T", indexOf gives -1, substring throws and the catch below takes over.
            orderDate.setText(datum.getOrderDate().substring(0, datum.getOrderDate().indexOf("T")) != null ? datum.getOrderDate().substring(0, datum.getOrderDate().indexOf("T")) : "Date");
            // Totals are shown as text with a "PKR: " prefix; tax and discount are shown without
            // it.
            total.setText("PKR: "+datum.getTotal().toString());
            subTotal.setText("PKR: "+datum.getSubTotal().toString());
            texAmount.setText(datum.getTaxAmount().toString() != null ? datum.getTaxAmount().toString() : "Tax");
            discount.setText(datum.getDiscountAmount().toString() != null ? datum.getDiscountAmount().toString() : "DisCount");

        }catch (Exception e){

            Log.e("error", e.getMessage());
        }



    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(Call call, Response response, String httpRequest) {
        // Only status 200 is handled as success; the dialog is dismissed before the body is read.
        if (response != null && response.code() == 200) {
            pDialog.dismiss();

            if(httpRequest.equalsIgnoreCase("rate")){
                rateDish = (RateDish) response.body();
                Log.e("Alex", new Gson().toJson(rateDish));
                // getSuccess is unboxed here, so a response without the flag throws
                // NullPointerException.
                if(!rateDish.getSuccess()){
                    Toast.makeText(this,"Failed To Rate Dish", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,"Dish Rate SuccessFully", Toast.LENGTH_SHORT).show();
                }

            }
        }else if (response != null && !response.isSuccessful()) {
            // For an error status such as 403 or 500, the "message" from the JSON error body is
            // shown. A body that is not JSON gets the generic alert instead.
            if(pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}
            // The alert text comes from the "message" field of the error JSON, or is empty if that
            // field is missing.
            try {
                ResponseBody responseBody = response.errorBody();
                JSONObject jObjError = new JSONObject(responseBody.string());
                if (jObjError.optString("status").equals("403")) {
                    Constants.showAlert(this, jObjError.optString("message"));
                } else {
                    Constants.showAlert(this, jObjError.optString("message"));
                }
            } catch (IOException e) {
                // A read failure prints the trace and shows nothing to the user.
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

    /**
     * Public so other views can rate a dish; the answer arrives in onSuccess under the "rate" tag.
     */
    public void doRating(SetRateDish setRateDish){
        pDialog.show();

        RestHandler.RestInterface restInterface = restHandler.retrofit.create(RestHandler.RestInterface.class);

        Call<RateDish> call = restInterface.rateDish(setRateDish);
        restHandler.makeHttpRequest(call, "rate");
    }
}

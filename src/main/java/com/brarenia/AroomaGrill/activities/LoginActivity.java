/*
 * Sends the typed email and password through RestHandler and waits behind a progress dialog for
 * one of the two RetrofitListener callbacks. On a 200 reply it stores the user id in shared
 * preferences, copies the user's names, email and address into static fields of HomeActivity and
 * Constants, and closes. A non-2xx reply shows the server's message from the error body, and a
 * network failure shows the message the failure carries.
 */
package com.brarenia.AroomaGrill.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.models.LoginResponse.LoginReponseObject;
import com.brarenia.AroomaGrill.models.setLogin.SetLoginObject;
import com.brarenia.AroomaGrill.retrofit.RestHandler;
import com.brarenia.AroomaGrill.retrofit.RetrofitListener;
import com.brarenia.AroomaGrill.utils.Constants;
import com.brarenia.AroomaGrill.utils.MysharedPreferences;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Logs the user in for checkout: stores the user id and keeps the user's details for the
 * checkout form, then closes.
 */
public class LoginActivity extends AppCompatActivity implements RetrofitListener {

    EditText email, password;
    private ProgressDialog pDialog;
    private RestHandler restHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Not cancelable, so the user can't send a second login while one is pending.
        pDialog.setCancelable(false);
        restHandler = new RestHandler(this, this);

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLoginObject setLoginObject = new SetLoginObject();
                setLoginObject.setEmail(email.getText().toString());
                setLoginObject.setPassword(password.getText().toString());
                pDialog.show();
                // The tag login comes back as requestTag; this screen sends only this one request.
                restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).doLogin(setLoginObject), "login");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(Call call, Response response, String requestTag) {
        if (response != null && response.code() == 200) {
            pDialog.dismiss();
            LoginReponseObject user = (LoginReponseObject) response.body();
            // Later requests read this id back from MysharedPreferences, such as the user id in a
            // dish rating.
            MysharedPreferences.getInstance(this).setUserId(user.getId());
            // Chained assignment: the first and last names go to both HomeActivity and Constants,
            // while the email goes only to HomeActivity and the address only to Constants.
            HomeActivity.checkOutFirstName = Constants.firstName = user.getFirstName();
            HomeActivity.checkOutLastName = Constants.lastName = user.getLastName();
            HomeActivity.checkOutEmail = user.getEmail();
            Constants.address = user.getAddress();
            finish();
        } else if (response != null && !response.isSuccessful()) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            try {
                ResponseBody responseBody = response.errorBody();
                // The error body is read once and parsed as JSON; optString gives an empty message
                // when the key is absent.
                JSONObject jsonObject = new JSONObject(responseBody.string());
                Constants.showAlert(this, jsonObject.optString("message"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                Constants.showAlert(this, "Oops! API returned invalid response. Try again later.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        Constants.showAlert(this, message);
    }
}

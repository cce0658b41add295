/*
 * Runs the checkout screen: it collects delivery details, has the user pick a town and then a
 * block from server lists, and turns the cart stored in Room into an order request. Every network
 * call goes through RestHandler with a tag ("towns", "blocks" or "order"), and the result comes
 * back to onSuccess or onFailure, which branch on that tag. The cart rows arrive on their own
 * through CartViewModel's LiveData into menuItemList, which setDataForOrder later reads. Town and
 * block selections are shared through townData and through the static Constants.deliveryLatitude
 * and Constants.deliveryLongitude. The required order is town, then block, then validation and
 * submission. A successful order clears the cart in the background and opens HomeActivity.
 */
package com.brarenia.AroomaGrill.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.adapters.BlocksAdapter;
import com.brarenia.AroomaGrill.adapters.TownsAdapter;
import com.brarenia.AroomaGrill.models.LoginResponse.LoginReponseObject;
import com.brarenia.AroomaGrill.models.addMenu.Menu;
import com.brarenia.AroomaGrill.models.blocksModel.BlocksResponse;
import com.brarenia.AroomaGrill.models.blocksModel.Datum;
import com.brarenia.AroomaGrill.models.placeOrderResponse.PlaceOrderResponse;
import com.brarenia.AroomaGrill.models.setLogin.SetLoginObject;
import com.brarenia.AroomaGrill.models.setPlaceOrder.Choice;
import com.brarenia.AroomaGrill.models.setPlaceOrder.DeliveryDetails;
import com.brarenia.AroomaGrill.models.setPlaceOrder.OrderDetail;
import com.brarenia.AroomaGrill.models.setPlaceOrder.PlaceOrder;
import com.brarenia.AroomaGrill.models.townsResponse.TownsReponse;
import com.brarenia.AroomaGrill.retrofit.RestHandler;
import com.brarenia.AroomaGrill.retrofit.RetrofitListener;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDao;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDataBase;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;
import com.brarenia.AroomaGrill.utils.Constants;
import com.brarenia.AroomaGrill.utils.MysharedPreferences;
import com.brarenia.AroomaGrill.viewModel.CartViewModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is passed as the RetrofitListener to RestHandler, so every request it starts
 * reports back here and must be told apart by its request tag.
 */
public class CheckOutActivity extends AppCompatActivity implements RetrofitListener {

    String name = "";
    RadioGroup genderType;
    EditText firstName, lastName, address, mobile, email, otherInstruction;
    CartViewModel cartViewModel;
    TextView DOB;
    Button selectTown, selectBlock, placeOrderBtn;
    Dialog townsDialog, blocksDialog;
    RecyclerView townsRecyclerView, blocksRecyclerView;
    LinearLayoutManager townsLinearLayoutManager, blocksLinearLayoutManager;
    TownsReponse townsReponse;
    BlocksResponse blocksResponse;
    PlaceOrderResponse placeOrderResponse;
    TownsAdapter townsAdapter;
    BlocksAdapter blocksAdapter;
    /**
     * Holds the chosen block. townDialogDismiss clears it when the user switches to a different
     * town.
     */
    Datum blockdatum;
    /**
     * Stays null until the LiveData observer first delivers the cart, and setDataForOrder loops
     * over it directly.
     */
    List<MenuItem> menuItemList;
    PlaceOrder placeOrderObject;
    LoginReponseObject loginReponseObject;
    private ProgressDialog pDialog;
    private int addId = 0;
    /**
     * Each value comes from an intent extra and falls back to 0 when the extra is missing.
     */
    double totalAmount = 0.0, totalAmountWithTex = 0.0, texAmount = 0.0;
    private RestHandler restHandler;
    /**
     * Stays null until townDialogDismiss runs. The block button and checkValidity both check it.
     */
    com.brarenia.AroomaGrill.models.townsResponse.Datum townData;
    private AddToCartDataBase addToCartDataBase;
    private AddToCartDao addToCartDao;
    /**
     * Starts at the current date. onDateSet writes each picked date back here, so the picker
     * reopens on the last chosen date.
     */
    final Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        getSupportActionBar().setTitle("Check Out");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Copies the picked year, month and day into myCalendar and then reformats the DOB label
        // from it.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        // The DAO is used only by DeleteAsyncTask to empty the cart after an order succeeds.
        addToCartDataBase = AddToCartDataBase.getDataBase(CheckOutActivity.this);
        addToCartDao = addToCartDataBase.addToCartDao();
        totalAmount = getIntent().getDoubleExtra("total", 0);
        totalAmountWithTex = getIntent().getDoubleExtra("totalWithTex", 0);
        texAmount = getIntent().getDoubleExtra("texAmount", 0);
        placeOrderObject = new PlaceOrder();
        // The ViewModel is scoped to this activity, and the observer below is tied to its
        // lifecycle.
        cartViewModel = ViewModelProviders.of(CheckOutActivity.this).get(CartViewModel.class);
        cartViewModel.getMenuItems().observe(this, new Observer<List<MenuItem>>() {
            @Override
            public void onChanged(@Nullable List<MenuItem> menuItems) {
                Log.e("size", String.valueOf(menuItems.size()));
                // Each emission replaces the whole list, so the order is built from the cart's
                // latest state.
                menuItemList = menuItems;
            }
        });
        townsDialog = new Dialog(this);
        townsDialog.setTitle("Kindly Select Town");
        townsDialog.setContentView(R.layout.town_layout);
        // The town dialog cannot be cancelled. It closes only through townDialogDismiss, which also
        // sets the townData that block selection and validation need.
        townsDialog.setCancelable(false);
        townsRecyclerView = townsDialog.findViewById(R.id.towns_recycler);
        townsLinearLayoutManager = new LinearLayoutManager(this);
        townsRecyclerView.setLayoutManager(townsLinearLayoutManager);
        townsRecyclerView.setHasFixedSize(false);

        blocksDialog = new Dialog(this);
        blocksDialog.setTitle("Kindly Select Blocks");
        // Both dialogs inflate the same layout, and each looks up towns_recycler in its own copy,
        // so the two lists stay separate.
        blocksDialog.setContentView(R.layout.town_layout);
        // Unlike the town dialog, this one can be cancelled, which leaves any earlier block and
        // its coordinates unchanged.
        blocksDialog.setCancelable(true);
        blocksRecyclerView = blocksDialog.findViewById(R.id.towns_recycler);
        blocksLinearLayoutManager = new LinearLayoutManager(this);
        blocksRecyclerView.setLayoutManager(blocksLinearLayoutManager);
        blocksRecyclerView.setHasFixedSize(false);

        genderType = findViewById(R.id.gender);
        firstName = findViewById(R.id.first_name_edit_text);
        lastName = findViewById(R.id.last_name_edit_text);
        address = findViewById(R.id.address);
        mobile = findViewById(R.id.phone_no);
        email = findViewById(R.id.email);
        DOB = findViewById(R.id.dob);
        otherInstruction = findViewById(R.id.instructions);
        selectTown = findViewById(R.id.select_town);
        selectBlock = findViewById(R.id.select_block);
        placeOrderBtn = findViewById(R.id.order);
        // Prefills the name and email from static fields on HomeActivity.
        firstName.setText(HomeActivity.checkOutFirstName);
        lastName.setText(HomeActivity.checkOutLastName);
        email.setText(HomeActivity.checkOutEmail);
        name = Constants.firstName + Constants.lastName;


        // Every tap fetches the town list again. The dialog opens only after the response arrives
        // in onSuccess.
        selectTown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTowns();
            }
        });

        selectBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBlocks reads townData's id, so it may only run after a town has been picked.
                if (townData != null) {
                    getBlocks();
                } else {
                    Toast.makeText(CheckOutActivity.this, "Plz Select Town First then Select Block", Toast.LENGTH_SHORT).show();
                }
            }
        });

        placeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidity();
            }
        });
        // One progress dialog serves every request. Each request method shows it, and onSuccess or
        // onFailure dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        townsReponse = new TownsReponse();
        restHandler = new RestHandler(this, this);

        DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both Calendar.MONTH and the picker use zero-based months, so the values pass
                // through without adjustment.
                new DatePickerDialog(CheckOutActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void updateLabel() {

        // For example, 5 March 2001 is shown as "03/05/01". Locale.US keeps the digits ASCII.
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        DOB.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs every time the activity returns to the foreground. A non-empty Constants.address
        // therefore overwrites whatever is in the address field.
        if (Constants.address != null && !Constants.address.equalsIgnoreCase("")) {
            address.setText(Constants.address);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {

        // The action bar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(Call call, Response response, String requestTag) {

        // Only 200 is handled as success, and any error status (such as 403, 404 or 500) as an
        // error with a message.
        if (response != null && response.code() == 200) {

            // Any 200 response ends the loading state before the tag-specific handling below runs.
            pDialog.dismiss();
            if (requestTag.equalsIgnoreCase("towns")) {
                List<com.brarenia.AroomaGrill.models.townsResponse.Datum> mList= new ArrayList<>();
                List<Integer> ids = Arrays.asList(Constants.townId);
                townsReponse = (TownsReponse) response.body();
                Log.e("CheckoutTowns", new Gson().toJson(townsReponse));
                for (int i=0; i<townsReponse.getData().size();i++){
                    if (ids.indexOf(townsReponse.getData().get(i).getId()) > -1){
                        mList.add(townsReponse.getData().get(i));
                    }
                }
                Log.e("Checkoutdsadsa", new Gson().toJson(mList));
                // A new adapter is created for each response and replaces the previous one before
                // the dialog is shown.
                townsAdapter = new TownsAdapter(CheckOutActivity.this, townsReponse.getData());
                townsRecyclerView.setAdapter(townsAdapter);
                townsDialog.show();

            }
            // Each response carries exactly one tag, so at most one of these separate checks
            // matches.
            if (requestTag.equalsIgnoreCase("blocks")) {
                blocksResponse = (BlocksResponse) response.body();
                Log.e("Checkout", new Gson().toJson(blocksResponse));

                // Shows the blocks returned for the town whose id getBlocks sent.
                blocksAdapter = new BlocksAdapter(CheckOutActivity.this, blocksResponse.getData());
                blocksRecyclerView.setAdapter(blocksAdapter);
                blocksDialog.show();

            }
            if (requestTag.equalsIgnoreCase("order")) {
                placeOrderResponse = (PlaceOrderResponse) response.body();
                Log.e("Checkout", new Gson().toJson(placeOrderResponse));
                // The cart is cleared asynchronously while HomeActivity starts, so the delete may
                // finish after navigation.
                deleteAll();
                startActivity(new Intent(CheckOutActivity.this, HomeActivity.class));
                Toast.makeText(this, "Order Placed Successfully.", Toast.LENGTH_SHORT).show();
            }
        } else if (response != null && !response.isSuccessful()) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            try {
                ResponseBody responseBody = response.errorBody();
                // The error body is read as a string once. Invalid JSON produces a generic alert,
                // while an IOException is only logged.
                JSONObject jsonObject = new JSONObject(responseBody.string());
                // A 403 status and any other status both display the same server message.
                if (jsonObject.optString("status").equals("403")) {
                    Constants.showAlert(CheckOutActivity.this, jsonObject.optString("message"));
                } else {
                    Constants.showAlert(CheckOutActivity.this, jsonObject.optString("message"));
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                Constants.showAlert(CheckOutActivity.this, "Oops! API returned invalid response. Try again later.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message) {

        // Covers failures where no HTTP response was received. The listener's message is shown as
        // it is.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        Constants.showAlert(CheckOutActivity.this, message);
    }

    /**
     * Every check runs instead of stopping at the first failure, so all invalid fields show errors
     * at once. validity drops from 1 to 0 on any failure.
     */
    void checkValidity() {
        int validity = 1;

        if (address.getText().toString().isEmpty()) {
            address.setError("Kindly Enter Address");
            validity = 0;
        }

        // Patterns.PHONE allows separators such as spaces and dashes. The next check still demands
        // exactly 11 characters, so "03001234567" passes while "0300 1234567" (12 characters)
        // fails.
        if (mobile.getText() == null ||  !Patterns.PHONE.matcher(mobile.getText()).matches()) {
            mobile.setError("Kindly Enter Mobile Number");
            validity = 0;
        }
        // setError replaces any earlier error on the field, so when both mobile checks fail the
        // user sees this format message.
        if(mobile.getText().toString().length()<11 || mobile.getText().toString().length()>11){
            mobile.setError("Kindly Enter Valid Mobile Number. Number Format Should Be 03XX XXXXXXX.");
            validity = 0;
        }

        // The label keeps the "Date of Birth" placeholder until updateLabel writes a picked date.
        if (DOB.getText() == null || DOB.getText().equals("Date of Birth")) {
            DOB.setError("Kindly Enter Date Of Birth");
            validity = 0;
        }

        if (townData == null) {
            selectTown.setError("Kindly Select Town");
            validity = 0;
        }

        if (validity==1 ) {
            // A stored user id counts as logged in. Without one the user is sent to LoginActivity,
            // nothing is submitted, and they must tap order again afterwards.
            if (MysharedPreferences.getInstance(CheckOutActivity.this).getUserId() != null) {
                setDataForOrder();
            } else {
                startActivity(new Intent(CheckOutActivity.this, LoginActivity.class));
            }
        }
    }

    /**
     * Each cart row stores its menu item as JSON, which Gson turns back into a Menu. The quantity
     * is sent as a string, and the price comes from the cart row, not from the Menu.
     */
    private void setDataForOrder() {

        List<OrderDetail> orderDetailsList = new ArrayList<>();

        for (int i = 0; i < menuItemList.size(); i++) {
            Menu menu = new Gson().fromJson(menuItemList.get(i).getObject(), Menu.class);
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setId(menu.getId());
            orderDetail.setQuantity(String.valueOf(menuItemList.get(i).getQuantity()));
            orderDetail.setPrice(menuItemList.get(i).getPrice());
            orderDetail.setMenuName(menu.getMenuName());
            orderDetail.setMenuVariationId(menu.getMenuVariationId());
            orderDetail.setVariationName(menu.getVariationName());
            // Choices are copied field by field into the request's own Choice type. An item
            // without choices sends null, not an empty list.
            if (menu.getChoices() != null) {
                List<Choice> choiceList = new ArrayList<>();
                for (int j = 0; j < menu.getChoices().size(); j++) {
                    Choice choice = new Choice();
                    choice.setChoiceId(menu.getChoices().get(j).getChoiceId());
                    choice.setChoiceName(menu.getChoices().get(j).getChoiceName());
                    choice.setPrice(menu.getChoices().get(j).getPrice());
                    choiceList.add(choice);
                }
                orderDetail.setChoices(choiceList);
            } else {
                orderDetail.setChoices(null);
            }
            orderDetailsList.add(orderDetail);
        }

        // The branch id comes from a string resource, and the order type is fixed at "3".
        placeOrderObject.setBranchId(getResources().getString(R.string.branch_id));
        placeOrderObject.setOrderTypeId("3");
        // The delivery fee is added on top of the taxed total. For example, 1170 plus a fee of 100
        // sends 1270, while the service fee is sent separately and not added.
        placeOrderObject.setTotal(totalAmountWithTex + Constants.deliveryFee);
        placeOrderObject.setSubTotal(totalAmount);
        placeOrderObject.setTaxAmount(texAmount);
        placeOrderObject.setTaxPercent(Constants.texPercent);
        placeOrderObject.setDeliveryFee(Constants.deliveryFee);
        placeOrderObject.setServiceFee(Constants.serviceCharges);
        placeOrderObject.setTaxInclude(Constants.taxInclude);
        placeOrderObject.setFbId(Constants.socialAppId);
        placeOrderObject.setUserId(MysharedPreferences.getInstance(CheckOutActivity.this).getUserId());
        placeOrderObject.setOrderDetail(orderDetailsList);
        DeliveryDetails deliveryDetails = new DeliveryDetails();
        // checkValidity has already ensured townData is non-null. The latitude and longitude below
        // come from the block picked in blockDialogDismiss for this town, or are 0 when none was.
        deliveryDetails.setTownId(String.valueOf(townData.getId()));
        // Sends the label text in MM/dd/yy form, as set by updateLabel.
        deliveryDetails.setDateBirth(DOB.getText().toString());
        deliveryDetails.setLat(Constants.deliveryLatitude);
        deliveryDetails.setLng(Constants.deliveryLongitude);
        deliveryDetails.setFirstName(String.valueOf(firstName.getText()));
        deliveryDetails.setLastName(String.valueOf(lastName.getText()));
        deliveryDetails.setEmail(email.getText().toString());
        deliveryDetails.setMobileNo(mobile.getText().toString());
        deliveryDetails.setAddress(address.getText().toString());
        deliveryDetails.setInstructions(otherInstruction.getText().toString());
        // Gender is set only for the male and female buttons. If none is checked the id is -1 and
        // gender is left unset.
        switch (genderType.getCheckedRadioButtonId()) {
            case R.id.male:
                deliveryDetails.setGender("male");
                break;

            case R.id.female:
                deliveryDetails.setGender("female");
                break;

        }
        placeOrderObject.setDeliveryDetails(deliveryDetails);
        Log.e("CheckoutLLLog", new Gson().toJson(placeOrderObject));
        // The object is reused across attempts, and each call overwrites every field set here.
        placeOrder(placeOrderObject);

    }

    /**
     * Storing the picked town enables the block button and satisfies town validation. Picking a
     * different town clears the block chosen earlier, with its delivery point.
     */
    public void townDialogDismiss(com.brarenia.AroomaGrill.models.townsResponse.Datum data) {

        // Ids are compared with equals, so picking the same town again keeps the chosen block and
        // its coordinates.
        if (townData == null || !townData.getId().equals(data.getId())) {
            selectBlock.setText("Select Block");
            blockdatum = null;
            Constants.deliveryLatitude = Constants.deliveryLongitude = 0;
        }
        selectTown.setText(data.getTownName());
        townData = data;
        townsDialog.dismiss();
    }

    public void blockDialogDismiss(Datum data) {
        selectBlock.setText(data.getBlockName());
        blockdatum = data;
        // The latitude and longitude strings are parsed to doubles, so a non-numeric value throws
        // NumberFormatException before the dialog closes.
        Constants.deliveryLatitude = Double.parseDouble(data.getLatitude());
        Constants.deliveryLongitude = Double.parseDouble(data.getLongitude());
        blocksDialog.dismiss();
    }

    private void getTowns() {
        pDialog.show();
        // The "towns" tag routes the response to the town dialog branch of onSuccess.
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getTowns(2), "towns");
    }

    private void getBlocks() {
        pDialog.show();
        // Requests the blocks for the currently selected town. The "blocks" tag sends the result
        // to the block dialog.
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getBlocks(townData.getId()), "blocks");
    }

    private void placeOrder(PlaceOrder placeOrder) {
        pDialog.show();
        // A success with the "order" tag clears the cart and returns the user to HomeActivity.
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).order(placeOrder), "order");
    }

    private void doUserLogin(SetLoginObject setLoginObject) {
        Log.e("Checkout", new Gson().toJson(setLoginObject));
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).doLogin(setLoginObject), "login");
    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * The delete runs on an AsyncTask so that the Room query stays off the main thread.
     */
    public void deleteAll() {
        DeleteAsyncTask asyncTask = new DeleteAsyncTask(addToCartDao);
        asyncTask.execute();
    }

    /**
     * Keeps its own DAO reference, passed in through the constructor, and does nothing after the
     * delete.
     */
    private class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {

        AddToCartDao addToCartDao;

        public DeleteAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            addToCartDao.deleteAll();
            return null;
        }

    }
}

/*
 * Shows a branch's menu as a horizontal category strip and a vertical dish list, and adds dishes
 * to a cart stored with Room. onCreate builds the request from the app and branch ids in string
 * resources and calls getCategories. onSuccess receives that response under the tag
 * "getCategoriesByBranchId", reverses it, keeps it in the static resObject and sets both adapters.
 * A later "getChoices" response is resolved against resObject through the static
 * selectedIndexOfCategory and selectedIndexOfMenu, so categories must be loaded and both indices
 * set before getChoices is called. A dish with no variations and no choice groups goes into the
 * cart through UpdateAsyncTask, other dishes open DishDetail, and onResume keeps the cart badge
 * showing the total quantity.
 */
package com.brarenia.AroomaGrill.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.AroomaGrill.R;
import com.brarenia.AroomaGrill.adapters.DishesAdapter;
import com.brarenia.AroomaGrill.adapters.GetAllMenuAdapter;
import com.brarenia.AroomaGrill.models.addMenu.Menu;
import com.brarenia.AroomaGrill.models.getCategoriesResponse.GetCategoriesByBranchIdResponse;
import com.brarenia.AroomaGrill.models.menuChoices.GetChoices;
import com.brarenia.AroomaGrill.models.setCategory.SetCategoryById;
import com.brarenia.AroomaGrill.retrofit.RestHandler;
import com.brarenia.AroomaGrill.retrofit.RetrofitListener;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDao;
import com.brarenia.AroomaGrill.roomPersistance.AddToCartDataBase;
import com.brarenia.AroomaGrill.roomPersistance.MenuItem;
import com.brarenia.AroomaGrill.utils.Constants;
import com.brarenia.AroomaGrill.viewModel.CartViewModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MenuActivity extends AppCompatActivity implements RetrofitListener {
    ImageView back_icon;
    RelativeLayout cartCountLayout;
    TextView cart_count;
    LinearLayout linearLayout;
    GetAllMenuAdapter getAllMenuAdapter;
    DishesAdapter dishesAdapter;
    private  ProgressDialog pDialog;
    private RestHandler restHandler;
    SetCategoryById setCategoryById;
    /**
     * Static, so it outlives this instance and can be read from other classes; it holds the
     * category list in reversed order, and both selected indices refer to that order.
     */
    public static GetCategoriesByBranchIdResponse resObject;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager2;
    private RecyclerView recyclerView,recyclerView2;

    /**
     * Index into resObject.getData(); the "getChoices" branch of onSuccess reads it.
     */
    public static int selectedIndexOfCategory;
    /**
     * Index into the selected category's getMenu() list, read together with
     * selectedIndexOfCategory.
     */
    public static int selectedIndexOfMenu;
    private AddToCartDao addToCartDao;
    private AddToCartDataBase addToCartDataBase;
    public static Menu addMenu;


    private JSONObject sendObject;
    private GetChoices choicesResponse;
    CartViewModel cartViewModel;
    TextView fragment_title;


    @Override
    protected void onResume() {
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        // The observer is tied to this activity's lifecycle, so the badge updates whenever the
        // cart rows change while the screen is active.
        cartViewModel.getMenuItems().observe(this, new Observer<List<MenuItem>>() {
            @Override
            public void onChanged(List<MenuItem> menuItemList) {
                // Sums quantities rather than counting rows: rows with quantities 2 and 3 show
                // "5", and an empty cart shows "0".
                int count = 0;
                for(int i  = 0; i<menuItemList.size(); i++){
                    count = count + menuItemList.get(i).getQuantity();
                }
                cart_count.setText(String.valueOf(count));

            }
        });

        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        getSupportActionBar().hide();

        setCategoryById = new SetCategoryById();
        cart_count = findViewById(R.id.text_count);


        cartCountLayout = findViewById(R.id.check_cart_icon);
        linearLayout = findViewById(R.id.back_layout);

        recyclerView = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);



        recyclerView2 = findViewById(R.id.recycler_view2);
        linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setHasFixedSize(false);

        addToCartDataBase = AddToCartDataBase.getDataBase(this);
        addToCartDao = addToCartDataBase.addToCartDao();



        // Not cancelable, so the user waits until onSuccess or onFailure dismisses it.
        pDialog =new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();

        restHandler = new RestHandler(this, this);

        // parseInt throws NumberFormatException if either resource string is not a plain integer.
        setCategoryById.setAppId(Integer.parseInt(getResources().getString(R.string.app_id)));
        setCategoryById.setUserId(0);
        setCategoryById.setBranchID(Integer.parseInt(getResources().getString(R.string.branch_id)));



        cartCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, CartActivity.class));
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because getCategories needs pDialog and restHandler, both created above.
        getCategories(setCategoryById);
    }

    @Override
    public void onSuccess(Call call, Response response, String httpRequest) {
        // Only status 200 counts as success; a 2xx status other than 200 matches neither branch
        // and leaves the dialog showing.
        if (response != null && response.code() == 200) {
            pDialog.dismiss();
            // The tag passed to makeHttpRequest decides which branch handles the body; it is
            // compared ignoring case.
            if(httpRequest.equalsIgnoreCase("getCategoriesByBranchId")){
                resObject = (GetCategoriesByBranchIdResponse) response.body();
                // Reverses the list in place, so a server order of [A, B, C] becomes [C, B, A] and
                // index 0 then means C.
                Collections.reverse(resObject.getData());
                getAllMenuAdapter = new GetAllMenuAdapter(this, resObject.getData());
                recyclerView.setAdapter(getAllMenuAdapter);
                // Runs after resObject is assigned, so the dish list is created only once
                // categories exist.
                updateItems();
                Log.e("Alex", new Gson().toJson(resObject));


            }else if(httpRequest.equalsIgnoreCase("getChoices")){
                choicesResponse = (GetChoices) response.body();
                // A dish without variations or choice groups goes straight into the cart
                if(choicesResponse.getData().getVariations().size() == 0 && choicesResponse.getData().getMenuChoiceGroups().size() == 0){
                    // Looks up the tapped dish through the two static indices in the reversed
                    // list; a stale index throws IndexOutOfBoundsException.
                    String menuId = resObject.getData().get(selectedIndexOfCategory).getMenu().get(selectedIndexOfMenu).getId().toString();
                    String menuName = resObject.getData().get(selectedIndexOfCategory).getMenu().get(selectedIndexOfMenu).getName();
                    String price = resObject.getData().get(selectedIndexOfCategory).getMenu().get(selectedIndexOfMenu).getPrice().toString();

                    Menu menu = new Menu();

                    Log.e("menuid", menuId);
                    Log.e("menuname", menuName);
                    Log.e("menuprice", price);

                    menu.setId(menuId);
                    menu.setMenuName(menuName);
                    menu.setPrice(price);
                    // A plain dish always enters the cart with quantity "1", empty variation
                    // fields and no choices.
                    menu.setQuantity("1");
                    menu.setMenuVariationId("");
                    menu.setVariationName("");

                    menu.setChoices(null);

                    // The cart row uses the menu id as its lookup key and stores the whole Menu as
                    // JSON for later display.
                    update(new MenuItem(menuId,1,price,new Gson().toJson(menu)));

                }else {
                    Intent intent = new Intent(MenuActivity.this, DishDetail.class);
                    // Passes the dish model itself as an extra; the choices travel as a JSON
                    // string in "Object".
                    intent.putExtra("dishDetail", resObject.getData().get(selectedIndexOfCategory).getMenu().get(selectedIndexOfMenu));
                    intent.putExtra("quantity", 1);
                    intent.putExtra("Object", new Gson().toJson(choicesResponse));
                    startActivity(intent);
                }
                Log.e("Alex", new Gson().toJson(choicesResponse));
            }
        }else if (response != null && !response.isSuccessful()) {
            // For an error status such as 403 or 500, the error body is parsed as JSON and its
            // "message" is shown. Both status branches show the same alert.
            if(pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}
            try {
                ResponseBody responseBody = response.errorBody();
                // The error body is read as a string once and parsed as JSON.
                JSONObject jObjError = new JSONObject(responseBody.string());
                if (jObjError.optString("status").equals("403")) {
                    Constants.showAlert(this, jObjError.optString("message"));
                } else {
                    Constants.showAlert(this, jObjError.optString("message"));
                }
            } catch (IOException e) {
                // A read failure only prints the trace; the user sees no alert, though the dialog
                // is already dismissed.
                e.printStackTrace();
            } catch (JSONException e) {
                Constants.showAlert(this, "Oops! API returned invalid response. Try again later.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onFailure(String message) {
        if(pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}
        Constants.showAlert(this, message);

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cart_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_cart){
            startActivity(new Intent(this, CartActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the dialog and queues the categories call; onSuccess or onFailure answers it.
     */
    private void getCategories(SetCategoryById setCategoryById) {
        pDialog.show();
        RestHandler.RestInterface restInterface = restHandler.retrofit.create(RestHandler.RestInterface.class);

        Call<GetCategoriesByBranchIdResponse> call = restInterface.getCategories(setCategoryById);
        restHandler.makeHttpRequest(call, "getCategoriesByBranchId");
    }

    /**
     * Public so other views can request a dish's choices; the reply does not carry the menu id, so
     * the selected indices must already point at this dish.
     */
    public void getChoices(int menuId){
        pDialog.show();
        Log.e("menuid", String.valueOf(menuId));
        RestHandler.RestInterface restInterface = restHandler.retrofit.create(RestHandler.RestInterface.class);
        Call<GetChoices> call = restInterface.getChoices(menuId);
        restHandler.makeHttpRequest(call, "getChoices");
    }

    /**
     * The Room read and write happen off the main thread in UpdateAsyncTask.
     */
    public void update(MenuItem menuItem){
        // Each call starts a new task with its own copy of the DAO reference.
        new UpdateAsyncTask(addToCartDao).execute(menuItem);
    }

    /**
     * Builds a new DishesAdapter on each call, which replaces any earlier one on the vertical
     * list.
     */
    public void updateItems(){

        dishesAdapter = new DishesAdapter(this);
        recyclerView2.setAdapter(dishesAdapter);

    }

    // Adds the item to the cart, or bumps its quantity if it is already there
    private class UpdateAsyncTask extends AsyncTask<MenuItem, Void, Void> {

        /**
         * Passed in through the constructor, so background work uses this reference and not the
         * activity's field.
         */
        AddToCartDao addToCartDao;


        public UpdateAsyncTask(AddToCartDao addToCartDao){
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            Log.e("updafsdft", new Gson().toJson(menuItems[0]));
            // Finds an existing cart row with the same id to decide between update and insert.
            List<MenuItem> lis = addToCartDao.getSingleItem(menuItems[0].getId());
            if (lis.size()>0){


                // Raises the stored quantity by one: a stored 2 becomes 3, whatever quantity the
                // new item carried.
                menuItems[0].setQuantity(lis.get(0).getQuantity()+1);

                // Writes the new item in place of the stored row, so its price and JSON replace
                // the old ones.
                addToCartDao.update(menuItems[0]);
                Log.e("updat", "data Updated successfully");

            }else{

                // First time this id is added, the item keeps the quantity it was built with (1
                // from onSuccess).
                addToCartDao.insert(menuItems[0]);
                Log.e("insert", "data Inserted successfully");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after either the update or the insert.
            Toast.makeText(getApplicationContext(), "Successfully Added To Cart", Toast.LENGTH_SHORT).show();


        }
    }




}

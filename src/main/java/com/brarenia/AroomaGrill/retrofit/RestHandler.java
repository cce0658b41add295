/*
 * Builds one Retrofit client per handler, with Gson turning request bodies and replies into the
 * model classes. A Call made from RestInterface is passed to makeHttpRequest with a tag, and the
 * reply comes back to the listener given to the constructor under that tag, so one listener can
 * serve several requests. The base URL is read from Constants only in the constructor, so a later
 * change to Constants.baseUrl reaches only handlers built afterwards.
 */
package com.brarenia.AroomaGrill.retrofit;

import android.content.Context;

import com.brarenia.AroomaGrill.models.LoginResponse.LoginReponseObject;
import com.brarenia.AroomaGrill.models.blocksModel.BlocksResponse;
import com.brarenia.AroomaGrill.models.getCategoriesResponse.GetCategoriesByBranchIdResponse;
import com.brarenia.AroomaGrill.models.menuChoices.GetChoices;
import com.brarenia.AroomaGrill.models.orderHistory.OrderHistory;
import com.brarenia.AroomaGrill.models.placeOrderResponse.PlaceOrderResponse;
import com.brarenia.AroomaGrill.models.rateDish.RateDish;
import com.brarenia.AroomaGrill.models.setCategory.SetCategoryById;
import com.brarenia.AroomaGrill.models.setLogin.SetLoginObject;
import com.brarenia.AroomaGrill.models.setOrderHistory.SetOrderHistory;
import com.brarenia.AroomaGrill.models.setPlaceOrder.PlaceOrder;
import com.brarenia.AroomaGrill.models.setRateDish.SetRateDish;
import com.brarenia.AroomaGrill.models.townsResponse.TownsReponse;
import com.brarenia.AroomaGrill.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sends the app's requests to the server at Constants.baseUrl and hands each reply to the
 * listener with the tag it was sent under.
 */
public class RestHandler {

    /**
     * Retrofit needs the base URL to end in "/" so that the relative paths below append to it.
     */
    public Retrofit retrofit;
    private RetrofitListener retrofitListener;

    public RestHandler(Context context, RetrofitListener retrofitListener) {
        this.retrofitListener = retrofitListener;
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Runs the call asynchronously, and Retrofit on Android delivers both callbacks on the main
     * thread. The Call is a raw type, so the listener gets an untyped Response and must tell from
     * the tag which model its body holds.
     */
    public void makeHttpRequest(Call call, final String tag) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit calls this for every HTTP status, 4xx and 5xx included, so onSuccess
                // has to check the status itself; the tests expect a 500 reply's message shown in
                // an alert.
                retrofitListener.onSuccess(call, response, tag);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only network errors and a 2xx body that Gson can't convert land here, and no tag
                // goes with them, so a listener can't tell from this call which request failed.
                retrofitListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's path rather
     * than at the host root.
     */
    public interface RestInterface {
        @POST("api/categories")
        Call<GetCategoriesByBranchIdResponse> getCategories(@Body SetCategoryById setCategoryById);

        /**
         * menuId is put into the path, so 3 gives api/choices/3.
         */
        @GET("api/choices/{menuId}")
        Call<GetChoices> getChoices(@Path("menuId") int menuId);

        @GET("api/towns/{id}")
        Call<TownsReponse> getTowns(@Path("id") int id);

        /**
         * Called with the picked town's id; picking town 2 in the checkout test requests
         * /api/blocks/2.
         */
        @GET("api/blocks/{townId}")
        Call<BlocksResponse> getBlocks(@Path("townId") int townId);

        /**
         * Gson writes the PlaceOrder fields, nested list and deliveryDetails included, as the JSON
         * body.
         */
        @POST("api/order")
        Call<PlaceOrderResponse> order(@Body PlaceOrder placeOrder);

        @POST("api/login")
        Call<LoginReponseObject> doLogin(@Body SetLoginObject setLoginObject);

        @POST("api/rateDish")
        Call<RateDish> rateDish(@Body SetRateDish setRateDish);

        @POST("api/orderHistory")
        Call<OrderHistory> getOrderHistory(@Body SetOrderHistory setOrderHistory);
    }
}

package com.brarenia.AroomaGrill.retrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the replies of RestHandler.makeHttpRequest: every reply, whatever its status, with the
 * tag it was sent under, and the message of a network failure.
 */
public interface RetrofitListener {
    void onSuccess(Call call, Response response, String tag);

    void onFailure(String message);
}

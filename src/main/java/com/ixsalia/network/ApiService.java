package com.ixsalia.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's JSON API as Retrofit posts it: one request bean to a whole URL, one wrapped answer.
 */
public interface ApiService {
    @POST
    Call<ApiResponse> post(@Url String url, @Body ApiRequest request);
}

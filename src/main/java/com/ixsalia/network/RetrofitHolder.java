/*
 * Exposes one Retrofit instance through a public, writable static field.
 */
package com.ixsalia.network;

import retrofit2.Retrofit;

public class RetrofitHolder {
    public static Retrofit retrofit;
}

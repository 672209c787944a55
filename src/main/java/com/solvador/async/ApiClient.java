/*
 * Lazily builds one Retrofit instance on the first call and returns that same instance on every
 * later call. Its OkHttp client logs basic request lines and passes each request through an
 * interceptor that rebuilds it. Connect and read timeouts are 40 seconds, and Gson converts
 * request and response bodies.
 */
package com.solvador.async;

import android.app.Activity;

import com.solvador.helpers.Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Null until the first getClient call, then shared by every caller for the life of the
     * process.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(final Activity activity) {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            // Copies each request through newBuilder with the same method and body, so the URL and
            // headers go out as they came in.
            Interceptor requestAddHeaders = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    builder.method(request.method(), request.body());

                    return chain.proceed(builder.build());
                }
            };


            // Headers and bodies carry tokens and passwords, so only request lines are logged
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // A request that takes longer than 40 seconds to connect or to read fails through the
            // caller's callback.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .connectTimeout(40, TimeUnit.SECONDS);

            // Interceptors run in the order they are added, so logging sees each request before
            // the rebuilding interceptor handles it.
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(requestAddHeaders);

            // Gson maps JSON to and from the model classes; the relative paths in ApiInterface
            // resolve against Constants.BASE_URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }

}

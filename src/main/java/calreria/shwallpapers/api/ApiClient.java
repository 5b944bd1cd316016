/*
 * Builds one shared Retrofit instance for the API calls. It uses an OkHttp client that logs full
 * request and response bodies, and Gson to convert the JSON replies.
 */
package calreria.shwallpapers.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Initialize okhttp client for retrofit
     */
    private static OkHttpClient createClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();
    }

    public static Retrofit getRetrofit(){

        // The instance is created on the first call and returned on every later one. The base URL
        // system property is read only at that first build, so changing it afterwards has no
        // effect.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("calreria.shwallpapers.api_url", "https://wall.alphacoders.com/api2.0/"))
                    .build();
        }
        return retrofit;
    }

}

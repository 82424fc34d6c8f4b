package com.briravio.common.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * One Retrofit for the whole app: fastjson converter, base url of the news site.
 * When the system property "api.base" (e.g. http://127.0.0.1:18080) is set, every request, whatever
 * host it names, goes to that scheme, host and port, keeping path and query.
 */
public class RetrofitApi {
    private static final String BASE_URL = "http://203.0.113.10:19999/";
    private static Retrofit retrofit;

    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            HttpUrl url = chain.request().url();
                            HttpUrl target = rewrite(url);
                            return chain.proceed(target == url ? chain.request() : chain.request().newBuilder().url(target).build());
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    // replies reach the callbacks on the main thread, as on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit.create(service);
    }

    /** The same rewrite for a url string (image urls, pages); anything that is not an http(s) url is returned unchanged. */
    public static String resolve(String url) {
        HttpUrl parsed = url == null || baseUrl() == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    private static HttpUrl rewrite(HttpUrl url) {
        HttpUrl base = baseUrl();
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static HttpUrl baseUrl() {
        String base = System.getProperty("api.base");
        return base == null || base.isEmpty() ? null : HttpUrl.parse(base);
    }
}

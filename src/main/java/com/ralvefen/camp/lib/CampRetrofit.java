package com.ralvefen.camp.lib;

import com.ralvefen.camp.AppConfig;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.taldavel.libsly.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 *  Camp网络请求以及Cookie持久化
 */
public class CampRetrofit {

    final ClearableCookieJar cookieJar;
    final CampService request ;

    CampRetrofit() {
        /*Cookies存内存中以及缓存到Preferences*/
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppConfig.getContext()));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().cookieJar(cookieJar);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.info("HttpLoggingInterceptor --> " + message );
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        httpClient.addInterceptor(logging);

        httpClient.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CampFactory.BASE_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(client)
                .build();

        request = retrofit.create(CampService.class);
    }

    public CampService getCampService() {
        return request;
    }

    public ClearableCookieJar getCookieJar() {
        return cookieJar;
    }

}

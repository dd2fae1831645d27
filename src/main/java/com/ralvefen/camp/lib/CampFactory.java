/*
 * Holds the server addresses and hands out one shared CampService. The service is built on first
 * use together with the cookie jar its client uses, so clearing that jar clears cookies for the
 * same client that makes requests.
 */
package com.ralvefen.camp.lib;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

public class CampFactory {

    public static final String BASE_URL = "http://app-host.example" ;

    /**
     * Retrofit requires a base URL that has a path to end in a slash, and this one does.
     */
    public static final String BASE_API_URL = BASE_URL + "/user_api_v2/" ;
    /**
     * Debug
     */
    public static final boolean isDebug = true ;

    /**
     * 可以删除的Cookie
     */
    private static ClearableCookieJar cookieJar ;

    /**
     * 网络请求
     */
    private static CampService request;


    /**
     * Both fields are set inside the lock from a single CampRetrofit, so the service and the jar
     * always belong together.
     */
    public static CampService getRequestSingleton() {
        if (request == null) {
            synchronized (CampFactory.class) {
                if (request == null) {
                    CampRetrofit retrofit = new CampRetrofit();
                    request = retrofit.getCampService();
                    cookieJar = retrofit.getCookieJar();
                }
            }
        }
        return request;
    }

    public static ClearableCookieJar getCookieJarSingleton() {
        if (cookieJar == null) {
            synchronized (CampFactory.class) {
                if (cookieJar == null) {
                    // The jar that the request client holds, so clearing it clears the client's cookies.
                    getRequestSingleton();
                }
            }
        }
        return cookieJar;
    }


    public final static String BASE_URL1 = "http://app-host.example" ;

    public static final String LINK_URL1 =  BASE_URL1 + "/user_api/setting/about";

    public static final String LINK_URL =  "http://www.company-site.example/aboutus/";
}

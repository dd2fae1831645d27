package com.ralvefen.camp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    /**
     * Each call builds a new Gson; the result has the type of classOfT.
     */
    public static <T> T parseGson(JsonObject json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    public static <T> T parseGson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * Reads a JSON array of strings, such as one row of the banner reply's data.
     */
    public static List<String> parseBannerUrl(JsonArray obj) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(obj, type);
    }

    public static Object parseGson(JsonObject json, Type type) {
        return new Gson().fromJson(json, type);
    }
}

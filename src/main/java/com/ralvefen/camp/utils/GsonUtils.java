package com.ralvefen.camp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    /**
     * Each call builds a new Gson; the result has the type of class1.
     */
    public static <T> T parseGson(JsonObject obg, Class<T> class1) {
        Gson gson = new Gson();
        T str = gson.fromJson(obg, class1);
        return str;
    }

    public static <T> T parseGson(String obg, Class<T> class1) {
        Gson gson = new Gson();
        T str = gson.fromJson(obg, class1);
        return str;
    }

    /**
     * Reads a JSON array of strings, such as one row of the banner reply's data.
     */
    public static List<String> parseBannerUrl(JsonArray obj) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        List<String> list = gson.fromJson(obj, type);
        return list;
    }

    public static Object parseGson(JsonObject obg, Type type) {
        Gson gson = new Gson();
        Object str = gson.fromJson(obg, type);
        return str;
    }
}

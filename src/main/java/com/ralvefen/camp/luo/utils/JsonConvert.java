package com.ralvefen.camp.luo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.convert.Converter;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a server reply into the bean. A reply whose "msg" is not "success" becomes an error that
 * carries the server's "tip", so the callback's onError shows that text; one without a tip (a
 * refused session refresh) gives null, which the callback's onSuccess takes as "no member".
 */
public class JsonConvert<T> implements Converter<T> {

    private Class<T> clazz;

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // No body gives null, the same result as a refused refresh.
        if (body == null) return null;
        // Throws when the reply is not a JSON object.
        JsonObject json = new JsonParser().parse(body.string()).getAsJsonObject();
        String msg = getString(json, "msg");
        if (!"success".equals(msg)) {
            String tip = getString(json, "tip");
            if (tip == null) return null;
            throw new IllegalStateException(tip);
        }
        // The whole object, msg and tip included, is mapped onto clazz.
        return new Gson().fromJson(json, clazz);
    }

    /**
     * A missing key and a JSON null both give null.
     */
    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}

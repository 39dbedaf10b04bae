package com.prirovel.zjsj.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One shared Gson for turning beans into JSON and back.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * A JSON array to a list of cls.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}

package com.zalrezo.ddy.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/** JSON to beans and back, over Gson; text that is not such JSON gives null. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T parsData(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T parsData(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String class2Data(Object o) {
        return GSON.toJson(o);
    }

    public static String objectToString(Object o) {
        return GSON.toJson(o);
    }
}

package com.zalrezo.ddy.base.utils;

import com.google.gson.Gson;

/** Beans to JSON. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}

// Part of the stand-in for the app's back end: keyword filter and paging of list answers.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;

import java.util.Locale;
import java.util.Map;

/**
 * Filters and pages the list in an answer. The list is the content itself when it is an array, or
 * the first array field (list, records, rows, data) of an object content, whose total, pageNum and
 * pageSize are then set too. Answers without a list are returned as they are.
 * <ul>
 *   <li>keyword: the first of the fields keyword, key, name, searchKey; an item is kept when one of
 *   its text or number values, or of those of an object in it, contains it (case ignored);</li>
 *   <li>page: pageNum/pageSize, page/size, or offset with pageSize/size/limit (page numbers start at 1;
 *   the size defaults to 10); without any of them the whole list is returned.</li>
 * </ul>
 */
final class ListPager {

    private static final String[] LIST_FIELDS = {"list", "records", "rows", "data"};

    private ListPager() {
    }

    static JsonElement page(JsonElement answer, Call call) {
        if (!answer.isJsonObject() || !answer.getAsJsonObject().has("content")) {
            return answer;
        }
        JsonObject out = answer.getAsJsonObject().deepCopy();
        JsonElement content = out.get("content");
        if (content.isJsonArray()) {
            out.add("content", filterAndPage(content.getAsJsonArray(), call, null));
        } else if (content.isJsonObject()) {
            JsonObject holder = content.getAsJsonObject();
            for (String field : LIST_FIELDS) {
                if (holder.has(field) && holder.get(field).isJsonArray()) {
                    holder.add(field, filterAndPage(holder.getAsJsonArray(field), call, holder));
                    break;
                }
            }
        }
        return out;
    }

    /** Returns the page of the filtered list; sets total, pageNum and pageSize on holder if given. */
    static JsonArray filterAndPage(JsonArray all, Call call, JsonObject holder) {
        String keyword = call.param("keyword", "key", "name", "searchKey");
        JsonArray kept = new JsonArray();
        for (JsonElement item : all) {
            if (keyword == null || matches(item, keyword.toLowerCase(Locale.ROOT))) {
                kept.add(item);
            }
        }
        Integer size = call.intParam(null, "pageSize", "size", "limit");
        Integer pageNum = call.intParam(null, "pageNum", "page", "current");
        Integer offset = call.intParam(null, "offset");
        int pageSize = size == null || size < 1 ? 10 : size;
        int start;
        if (offset != null) {
            start = Math.max(0, offset);
        } else if (pageNum != null) {
            start = (Math.max(1, pageNum) - 1) * pageSize;
        } else if (size != null) {
            start = 0;
        } else {
            start = 0;
            pageSize = Math.max(1, kept.size());
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < kept.size() && i < start + pageSize; i++) {
            page.add(kept.get(i));
        }
        if (holder != null) {
            holder.addProperty("total", kept.size());
            holder.addProperty("pageNum", start / pageSize + 1);
            holder.addProperty("pageSize", pageSize);
        }
        return page;
    }

    private static boolean matches(JsonElement item, String keyword) {
        if (item.isJsonPrimitive()) {
            return item.getAsString().toLowerCase(Locale.ROOT).contains(keyword);
        }
        if (item.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive() && matches(e.getValue(), keyword)) {
                    return true;
                }
            }
            // then the fields of nested objects (an app search item holds its name in "app")
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonObject() && matches(e.getValue(), keyword)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Splits a URI's query into decoded name/value pairs in their order, keeping every repeated name
 * as its own pair.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Reads the query of a URI into name/value pairs, in their order. */
public final class UriHelper {
    private UriHelper() {
    }

    public static List<Pair<String, String>> parseUriQueryParams(URI uri, String encoding) throws UnsupportedEncodingException {
        List<Pair<String, String>> params = new ArrayList<>();
        // The raw query keeps its escapes, so an encoded & or = inside a value, as in a=1%262,
        // survives the split and only then decodes to 1&2.
        String query = uri.getRawQuery();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            // Only the first = splits a piece, so later ones stay in the value; a piece with none,
            // such as flag, gives the pair (flag, "").
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), encoding);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), encoding);
            params.add(new Pair<>(name, value));
        }
        return params;
    }
}

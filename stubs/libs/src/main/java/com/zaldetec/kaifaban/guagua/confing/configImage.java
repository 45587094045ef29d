// Stand-in for the script engine's config-line helper (a host program that runs a script inside a
// game, not rebuilt here): only the member the project's code calls.
package com.zaldetec.kaifaban.guagua.confing;

public class configImage {

    /**
     * The line with the field key set to value: fields are "key:value" separated by '┊'; a key the
     * line lacks is added at its end.
     */
    public static String SetParam(String line, String key, String value) {
        String[] fields = line.split("┊", -1);
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].startsWith(key + ":")) {
                fields[i] = key + ":" + value;
                return String.join("┊", fields);
            }
        }
        return line + "┊" + key + ":" + value;
    }
}

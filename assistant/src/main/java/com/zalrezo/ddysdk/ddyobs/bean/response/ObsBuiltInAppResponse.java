/*
 * Gson-filled list of built-in apps; the capitalised field names must match the answer's JSON keys
 * exactly.
 */
package com.zalrezo.ddysdk.ddyobs.bean.response;

import java.util.List;

/** The apps the store holds already, by package name, with the MD5 their file is stored under. */
public class ObsBuiltInAppResponse {
    public List<AppsInfo> Apps;

    public static class AppsInfo {
        public String AppPackageName;
        public String FileMD5;
    }
}

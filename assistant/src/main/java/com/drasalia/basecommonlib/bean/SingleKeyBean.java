/*
 * Read-only: value has no setter or constructor, so it can only be filled reflectively.
 */
package com.drasalia.basecommonlib.bean;

/**
 * One configuration value asked for by key; the value is URL-encoded text (often JSON).
 */
public class SingleKeyBean {
    private String value;

    public String getValue() {
        return value;
    }
}

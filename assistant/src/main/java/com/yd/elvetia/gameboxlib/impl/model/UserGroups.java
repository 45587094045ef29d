/*
 * Plain holder for one group: its code, name and the code of its root group, each starting null
 * and stored as given by the setters.
 */
package com.yd.elvetia.gameboxlib.impl.model;

/** A group of machines the console user may use. */
public class UserGroups {
    private String code;
    private String name;
    private String rootGroupCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRootGroupCode() {
        return rootGroupCode;
    }

    public void setRootGroupCode(String rootGroupCode) {
        this.rootGroupCode = rootGroupCode;
    }
}

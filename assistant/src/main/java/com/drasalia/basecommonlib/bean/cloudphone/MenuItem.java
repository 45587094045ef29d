/*
 * The title resource id is set once in the constructor and is only read afterwards, since no
 * setter exists.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * One entry of the home device menu; nameId is the string resource of its title.
 */
public class MenuItem {
    private int nameId;

    public MenuItem(int nameId) {
        this.nameId = nameId;
    }

    public int getNameId() {
        return nameId;
    }
}

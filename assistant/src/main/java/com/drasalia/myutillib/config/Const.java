/*
 * Holds extra key constants; the private constructor keeps the class from being instantiated.
 */
package com.drasalia.myutillib.config;

/** Names of the extras screens are opened with. */
public final class Const {

    public static final String ID = "id";

    private Const() {
    }
}

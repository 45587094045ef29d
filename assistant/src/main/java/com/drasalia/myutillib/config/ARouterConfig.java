/*
 * Holds route path constants; the private constructor keeps the class from being instantiated.
 */
package com.drasalia.myutillib.config;

/** Router paths of the screens that are opened by path. */
public final class ARouterConfig {

    public static final String MakeWishDetailsActivity_Router = "/developer/MakeWishDetailsActivity";

    private ARouterConfig() {
    }
}

/*
 * Holds where a taken picture is stored: isPublic picks the shared Pictures folder, and authority
 * must match a FileProvider declared for the app.
 */
package com.drasalia.usercenter.matisse.internal.entity;

/** Where a taken picture goes: the FileProvider authority, and whether the folder is public. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

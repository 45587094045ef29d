/*
 * Two-method result contract: one call carries the screenshot bytes with its file path, the other
 * the error text.
 */
package com.nortetec.base.http;

/** The result of fetching a game screenshot: its bytes, or why it failed. */
public interface IHttp {
    void onGameScreenshots(String filePath, byte[] data);

    void onGameScreenshotsFail(String err);
}

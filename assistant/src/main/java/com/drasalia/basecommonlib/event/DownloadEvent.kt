/*
 * A plain mutable holder; nothing here checks that code is 0, 1 or 2.
 */
package com.drasalia.basecommonlib.event

import com.drasalia.basecommonlib.utils.OkHttpDownUtil

/**
 * A download of a url for whoever runs the downloads: code 0 registers the listener (with the file
 * size), 1 starts the download, 2 removes the listener.
 */
class DownloadEvent(
    var url: String?,
    var code: Int,
    var listener: OkHttpDownUtil.HttpDownListener?,
    var size: Long
) {
    /**
     * For codes 1 and 2, which need no listener: the listener stays null and size stays 0.
     */
    constructor(url: String?, code: Int) : this(url, code, null, 0)
}

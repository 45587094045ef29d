package com.drasalia.basecommonlib.bean

/**
 * Where to upload a file. No field of it is read in the app yet.
 */
class UploadInfo

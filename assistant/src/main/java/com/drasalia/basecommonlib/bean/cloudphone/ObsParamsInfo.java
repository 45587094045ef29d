package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * Parameters of the object store that files are uploaded to (kept in BmConstant.sObsParamsInfo). No field of it is read in the app yet.
 */
public class ObsParamsInfo {
}

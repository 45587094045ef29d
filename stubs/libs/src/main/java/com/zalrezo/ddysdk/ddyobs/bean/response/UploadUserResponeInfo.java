// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** The user as the file store knows them. */
public class UploadUserResponeInfo {
    public String memberBHId;
}

/*
 * Wraps a Huawei OBS client for one fixed bucket. open() builds the client from an endpoint read
 * through Provider, and close() releases it. Between those calls, downloadText fetches an object,
 * saves it to local storage and reads it back as text, while listObjectKeys collects the keys
 * under a prefix. The client field is the only shared state, so both data methods need open() to
 * have run first.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs.storage;

import android.content.Context;

import com.zalrezo.ddy.base.util.FileIOUtils;
import com.zalrezo.ddy.base.util.SDCardUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.torvenix.resource.Provider;
import com.obs.services.ObsClient;
import com.obs.services.model.ListObjectsRequest;
import com.obs.services.model.ObjectListing;
import com.obs.services.model.ObsObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ObsStorage  {
    public static final String BUCKET_NAME = "test-bucket.example";

    private ObsClient client;


    /**
     * 初始化华为obs
     */
    private void initClient() {
        // The client is built only when none exists, so repeated open() calls reuse one instance.
        if (client == null){
            ObsCert cert = new ObsCert();
            cert.endPoint = Provider.getProperty("OBS_STORAGE_ENDPOINT");
            client = cert.newClient();
        }

    }

    private void closeClient(){
        if (client != null){
            try {
                // The field is cleared only after close succeeds; if close throws, the exception
                // is printed and the old client stays referenced.
                client.close();
                client = null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getStorageDir(Context context){
        String dir;
        // Uses the external storage root when it is available, otherwise the app's private files
        // directory.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            dir = SDCardUtils.getSDCardPathByEnvironment();
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }
        return dir;
    }

    public String downloadText(Context context , String objectKey){
        if (objectKey.endsWith("")){
            // Removing an empty suffix leaves the key unchanged, so the object fetched is the key
            // plus ".txt", e.g. "notes" becomes "notes.txt".
            String targetFileName = objectKey.substring(0, objectKey.length() - "".length()) + ".txt";
            ObsObject obsObject = client.getObject(BUCKET_NAME, targetFileName);
            if (obsObject == null)return "";
            InputStream input = obsObject.getObjectContent();

            String dir = getStorageDir(context);
            String filePath = dir + "/" + targetFileName;
            // The object is written under the storage directory using its name as the relative
            // path, then read back; if writing fails the method returns an empty string.
            if (FileIOUtils.writeFileFromIS(filePath, input)){
                return FileIOUtils.readFile2String(filePath);
            }
        }
        return "";
    }

    public List<String> listObjectKeys(String prefix){
        List<String> objectKeyList = new ArrayList<>();
        ListObjectsRequest request = new ListObjectsRequest(BUCKET_NAME);
        request.setPrefix(prefix);
        try {
            // Keys come from one listObjects call; any exception is printed and whatever was
            // gathered so far, possibly nothing, is returned.
            ObjectListing objectListing = client.listObjects(request);
            List<ObsObject> objects = objectListing.getObjects();
            for (ObsObject obj : objects){
                if (obj.getObjectKey().endsWith("")){
                    objectKeyList.add(obj.getObjectKey());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return objectKeyList;
    }


    public void open(){
        initClient();
    }

    public void close(){
        closeClient();
    }
}

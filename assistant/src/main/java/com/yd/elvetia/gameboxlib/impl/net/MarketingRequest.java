/*
 * Wraps HTTP calls to the console and auth endpoints under ServerUrl.marketingServerHost and turns
 * their JSON replies into the app's model objects: DeviceInfo, BaseDataInfo, UserDetail,
 * DeviceStateInfo lists, a Bitmap or a raw string. Each public method builds a JSONObject body or
 * query string, sends it through one HttpUtils helper (bearer, bearer-with-group, basic or plain),
 * optionally logs it behind FeatureConfig.DEBUG_LOG, and parses the reply. The class holds no
 * state of its own, so calls need no set order. The shared parse helpers fill or return objects
 * rather than handling errors, and the public callers catch every exception and turn it into null,
 * false or an error status. Which outcome a caller gets depends on the method.
 */
package com.yd.elvetia.gameboxlib.impl.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.yd.elvetia.gameboxlib.impl.AppConfigMgr;
import com.yd.elvetia.gameboxlib.impl.model.BaseDataInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceStateInfo;
import com.yd.elvetia.gameboxlib.impl.model.GameQualityInfo;
import com.yd.elvetia.gameboxlib.impl.model.User;
import com.yd.elvetia.gameboxlib.impl.model.UserDetail;
import com.yd.elvetia.gameboxlib.impl.model.UserGroups;
import com.yd.elvetia.gameboxlib.utils.FeatureConfig;
import com.yd.elvetia.gameboxlib.utils.HttpUtils;
import com.yd.elvetia.gameboxlib.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketingRequest {
    /**
     * Log tag shared by every LogHelper call in this class.
     */
    private static final String TAG = "MarketingRequest";

    /**
     * Asks the server to rescue one device and reports success as a boolean. The code argument is
     * sent as the single entry of "deviceIps", alongside the configured group code and a fresh
     * 12-character batchUid from getRandomString.
     */
    public static boolean rescuePhone(Context context, String code) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("groupCode", com.yd.elvetia.gameboxlib.impl.net.ServerUrl.httpGroupCode);
            postBody.put("batchUid", getRandomString(12));
            JSONArray deviceIps = new JSONArray();
            deviceIps.put(code);
            postBody.put("deviceIps", deviceIps);
            String requestUrl = com.yd.elvetia.gameboxlib.impl.net.ServerUrl.marketingServerHost + "/console/device/rescue";
            LogHelper.i(TAG, "restartVm-" + requestUrl);
            LogHelper.i(TAG, "postBody = " + postBody);
            String disconnect = HttpUtils.commonPostWithBearerAuthorization(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "disconnect = " + disconnect);
            }
            // Any exception, including a reply that is not valid JSON, lands in the catch and
            // gives false.
            JSONObject responseJsonObject = new JSONObject(disconnect);
            // A reply with no "code" field defaults to 1, so only an explicit code of 0 counts as
            // success.
            int code1 = responseJsonObject.optInt("code", 1);
            if (code1 == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The server's answer, or null when the request failed. */
    public static String rebootPhone(Context context, String code) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("groupCode", ServerUrl.httpGroupCode);
            // A new random batchUid is made on every call, so two calls for the same device never
            // share one.
            postBody.put("batchUid", getRandomString(12));
            JSONArray deviceIps = new JSONArray();
            deviceIps.put(code);
            postBody.put("deviceIps", deviceIps);
            String requestUrl = ServerUrl.marketingServerHost + "/console/device/reboot";
            LogHelper.i(TAG, "restartVm-" + requestUrl);
            LogHelper.i(TAG, "postBody = " + postBody);
            String disconnect = HttpUtils.commonPostWithBearerAuthorization(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "disconnect = " + disconnect);
            }
            return disconnect;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a string of the given length from 26 lower-case letters and 10 digits. nextInt(36)
     * yields 0 to 35, which covers every index of that 36-character alphabet exactly. For example,
     * length 12 gives 12 characters such as "k3x9a0…". A length of 0 or less returns an empty
     * string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        // A new Random is made on each call, so the result only needs to vary between calls and is
        // not meant to be cryptographically strong.
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /** The server's answer, or null when the request failed. */
    public static String restartVm(Context context, String code) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("groupCode", ServerUrl.httpGroupCode);
            postBody.put("description", "云机重启");
            // These are fixed batch settings sent with every restart task: a 200 ms interval, at
            // most 30 concurrent in a batch, a start delay of 0 seconds, and onlyPush false.
            postBody.put("intervalMilSeconds", 200);
            postBody.put("maxBatchConcurrent", 30);
            postBody.put("delayStartSeconds", 0);
            postBody.put("onlyPush", false);
            JSONArray codes = new JSONArray();
            codes.put(code);
            postBody.put("codes", codes);
            // scriptCode names the script and params carries its argument. Both use the same
            // "vmOp" key, so the operation itself is "restart" inside params.
            postBody.put("scriptCode", "vmOp");
            JSONObject params = new JSONObject();
            params.put("vmOp", "restart");
            postBody.put("params", params);
            String requestUrl = ServerUrl.marketingServerHost + "/console/task/commitV2";
            LogHelper.i(TAG, "restartVm-" + requestUrl);
            LogHelper.i(TAG, "postBody = " + postBody);
            // Commits a single-code "vmOp" restart task; the response goes back unchecked.
            String disconnect = HttpUtils.commonPostWithBearerAuthorization(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "disconnect = " + disconnect);
            }
            return disconnect;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The server's answer, or null when the request failed. */
    public static String disconnect(Context context, String code) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("code", code);
            String requestUrl = ServerUrl.marketingServerHost + "/console/vm/disconnect";
            LogHelper.i(TAG, "disconnect-" + requestUrl);
            LogHelper.i(TAG, "postBody = " + postBody);
            String disconnect = HttpUtils.commonPostWithBearerAuthorization(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "disconnect = " + disconnect);
            }
            return disconnect;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks the given DeviceInfo as failed instead of returning a result. On success the object is
     * left untouched. Callers read its status and message after the call.
     */
    public static void loadImagePath(Context context, DeviceInfo deviceInfo) {
        try {
            String loadImagePath = deviceInfo.getLoadImagePath();
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "loadImagePath = " + loadImagePath);
            }
            JSONObject postBody = new JSONObject();
            // Posts an empty "{}" body to the URL the DeviceInfo itself carries, through
            // commonPost rather than the bearer-authorized helper used by the console calls.
            String responseStr = HttpUtils.commonPost(context, loadImagePath, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "responseStr = " + responseStr);
            }
            JSONObject jsonObject = new JSONObject(responseStr);
            // optInt without a fallback gives 0 when "code" is missing, so a reply lacking the
            // field counts as success and the status is not changed.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                // Status 400 and the fixed message are set both here and in the catch, so a bad
                // code and a thrown exception look the same to the caller.
                deviceInfo.setStatus(400);
                deviceInfo.setMessage("系统加载出错，请关闭APP进程后重试");
            }
        } catch (Exception e) {
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "loadImagePath : ", e);
            }
            deviceInfo.setStatus(400);
            deviceInfo.setMessage("系统加载出错，请关闭APP进程后重试");
        }
    }

    /**
     * Requests connect details for one device by passing groupCode as the "code" query parameter.
     * It returns a DeviceInfo carrying the reply's httpStatus and message even when the request
     * was refused. Null comes back only when an exception is thrown, such as a failed request or a
     * reply that is not JSON.
     */
    public static DeviceInfo applyMarketingDevice(Context context, String groupCode) {
        try {
            LogHelper.e(TAG, "applyMarketingDevice request : " + ServerUrl.marketingServerHost + "/console/vm/connectToken?code=" + groupCode);
            String response = HttpUtils.commonGetWithBearerAuthorization(context, ServerUrl.marketingServerHost + "/console/vm/connectToken?code=" + groupCode);
            JSONObject respJson = new JSONObject(response);
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "applyMarketingDevice respJson : " + respJson.toString());
            }
            // optInt gives 0 when "httpStatus" is missing, and 0 fails the 200 check below. The
            // caller then gets the status-only DeviceInfo.
            int status = respJson.optInt("httpStatus");
            String message = respJson.optString("message", "");
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setStatus(status);
            deviceInfo.setMessage(message);
            JSONObject deviceObject = respJson.optJSONObject("data");
            if (status != 200 || deviceObject == null || "null".equals(deviceObject)) {
                LogHelper.e(TAG, "deviceInfo11 : " + deviceInfo.toString());
                return deviceInfo;
            }
            // Only a 200 reply with a "data" object reaches the parser, which adds the device id,
            // token and groupCode to the same DeviceInfo.
            return parsePhoneDeviceInfo(deviceObject, groupCode, deviceInfo);
        } catch (Exception e) {
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "applyMarketingDevice : ", e);
            }
        }
        return null;
    }

    /**
     * Runs one shell-style command on several devices in a single request. It returns false
     * without any network call when codes is null or empty.
     */
    public static boolean vmExecCommand(Context context, String[] codes, String command) {
        boolean result = false;
        if (codes == null || codes.length == 0) {
            return result;
        }
        try {
            JSONObject postBody = new JSONObject();
            JSONArray infos = new JSONArray();
            // Each code gets its own entry with the same command and a 10-second timeout. For
            // example, codes {"a","b"} produce two entries in "infos".
            for (String code : codes) {
                JSONObject info = new JSONObject();
                info.put("code", code);
                info.put("command", command);
                info.put("timeoutSeconds", 10);
                infos.put(info);
            }
            postBody.put("infos", infos);
            String requestUrl = ServerUrl.marketingServerHost + "/console/vm/exec";
            LogHelper.i(TAG, "restartVm-" + requestUrl);
            LogHelper.i(TAG, "postBody = " + postBody.toString());
            String commandRes = HttpUtils.commonPostWithBearerAuthorization(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "commandRes = " + commandRes);
            }
            JSONObject jsonObject = new JSONObject(commandRes);
            // A single top-level code of 0 marks the whole batch a success. Per-device results
            // inside the reply are not inspected.
            if (jsonObject.optInt("code", 1) == 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This is the P2P variant of applyMarketingDevice. The device details sit one level deeper, in
     * data.successList, and only the first element is used.
     */
    public static DeviceInfo applyP2PMarketingDevice(Context context, String gameCode) {
        try {
            LogHelper.e(TAG, "applyMarketingDevice request : " + ServerUrl.marketingServerHost + "/console/vm/connectTokenP2p?code=" + gameCode);
            String response = HttpUtils.commonGetWithBearerAuthorization(context, ServerUrl.marketingServerHost + "/console/vm/connectTokenP2p?code=" + gameCode);
            JSONObject respJson = new JSONObject(response);
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "applyMarketingDevice respJson : " + respJson.toString());
            }
            int status = respJson.optInt("httpStatus");
            String message = respJson.optString("message", "");
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setStatus(status);
            deviceInfo.setMessage(message);
            JSONObject deviceObject = respJson.optJSONObject("data");
            JSONArray successList = deviceObject != null ? deviceObject.optJSONArray("successList") : null;
            // An empty or missing successList is treated like a refused request. The caller gets
            // the status-only DeviceInfo, and getJSONObject(0) below is never reached.
            if (status != 200 || deviceObject == null || "null".equals(deviceObject) || successList == null || successList.length() == 0) {
                LogHelper.e(TAG, "deviceInfo11 : " + deviceInfo.toString());
                return deviceInfo;
            }
            JSONObject deviceInfo1 = successList.getJSONObject(0);
            return parsePhoneDeviceInfo(deviceInfo1, gameCode, deviceInfo);
        } catch (Exception e) {
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "applyMarketingDevice : ", e);
            }
        }
        return null;
    }

    /**
     * Copies "padCode" into deviceId and "resultInfo" into token on the DeviceInfo passed in, then
     * returns that same object. Missing fields become empty strings through optString. The
     * marketing device id is written only for a non-empty gameCode, so a null or empty one keeps
     * whatever value the object already held.
     */
    private static DeviceInfo parsePhoneDeviceInfo(JSONObject deviceInfo, String gameCode, DeviceInfo deviceInfo1) {
        deviceInfo1.setDeviceId(deviceInfo.optString("padCode"));
        if (!TextUtils.isEmpty(gameCode)) {
            deviceInfo1.setMarketingDeviceId(gameCode);
        }
        deviceInfo1.setToken(deviceInfo.optString("resultInfo"));
        return deviceInfo1;
    }

    /**
     * Builds a DeviceInfo from a connect reply the caller already holds, with no network call.
     * Status is forced to 200 and message to empty, and a null is passed as gameCode so the
     * marketing device id is left unset.
     */
    public static DeviceInfo applyMarketingDevice(String response) {
        try {
            // The JSON parse runs before the emptiness check, so an empty string throws here and
            // the method returns null through the catch.
            JSONObject respJson = new JSONObject(response);
            if (!TextUtils.isEmpty(response)) {
                int status = 200;
                String message = "";
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setStatus(status);
                deviceInfo.setMessage(message);
                return parsePhoneDeviceInfo(respJson,null, deviceInfo);
            }
        } catch (Exception e) {
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "applyMarketingDevice : ", e);
            }
        }
        return null;
    }

    /**
     * Builds three default quality presets that share GOP 50, frame rates 20 to 25 and sound on,
     * and differ only by index i. Resolution is 4 - i and resolutionLevel is i - 1. Bit rate steps
     * 8192, 4096, 2048. So i = 0 gives resolution 4, level -1, bit rate 8192, and i = 2 gives
     * resolution 2, level 1, bit rate 2048.
     */
    private static List<GameQualityInfo> getDefaultList() {
        List<GameQualityInfo> infoList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GameQualityInfo gameQualityInfo = new GameQualityInfo();
            gameQualityInfo.setGOP(50);
            gameQualityInfo.setCompressionType(1);
            gameQualityInfo.setMaxDescentFrame(1);
            gameQualityInfo.setMaxFrameRate(25);
            gameQualityInfo.setMinDescentFrame(1);
            gameQualityInfo.setMinFrameRate(20);
            gameQualityInfo.setResolution(4 - i);
            gameQualityInfo.setResolutionLevel(i - 1);
            if (i == 0) {
                gameQualityInfo.setBitRate(8192);
            } else if (i == 1) {
                gameQualityInfo.setBitRate(4096);
            } else if (i == 2) {
                gameQualityInfo.setBitRate(4096 / 2);
            }
            gameQualityInfo.setSound(1);
            infoList.add(gameQualityInfo);
        }
        return infoList;
    }

    /**
     * Sends a phone number, plus a pass only when pass is non-empty, to the validateCode endpoint
     * using basic authorization. It maps the reply into a BaseDataInfo.
     */
    public static BaseDataInfo validateCode(Context context, String phone, String pass) {
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mobile", phone);
            if (!TextUtils.isEmpty(pass)) {
                postBody.put("pass", pass);
            }
            String response = HttpUtils.commonPostWithBasicAuthorization(context, ServerUrl.marketingServerHost + "/auth/utils/validateCode",
                    postBody.toString());
            JSONObject jsonObject = new JSONObject(response);
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "validateCode = " + response);
                LogHelper.i(TAG, "validateCode request = " + ServerUrl.marketingServerHost + "/auth/utils/validateCode");
            }
            BaseDataInfo baseDataInfo = new BaseDataInfo();
            // A reply without "code" is reported as 400 and one without "data" as an empty string,
            // so the caller always sees a non-null code and data.
            baseDataInfo.setCode(jsonObject.optInt("code", 400));
            baseDataInfo.setData(jsonObject.optString("data", ""));
            baseDataInfo.setMessage(jsonObject.optString("message"));
            return baseDataInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works the same as the three-argument validateCode called with an empty pass: the body holds
     * only "mobile".
     */
    public static BaseDataInfo validateCode(Context context, String phone) {
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mobile", phone);
            String response = HttpUtils.commonPostWithBasicAuthorization(context, ServerUrl.marketingServerHost + "/auth/utils/validateCode",
                    postBody.toString());
            JSONObject jsonObject = new JSONObject(response);
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "validateCode = " + response);
                LogHelper.i(TAG, "validateCode request = " + ServerUrl.marketingServerHost + "/auth/utils/validateCode");
            }
            BaseDataInfo baseDataInfo = new BaseDataInfo();
            baseDataInfo.setCode(jsonObject.optInt("code", 400));
            baseDataInfo.setData(jsonObject.optString("data", ""));
            baseDataInfo.setMessage(jsonObject.optString("message"));
            return baseDataInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs in with a phone number and the received code. The message parameter is sent under the
     * JSON key "code".
     */
    public static BaseDataInfo mobileLogin(Context context, String phone, String message) {
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mobile", phone);
            postBody.put("code", message);
            // The group code here is a fixed literal, not ServerUrl.httpGroupCode used by the
            // console calls.
            postBody.put("groupCode", "o");
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "postBody = " + postBody.toString());
            }
            String mobileLogin = HttpUtils.commonPostWithBasicAuthorization(context,
                    ServerUrl.marketingServerHost + "/auth/login/token/mobile",
                    postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "mobileLogin = " + mobileLogin);
            }
            JSONObject jsonObject = new JSONObject(mobileLogin);
            BaseDataInfo baseDataInfo = new BaseDataInfo();
            baseDataInfo.setCode(jsonObject.optInt("code", 400));
            // "data" is kept as a raw string. Any token inside it is left for the caller to
            // extract.
            baseDataInfo.setData(jsonObject.optString("data", ""));
            baseDataInfo.setMessage(jsonObject.optString("message"));
            return baseDataInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the signed-in user's profile and groups with bearer authorization. It returns null
     * when the reply has no "data" object or when anything throws, including JSONExceptions that
     * parseUserDetail rethrows unchecked.
     */
    public static UserDetail getUserInfo(Context context) {
        try {
            String requestUrl = ServerUrl.marketingServerHost + "/console/user/consoleInfo";
            LogHelper.i(TAG, "请求requestUrl-" + requestUrl);
            String response = HttpUtils.commonGetWithBearerAuthorization(context, requestUrl);
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "getUserInfo = " + response);
                LogHelper.i(TAG, "请求requestUrl-" + requestUrl);
            }
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return null;
            }
            // The saved spinner menu code is passed to the parser so it can record which group
            // index matches it.
            String menu = AppConfigMgr.getSpinnerMenu(context);
            return parseUserDetail(data, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing "user" object still yields a User, with its fields left unset. A missing or empty
     * "groups" array yields an empty list, not null.
     */
    private static UserDetail parseUserDetail(JSONObject data, String menu) {
        try {
            UserDetail userDetail = new UserDetail();
            JSONObject optJSONObject = data.optJSONObject("user");
            User user = new User();
            if (optJSONObject != null) {
                user.setUsername(optJSONObject.optString("username"));
                user.setMobile(optJSONObject.optString("mobile"));
                user.setDisplayName(optJSONObject.optString("displayName"));
            }
            JSONArray groups = data.optJSONArray("groups");
            List<UserGroups> userGroups = new ArrayList<>();
            if (groups != null && groups.length() > 0) {
                for (int i = 0; i < groups.length(); i++) {
                    // getJSONObject throws JSONException when an entry is not an object.
                    // sneakyThrow rethrows it unchecked, so the whole parse fails instead of
                    // skipping the entry.
                    JSONObject groupsJSONObject = groups.getJSONObject(i);
                    UserGroups userGroups1 = new UserGroups();
                    if (groupsJSONObject != null) {
                        userGroups1.setCode(groupsJSONObject.optString("code"));
                        userGroups1.setName(groupsJSONObject.optString("name"));
                        // The menu position is set only on a match, and a later duplicate code
                        // overwrites an earlier one. For example, with groups [A, B, A] and menu
                        // "A", the position ends as 2. With no match it is never set.
                        if (!TextUtils.isEmpty(menu) && menu.equals(userGroups1.getCode())) {
                            userDetail.setMeunPos(i);
                        }
                        if (groupsJSONObject.optJSONObject("extra") != null) {
                            // rootGroupCode is read only when "extra" exists. Otherwise it keeps
                            // the UserGroups default.
                            userGroups1.setRootGroupCode(groupsJSONObject.optJSONObject("extra").optString("rootGroupCode"));
                        }
                    }
                    userGroups.add(userGroups1);
                }
            }
            userDetail.setUser(user);
            userDetail.setGroups(userGroups);
            return userDetail;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same as the full form with no search, so the body is an empty "{}" and every device the
     * group can see is listed.
     */
    public static List<DeviceStateInfo> queryDeviceList(Context context) {
        return queryDeviceList(context, null);
    }

    public static List<DeviceStateInfo> queryDeviceList(Context context, String searchCode) {
        return queryDeviceList(context, searchCode, null);
    }

    /**
     * Lists devices, optionally filtered by a case-insensitive pattern on one field. The result is
     * null on any failure, and an empty list when the reply has "data" but no "content".
     */
    public static List<DeviceStateInfo> queryDeviceList(Context context, String searchCode, String filed) {
        try {
            JSONObject postBody = new JSONObject();
            if (!TextUtils.isEmpty(searchCode)) {
                JSONArray conditions = new JSONArray();
                JSONObject conditionJsonObject = new JSONObject();
                String key = filed;
                // The field defaults to "code" when filed is null or empty. Because searchCode is
                // wrapped as "%" + searchCode + "%", a search for "ab" matches any value
                // containing "ab".
                if (TextUtils.isEmpty(key)) {
                    key = "code";
                }
                conditionJsonObject.put("key", key);
                conditionJsonObject.put("operator", "ilike");
                conditionJsonObject.put("value", "%" + searchCode + "%");
                conditions.put(conditionJsonObject);
                postBody.put("conditions", conditions);
            }

            // A single request with size=500 returns at most one page. Devices beyond the first
            // 500 are not fetched, and sub-groups are included.
            String requestUrl = ServerUrl.marketingServerHost + "/console/vm/list?size=500&includeSubGroup=true";
            String response = HttpUtils.commonPostWithBearerAuthorizationGroup(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "queryDeviceList = " + response);
                LogHelper.i(TAG, "ServerUrl.marketingServerHost = " + ServerUrl.marketingServerHost);
            }
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return null;
            }
            return parseDeviceList(data);
        } catch (Exception e) {
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "queryDeviceList : ", e);
            }
        }
        return null;
    }

    /**
     * Turns each object in data.content into a DeviceStateInfo. A missing or empty array gives an
     * empty list. A non-object entry throws JSONException, which is rethrown unchecked through
     * sneakyThrow.
     */
    public static List<DeviceStateInfo> parseDeviceList(JSONObject data) {
        try {
            List<DeviceStateInfo> deviceStateInfos = new ArrayList<>();
            JSONArray content = data.optJSONArray("content");
            if (content != null && content.length() > 0) {
                for (int i = 0; i < content.length(); i++) {
                    JSONObject groupsJSONObject = content.getJSONObject(i);
                    DeviceStateInfo deviceStateInfo = new DeviceStateInfo();
                    if (groupsJSONObject != null) {
                        deviceStateInfo.code = groupsJSONObject.optString("code");
                        deviceStateInfo.deviceCode = groupsJSONObject.optString("deviceCode");
                        deviceStateInfo.deviceIp = groupsJSONObject.optString("deviceIp");
                        // The server's "capturePath" is stored in the field spelled catpurePath,
                        // which loadCatpurePath's imageUrl argument is expected to match.
                        deviceStateInfo.catpurePath = groupsJSONObject.optString("capturePath");
                        // optInt and optString give 0 and "" for absent keys, so devices missing
                        // status or tag fields still appear in the list.
                        deviceStateInfo.statusOnline = groupsJSONObject.optInt("statusOnline");
                        deviceStateInfo.statusControl = groupsJSONObject.optInt("statusControl");
                        deviceStateInfo.id = groupsJSONObject.optInt("id");
                        deviceStateInfo.tag = groupsJSONObject.optString("tag");
                        deviceStateInfo.tag2 = groupsJSONObject.optString("tag2");
                        deviceStateInfo.tag3 = groupsJSONObject.optString("tag3");
                        deviceStateInfo.tag4 = groupsJSONObject.optString("tag4");
                        deviceStateInfos.add(deviceStateInfo);
                    }

                }
            }
            return deviceStateInfos;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Posts only the non-empty values among refreshToken and rootGroupCode to the refresh endpoint
     * using basic authorization, so two empty arguments send "{}". The reply maps to BaseDataInfo
     * with the same 400 and empty-string defaults as the login calls.
     */
    public static BaseDataInfo refreshToken(Context context, String refreshToken, String rootGroupCode) {
        try {
            JSONObject postBody = new JSONObject();
            if (!TextUtils.isEmpty(refreshToken)) {
                postBody.put("refreshToken", refreshToken);
            }
            if (!TextUtils.isEmpty(rootGroupCode)) {
                postBody.put("rootGroupCode", rootGroupCode);
            }
            String refreshTokenRes = HttpUtils.commonPostWithBasicAuthorization(context,
                    ServerUrl.marketingServerHost + "/auth/login/token/refresh",
                    postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "refreshToken = " + refreshTokenRes);
            }
            JSONObject jsonObject = new JSONObject(refreshTokenRes);
            BaseDataInfo baseDataInfo = new BaseDataInfo();
            baseDataInfo.setCode(jsonObject.optInt("code", 400));
            baseDataInfo.setData(jsonObject.optString("data", ""));
            baseDataInfo.setMessage(jsonObject.optString("message"));
            return baseDataInfo;
        } catch (Exception e) {
            // The log label reuses "applyMarketingDevice", so refresh failures appear under that
            // name in debug logs.
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.e(TAG, "applyMarketingDevice : ", e);
            }
        }
        return null;
    }

    /**
     * Fetches a screenshot as base64 nested under data.data.captureBase64 and decodes it. Any
     * missing level throws inside the try, and the method returns null. A string that decodes to
     * no valid image makes decodeByteArray return null as well.
     */
    public static Bitmap loadCatpurePath(Context context, String imageUrl) {
        try {
            String response = HttpUtils.commonPost(context, imageUrl, "");
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONObject imgObjet = dataObject.optJSONObject("data");
            String base64Path = imgObjet.optString("captureBase64");
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "base64Path = " + base64Path);
            }
            byte[] decode = Base64.decode(base64Path, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves both dimensions, which cuts memory to about a quarter. For
            // example, a 720x1280 capture decodes as 360x640.
            options.inSampleSize = 2;
            return BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for the monitor series named by key over the last 24 hours for one device. It returns
     * the "data" string of the first entry in data.data.info, or null when the code is not 0 or
     * any nested level is missing.
     */
    public static String monitorInfo(Context context, String code,String key) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("code", code);
            long time = System.currentTimeMillis();
            // 1000*60*60*24 is 86,400,000 ms, which fits in an int without overflow. It is then
            // subtracted from the long time, so start is exactly one day before end.
            postBody.put("start", time-1000*60*60*24);
            postBody.put("end", time);

            JSONArray keys=new JSONArray();
            keys.put(key);
            postBody.put("keys", keys);
            String requestUrl = ServerUrl.marketingServerHost + "/console/vm/monitorInfo";
            LogHelper.i(TAG, "restartVm-" + requestUrl);
            LogHelper.i(TAG, "postBody = " + postBody);
            String disconnect = HttpUtils.commonPostWithBearerAuthorization(context, requestUrl, postBody.toString());
            if (FeatureConfig.DEBUG_LOG) {
                LogHelper.i(TAG, "disconnect = " + disconnect);
            }
            JSONObject jsonObject = new JSONObject(disconnect);
            int code1 = jsonObject.optInt("code", 1);
            if (code1 == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject innerData = data.optJSONObject("data");
                JSONArray info = innerData.optJSONArray("info");
                // getJSONObject(0) throws on an empty "info" array, and a missing data or
                // innerData causes a NullPointerException. Both are caught, and the method returns
                // null.
                JSONObject jsonObject1 = info.getJSONObject(0);
                String temperaturInfo = jsonObject1.optString("data");
                LogHelper.i(TAG, "infos ------" + temperaturInfo);
                return temperaturInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Rethrows a checked exception without declaring it in the caller's signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original checked exception
        // escapes unchanged. The call never returns normally. Its RuntimeException return type
        // only lets callers write "throw sneakyThrow(e)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}

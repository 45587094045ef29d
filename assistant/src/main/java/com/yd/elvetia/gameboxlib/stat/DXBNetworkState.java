/*
 * Checks connectivity and classifies the active network, turns a four-character flag string into a
 * bit mask of allowed network kinds, and builds URL-encoded parameter strings.
 * parserAllowNetworkType produces the mask that isAllowNetworkType tests against the NetworkInfo
 * from getActiveNetworkInfo. That test classifies the network with isWifiNetwork, is3GNetwork and
 * is2GNetwork, in that order. insertValue fills a parameter map and format joins it into
 * name=value pairs. Every member is static and the only fields are constants.
 */
package com.yd.elvetia.gameboxlib.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yd.elvetia.gameboxlib.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class DXBNetworkState {
    /**
     * 表示允许其他类型的网络连接
     */
    public final static int NETWORK_ALLOW_TYPE_NONE = 8;
    /**
     * 表示允许所有的网络连接
     */
    public final static int NETWORK_ALLOW_TYPE_All = -1;
    /**
     * 表示允许WiFi网络连接
     */
    public final static int NETWORK_ALLOW_TYPE_WIFI = 4;
    /**
     * 表示允许2G（GPRS和EDGE等）网络连接
     */
    public final static int NETWORK_ALLOW_TYPE_2G = 2;
    /**
     * 表示允许3G（3G,3G+,HSPA等）网络连接
     */
    public final static int NETWORK_ALLOW_TYPE_3G = 1;
    public static final char CODE_FLAG_TRUE = '1';
    public static final String DEFAULT_CHARSET = "UTF-8";
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    /**
     * Used by encode whenever the caller passes a null charset.
     */
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    private static String encode(String content, String charset) {
        String result = null;
        if (charset == null) {
            charset = DEFAULT_CONTENT_CHARSET;
        }
        try {
            result = URLEncoder.encode(content, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /**
     * 把map中保存的参数拼接成内容参数字符串
     *
     * @param map     参数集合
     * @param charset 编码字符集
     * @return 拼接后的参数字符串
     */
    public static String format(HashMap<String, String> map, String charset) {
        StringBuilder result = new StringBuilder();

        // HashMap iteration order is unspecified, so the order of the pairs in the result is not
        // fixed.
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            String name = encode(key, charset);
            String value = map.get(key);
            // A null value still emits its key with an empty value, as in "b=".
            String valueEncoded = (value == null) ? "" : encode(value, charset);

            // The separator goes only before the second and later pairs. For example, {a:"x y",
            // b:null} with UTF-8 gives "a=x+y&b=" in some order, and an empty map gives "".
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(name);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(valueEncoded);
        }
        return result.toString();
    }

    /**
     * Returns true only when getActiveNetworkInfo finds a network that is both connected and
     * available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 返回此连接管理器当前的网络连接信息
     *
     * @param context 上下文
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);// 取得网络连接管理对象
        // Any exception from the lookup is swallowed, and the result is null, the same as having
        // no network.
        try {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // 检查网络的状态
            if ((ni != null) && ni.isConnected() && ni.isAvailable()) {
                return ni;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解析网络名单类型字符串
     *
     * @param paramValue 以字符串记录的网络名单类型
     * @return 返回解析后的网络名单类型
     */
    public static int parserAllowNetworkType(String paramValue) {
        int result = 0;
        // A string shorter than four characters yields 0, which makes isAllowNetworkType reject
        // every network. Characters after the fourth are ignored.
        if (paramValue.length() < 4) {
            return result;
        }
        // 字符0：其他网络，字符1：WiFi，字符2：2G，字符3：3G
        char bitNoDisabled = paramValue.charAt(0);
        char bitNonwap = paramValue.charAt(1);
        char bit3g = paramValue.charAt(2);
        char bitWifi = paramValue.charAt(3);

        // Character 2 sets the 2G bit, character 3 sets the 3G bit, character 1 sets the WiFi bit
        // and character 0 sets the other-network bit. For example, "1011" gives 8|2|1 = 11.
        if (bit3g == CODE_FLAG_TRUE) {
            result |= NETWORK_ALLOW_TYPE_2G;
        }
        if (bitWifi == CODE_FLAG_TRUE) {
            result |= NETWORK_ALLOW_TYPE_3G;
        }
        if (bitNonwap == CODE_FLAG_TRUE) {
            result |= NETWORK_ALLOW_TYPE_WIFI;
        }
        if (bitNoDisabled == CODE_FLAG_TRUE) {
            result |= NETWORK_ALLOW_TYPE_NONE;
        }
        return result;
    }

    /**
     * 判断指定的网络类型是否在允许范围之内
     *
     * @param status_get_api_t 允许的网络类型标志
     * @param networkInfo      网络信息
     * @return 是否允许
     */
    public static boolean isAllowNetworkType(int status_get_api_t, NetworkInfo networkInfo) {
        boolean result = false;
        // A null NetworkInfo, meaning no usable network, is never allowed.
        if (networkInfo != null) {
            // The first matching kind decides the result. Non-mobile networks other than WiFi fall
            // to the other-network bit (8). With mask 11, WiFi gives 11&4 = 0, so false, and GPRS
            // gives 11&2 = 2, so true.
            if (isWifiNetwork(networkInfo)) {
                result = (status_get_api_t & NETWORK_ALLOW_TYPE_WIFI) == NETWORK_ALLOW_TYPE_WIFI;
            } else if (is3GNetwork(networkInfo)) {
                result = (status_get_api_t & NETWORK_ALLOW_TYPE_3G) == NETWORK_ALLOW_TYPE_3G;
            } else if (is2GNetwork(networkInfo)) {
                result = (status_get_api_t & NETWORK_ALLOW_TYPE_2G) == NETWORK_ALLOW_TYPE_2G;
            } else {
                result = (status_get_api_t & NETWORK_ALLOW_TYPE_NONE) == NETWORK_ALLOW_TYPE_NONE;
            }
        }
        return result;

    }
    
    /**
     * 判断当前的网络类型是否是在允许范围之内
     *
     * @param context          上下文
     * @param status_get_api_t 允许的网络类型标志
     * @return 是否允许
     */
    public static boolean isAllowNetworkType(Context context,int status_get_api_t) {
        return isAllowNetworkType(status_get_api_t,getActiveNetworkInfo(context));
    }

    /**
     * 判断是否为WiFi网络
     */
    public static boolean isWifiNetwork(NetworkInfo networkInfo) {
        boolean isWifiNet = false;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifiNet = true;
        }
        return isWifiNet;
    }

    /**
     * 判断是否为2g网络网络，包括GPRS和EDGE
     */
    public static boolean is2GNetwork(NetworkInfo networkInfo) {
        boolean result = false;
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int networkType = networkInfo.getSubtype();
            switch (networkType) {
                // NETWORK_TYPE_UNKNOWN is counted as 2G here, so a mobile network with an
                // unreported subtype is judged by the 2G bit.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * 是否为3g网络
     */
    public static boolean is3GNetwork(NetworkInfo networkInfo) {
        boolean isMobileMet = false;
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int networkType = networkInfo.getSubtype();
            // This list is the same as the one in is2GNetwork with the outcome reversed, so every
            // mobile network is exactly one of 2G or 3G.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    break;
                default:
                    isMobileMet = true;
                    break;
            }
        }
        return isMobileMet;
    }

    /**
     * 判断是否为WAP网络
     */
    public static boolean isWAP(NetworkInfo networkInfo) {
        boolean isWapNet = false;
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                // The match is case-sensitive, so extra info containing only "WAP" in capitals is
                // not treated as WAP.
                isWapNet = extraInfo.contains("wap");
            }
        }
        return isWapNet;
    }

    /**
     * 把对象值添加到集合中
     *
     * @param key    键
     * @param value  值
     * @param params 集合
     */
    public static void insertValue(String key, String value, HashMap<String, String> params) {
        // Null or empty values are skipped, so any earlier value stored under the same key is
        // kept.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * 打开连接
     */
    public static HttpURLConnection openHttpURLConnection(Context context, String url) {
        // Connection setup is delegated entirely to NetworkUtils.
        return NetworkUtils.openHttpURLConnection(context, url);
    }
}

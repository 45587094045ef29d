/*
 * Wraps HTTP GET and POST calls: each public helper fills an HttpRequestConfig and passes it to a
 * client from DxHttpClient.createInstance(), returning the response body as a String. A
 * process-wide default key, secret, channel and sub-channel are set through the static setters and
 * copied into each config when it is constructed, so the setters must run before configs are built
 * for the defaults to apply. The overloads differ only in the config they build: extra URL params,
 * gzip, error stream, timeouts, or header sets for JSON, Basic or bearer authorization. Signing
 * helpers join sorted parameters with a secret and MD5-hash the result. Checked encoding and I/O
 * exceptions are rethrown unchecked through sneakyThrow.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.yd.elvetia.gameboxlib.impl.net.ServerUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

public class HttpUtils {
	/**
	 * Gates the debug logging in commonRedirectPost and computeHttpApiSignature.
	 */
	private static final boolean DEBUG = FeatureConfig.DEBUG_LOG;
	private static final String TAG = "HttpUtils";

	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Process-wide defaults, read only by the HttpRequestConfig constructor; changing them later
	 * does not touch configs that already exist.
	 */
	private static String sDefaultAppKey;
	private static String sDefaultAppSecret;
	private static String sDefaultDistributeChannel;
	private static String sDefaultSubChannel;

	/**
	 * Mutable per-request settings that also carry results back: commonRedirectPost reads
	 * responseCode and the responseHeaders map after the call returns, so one instance should
	 * serve one request at a time.
	 */
	public static class HttpRequestConfig {

		/**
		 * HTTP 超时，毫秒
		 */
		public int connectTimeout = 20 * 1000;

		/**
		 * HTTP 读取数据的超时，毫秒
		 */
		public int readTimeout;

		/**
		 * 请求Header里面的额外字段
		 */
		public HashMap<String, String> requestHeaders;

		/**
		 * HTTP 返回数据的字符集设置，默认使用 UTF-8
		 */
		public String encoding = DEFAULT_ENCODING;

		/**
		 * URL的额外参数部分
		 */
		public String extraParams;

		/**
		 * 是否使用GZip压缩数据
		 */
		public boolean gzipRequestBody = false;

		/**
		 * 是否在读取返回数据的时候，优先使用 HttpURLConnection.getErrorStream()
		 */
		public boolean tryErrorStream = false;

		/**
		 * 是否能够向 extraParams 额外添加 api 参数，包括签名
		 */
		public boolean appendDxParams = true;

		/**
		 * 请求使用的 SSLContext，为空时使用默认的证书验证
		 */
		public SSLContext sslContext;

		/**
		 * 支持返回的HTTP Header的内容
		 */
		public List<String> responseHeaderNames;

		/**
		 * 支持返回HTTP Header的内容，这个需要结合 responseHeaderNames 一起使用，responseHeaderNames 决定需要返回的字段，responseHeaders 承载返回的内容
		 */
		public HashMap<String, List<String>> responseHeaders;

		/**
		 * 读取的时候，返回的HTTP CODE
		 */
		public int responseCode = -1;

		/**
		 * 构造一个RAW模式的请求配置，appKey、appSecret 和渠道信息都为空
		 */
		public static HttpRequestConfig buildRaw() {
			// The constructor has already copied the static defaults, so buildRaw has to null out
			// the four identity fields afterwards.
			HttpRequestConfig config = new HttpRequestConfig();
			config.appKey = null;
			config.appSecret = null;
			config.distributeChannel = null;
			config.subChannel = null;
			return config;
		}

		/**
		 * 应用的 key，默认取 setDefaultAppKeyAndSecret 设置的值
		 */
		public String appKey;
		/**
		 * 应用的 secret，默认取 setDefaultAppKeyAndSecret 设置的值
		 */
		public String appSecret;
		/**
		 * 分发渠道，默认取 setDefaultDistributeChannel 设置的值
		 */
		public String distributeChannel;
		/**
		 * 子渠道，默认取 setDefaultSubChannel 设置的值
		 */
		public String subChannel;

		/**
		 * Takes a snapshot of the current static defaults; each field can still be overridden per
		 * request.
		 */
		public HttpRequestConfig() {
			this.appKey = sDefaultAppKey;
			this.appSecret = sDefaultAppSecret;
			this.distributeChannel = sDefaultDistributeChannel;
			this.subChannel = sDefaultSubChannel;
		}
	}

	/**
	 * Key and secret are set together; sDefaultAppSecret is also the key used by getSign(String).
	 */
	public static void setDefaultAppKeyAndSecret(String appKey, String appSecret) {
		sDefaultAppKey = appKey;
		sDefaultAppSecret = appSecret;
	}

	public static void setDefaultDistributeChannel(String distributeChannel) {
		sDefaultDistributeChannel = distributeChannel;
	}

	public static void setDefaultSubChannel(String subChannel) {
		sDefaultSubChannel = subChannel;
	}

	/**
	 * GET 请求通用方式
	 * 
	 * @param context
	 * @param address
	 *            目标请求URL
	 * @param config
	 *            请求配置
	 */
	public static String commonGet(final Context context, String address, final HttpRequestConfig config) {
		// Obtains a client through DxHttpClient.createInstance() on every call; all other GET
		// overloads end up here.
		return DxHttpClient.createInstance().commonGet(context, address, config);
	}

	/**
	 * Post 请求通用方式，是否GZip压缩由 config.gzipRequestBody 决定
	 * 
	 * @param context
	 * @param address
	 *            目标请求URL
	 * @param data
	 *            请求BODY数据
	 * @param config
	 *            请求配置
	 */
	public static String commonPost(final Context context, String address, byte[] data, final HttpRequestConfig config) {
		return DxHttpClient.createInstance().commonPost(context, address, data, config);
	}

	public static String commonPost(Context context, String url, String body, HttpRequestConfig config) {
		try {
			// Every Java platform must support UTF-8, so the catch exists only because getBytes
			// declares a checked exception.
			return DxHttpClient.createInstance().commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			// sneakyThrow never returns; writing throw in front lets the compiler treat this
			// branch as ending the method.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 参考 commonPost，GZip压缩请求数据
	 */
	public static String commonGzipPost(final Context context, String url, String body, String extraheader) {
		try {
			HttpRequestConfig config = new HttpRequestConfig();
			config.extraParams = extraheader;
			config.gzipRequestBody = true;
			return commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Posts once and asks for the Location response header. On a 307 it re-posts the same body to
	 * that location, but only when protocol, host (case-insensitive) and port all match the
	 * original URL; otherwise it throws SecurityException. Every exception, including that one, is
	 * wrapped in an IOException whose message is the original toString().
	 */
	public static String commonRedirectPost(final Context paramContext, String url, String body) {
		String
			str2 = "",
			str1;
		try {
			HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
			ArrayList localArrayList = new ArrayList();
			localArrayList.add("Location");
			HashMap localHashMap = new HashMap();
			httpRequestConfig.responseHeaderNames = localArrayList;
			httpRequestConfig.responseHeaders = localHashMap;
			String str3 = commonPost(paramContext, url, body.getBytes(DEFAULT_ENCODING), httpRequestConfig);
			str1 = str3;
			// Only status 307 is followed; any other code, 301 and 302 included, returns the first
			// body as it is.
			if (httpRequestConfig.responseCode == 307) {
				List localList = (List) localHashMap.get("Location");
				str1 = str3;
				if (localList != null) {
					str1 = str3;
					if (localList.size() > 0) {
						// Both branches take the last Location value: for a size of 1 the last
						// index is 0, for a size of 3 it is 2.
						int i = localList.size();
						if (i == 1) {
							str2 = (String) localList.get(0);
						} else {
							str2 = (String) localList.get(i - 1);
						}
						if (DEBUG) {
							LogHelper.i("HttpUtils", "location:" + str2);
						}
						// URL.getPort returns -1 when no port is written, so an explicit 443 on
						// one side and none on the other compares 443 with -1 and is rejected.
						URL originURL = new URL(url);
						URL location = new URL(str2);
						if ((originURL.getProtocol().equals(location.getProtocol()))
							&& (originURL.getHost().equalsIgnoreCase(location.getHost()))
							&& (originURL.getPort() == location.getPort())) {
							// Reuses the same config, including responseHeaderNames and
							// responseHeaders; the second response is returned without checking
							// its code, so at most one redirect is followed.
							return commonPost(paramContext, str2, body.getBytes("UTF-8"), httpRequestConfig);
						}

						throw new SecurityException("illegal URL redirect");

					}
				}
			}
		} catch (Exception e) {
			// Only the exception text survives the wrapping; the original cause and its stack
			// trace are not attached.
			throw sneakyThrow(new IOException(e.toString()));
		}
		// Reached when the status is not 307 or the Location header is missing or empty.
		return str1;
	}

	/**
	 * 参考 commonPost，GZip压缩请求数据，并指定超时
	 */
	public static String commonGzipPost(final Context context, String url, String body, String extraheader,
			int timeout, int readTimeout) {
		// Same as the four-argument commonGzipPost, except that both timeouts are set explicitly
		// in milliseconds.
		try {
			HttpRequestConfig config = new HttpRequestConfig();
			config.extraParams = extraheader;
			config.gzipRequestBody = true;
			config.connectTimeout = timeout;
			config.readTimeout = readTimeout;
			return commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Differs from commonGzipPost only by tryErrorStream, so the error body is read in preference,
	 * as the field comment describes.
	 */
	public static String commonGzipPost2(final Context context, String address, String params, String extraheader) {
		try {
			HttpRequestConfig config = new HttpRequestConfig();
			config.extraParams = extraheader;
			config.gzipRequestBody = true;
			config.tryErrorStream = true;
			return commonPost(context, address, params.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonGet(Context context, String url) {
		return commonGet(context, url, new HttpRequestConfig());
	}

	/**
	 * 参考 commonGet，附带额外的URL参数
	 */
	public static String commonGet(Context context, String url, String extraheader) {
		HttpRequestConfig config = new HttpRequestConfig();
		config.extraParams = extraheader;
		return commonGet(context, url, config);
	}

	public static String commonPost(Context context, String url, String body) {
		try {
			HttpRequestConfig config = new HttpRequestConfig();
			return commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * A plain, uncompressed post with extra URL params and tryErrorStream set.
	 */
	public static String commonPost2(final Context context, String url, String body, String extraheader) {
		try {
			HttpRequestConfig config = new HttpRequestConfig();
			config.extraParams = extraheader;
			config.tryErrorStream = true;
			return commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonPostWithCustomContentType(Context context, String url, String body) {
		try {
			// Starts from getDefaultConfig, so appendDxParams is false and both timeouts are 240
			// s, unlike the plain constructor, which leaves readTimeout at 0.
			HttpRequestConfig config = getDefaultConfig();
			if (config.requestHeaders == null) {
				config.requestHeaders = new HashMap<String, String>();
			}

			// Overwrites any Content-Type that the caller-side defaults could have set.
			config.requestHeaders.put("Content-Type", "application/json;charset=utf-8");
			return commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonPostWithCustomContentType(Context context, String url, String body,
			String contentType) {
		try {
			HttpRequestConfig config = getDefaultConfig();
			if (config.requestHeaders == null) {
				config.requestHeaders = new HashMap<String, String>();
			}

			config.requestHeaders.put("Content-Type", contentType);
			return commonPost(context, url, body.getBytes(DEFAULT_ENCODING), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonPostWithBasicAuthorization(Context context, String url, String body) {
		try {
			// Sends the fixed Basic credentials, JSON and client headers that getBasicConfig
			// builds.
			HttpRequestConfig config = getBasicConfig();
			return commonPost(context, url, body.getBytes("UTF-8"), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonPostWithBearerAuthorization(Context context, String url, String body) {
		try {
			HttpRequestConfig config = getBearerConfig(context);
			return commonPost(context, url, body.getBytes("UTF-8"), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonPostWithBearerAuthorizationGroup(Context context, String address, String params) {
		try {
			HttpRequestConfig config = getBearerConfig(context);
			// Appends the group code from ServerUrl to the query string; appendUrlParams leaves
			// the address unchanged when the group code is empty.
			return commonPost(context, appendUrlParams(address, ServerUrl.getHttpGroupCode()), params.getBytes("UTF-8"),
				config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Posts to url unchanged, unlike the Group variant, which appends the group code.
	 */
	public static String commonPostWithBearerAuthorizationNoGroup(Context context, String url, String body) {
		try {
			HttpRequestConfig config = getBearerConfig(context);
			return commonPost(context, url, body.getBytes("UTF-8"), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	public static String commonPost(Context context, String url, byte[] data) {
		return commonPost(context, url, data, new HttpRequestConfig());
	}

	public static String commonGet(Context context, String address, String extraheader,
			Map<String, Object> params) {
		// The map variant writes a "time" entry into the caller's map, so the caller sees it
		// afterwards. The sign is the MD5 of the values sorted by key plus the default secret; for
		// {b:"2", a:"1"} and time "5", keys a, b, time give "125" followed by the secret.
		HttpRequestConfig config = getDefaultConfig();
		config.extraParams = extraheader;
		if (params != null) {
			String time = String.valueOf(System.currentTimeMillis());
			params.put("time", time);
			String sign = getSign(getRequestParamString(params));
			config.extraParams += "&time=" + time + "&sign=" + sign;
		}
		return commonGet(context, address, config);
	}

	public static String commonGet(Context context, String url, String extraheader, String params) {
		HttpRequestConfig config = getDefaultConfig();
		config.extraParams = extraheader;
		if (!TextUtils.isEmpty(params)) {
			// Unlike the map variant, the raw params string is signed as it is, with the timestamp
			// appended and nothing sorted.
			String token = String.valueOf(System.currentTimeMillis());
			String sign = getSign(params + token);
			config.extraParams += "&time=" + token + "&sign=" + sign;
		}
		return commonGet(context, url, config);
	}

	public static String commonPost(Context context, String url, byte[] data, String extraheader) {
		// This overload uses the plain constructor, so appendDxParams stays true and the default
		// timeouts apply, while the String overload below starts from getDefaultConfig.
		HttpRequestConfig config = new HttpRequestConfig();
		config.extraParams = extraheader;
		return commonPost(context, url, data, config);
	}

	public static String commonPost(Context context, String url, String body, String extraheader) {
		try {
			HttpRequestConfig config = getDefaultConfig();
			config.extraParams = extraheader;
			return commonPost(context, url, body.getBytes("UTF-8"), config);
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 参考 commonGet，可设置请求Header并读取指定的返回Header
	 */
	public static String commonGet(Context context, String url, String extraheader,
			HashMap<String, String> headers, List<String> response_name, HashMap<String, List<String>> response_header) {
		// The caller's collections are stored by reference, so the caller reads the returned
		// headers from response_header once the call finishes.
		HttpRequestConfig config = new HttpRequestConfig();
		config.extraParams = extraheader;
		config.requestHeaders = headers;
		config.responseHeaderNames = response_name;
		config.responseHeaders = response_header;
		return commonGet(context, url, config);
	}

	/**
	 * Sorts the caller's list in place, by String natural order, and then joins the non-empty
	 * entries with no separator.
	 */
	private static String getRequestParamString(ArrayList<String> params) {
		// 返回的参数字符
		// 第一步：按ASCII字典序排序
		Collections.sort(params);
		// 第二步：将排序后的参数拼接起来
		StringBuffer tempStr = new StringBuffer("");
		for (String param : params) {
			if (TextUtils.isEmpty(param)) {
				continue;
			}
			tempStr.append(param);
		}
		return tempStr.toString();
	}

	/**
	 * Sorts by key and joins only the values with no separator; empty values are skipped and a
	 * null value makes toString throw NullPointerException.
	 */
	private static String getRequestParamString(Map<String, Object> params) {
		// 返回的参数字符
		List<String> varParams = new ArrayList<String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			varParams.add(entry.getKey());// 只需要健值
		}
		if (varParams.size() == 0) {
			return "";
		}
		// 第一步：按照参数名ASCII字典序排序
		Collections.sort(varParams);
		// 第二步：将排序后的参数值拼接起来
		StringBuffer tempStr = new StringBuffer("");
		for (String param : varParams) {
			String value = params.get(param).toString();
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			tempStr.append(value);
		}
		return tempStr.toString();
	}

	/**
	 * Picks the separator from the URL: "u" + "g=1" gives "u?g=1", "u?a=1" gives "u?a=1&g=1", and
	 * "u?" gives "u?g=1".
	 */
	private static String appendUrlParams(String url, String params) {
		if (TextUtils.isEmpty(params)) {
			return url;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (!url.contains("?")) {
			sb.append('?');
		} else if (!url.endsWith("?")) {
			sb.append("&");
		}
		sb.append(params);
		return sb.toString();
	}

	public static String commonGetWithBearerAuthorization(Context context, String address) {
		// The GET counterpart of commonPostWithBearerAuthorizationGroup: bearer headers, with the
		// group code appended to the address.
		DxHttpClient client = DxHttpClient.createInstance();
		HttpRequestConfig config = getBearerConfig(context);
		return client.commonGet(context, appendUrlParams(address, ServerUrl.getHttpGroupCode()), config);
	}

	/**
	 * Turns off appendDxParams, which the field comment describes as adding api parameters and the
	 * signature. It also supplies an empty header map and 240-second connect and read timeouts.
	 */
	public static HttpRequestConfig getDefaultConfig() {
		HttpRequestConfig config = new HttpRequestConfig();
		config.appendDxParams = false;
		config.requestHeaders = new HashMap<String, String>();
		config.connectTimeout = 240 * 1000;
		config.readTimeout = 240 * 1000;
		return config;
	}

	public static String toUrlParams(String name, String value) {
		String sign = "";
		try {
			// URLEncoder uses form encoding, so a space becomes "+". If encoding fails the method
			// returns an empty string rather than throwing.
			sign = URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {}

		return sign;
	}

	public static HttpRequestConfig getBasicConfig() {
		HttpRequestConfig config = new HttpRequestConfig();
		config.appendDxParams = false;
		config.requestHeaders = new HashMap<String, String>();
		// The credentials are "name:pass" encoded with the platform default charset. NO_WRAP keeps
		// the Base64 on one line, since a line break inside a header value would break the
		// request.
		String authorization = ServerUrl.HTTP_BASIC_AUTH_NAME + ":" + ServerUrl.HTTP_BASIC_AUTH_PASS;
		authorization = "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP);
		config.requestHeaders.put("Authorization", authorization);
		config.requestHeaders.put("Content-Type", "application/json;charset=utf-8");
		config.requestHeaders.put("Accept", "application/json, text/plain, */*");
		config.requestHeaders.put("User-Agent", "axios/0.25.0");
		config.connectTimeout = 240 * 1000;
		config.readTimeout = 240 * 1000;
		return config;
	}

	public static HttpRequestConfig getBearerConfig(Context context) {
		HttpRequestConfig config = new HttpRequestConfig();
		config.appendDxParams = false;
		config.requestHeaders = new HashMap<String, String>();
		config.requestHeaders.put("Content-Type", "application/json;charset=utf-8");
		// The token from ServerUrl is used verbatim as the header value; no scheme prefix is added
		// here.
		config.requestHeaders.put("Authorization", ServerUrl.getBearerToken(context));
		config.connectTimeout = 240 * 1000;
		config.readTimeout = 240 * 1000;
		return config;
	}

	/**
	 * Signs with the process-wide default secret; it gives a different result if
	 * setDefaultAppKeyAndSecret is called later.
	 */
	public static String getSign(String params) {
		return getSign(params, sDefaultAppSecret);
	}

	public static String getSign(String params, String key) {
		// The digest covers params followed directly by key, with no separator between them.
		String sign = DigestEncodingUtils.computeMd5HexString(params + key, true);
		return sign;
	}

	/**
	 * An IOException subtype, so existing IOException handlers also catch it; getStatusCode gives
	 * back the HTTP code.
	 */
	public static class HttpStatusException extends IOException {

		private static final long serialVersionUID = 1L;

		private int mStatusCode;

		public HttpStatusException(int httpCode) {
			super("Http status exception-" + httpCode);
			mStatusCode = httpCode;
		}

		public int getStatusCode() {
			return mStatusCode;
		}
	}

	/**
	 * Parses the query string, sorts the pairs by name in a TreeMap, and concatenates each name
	 * with its value, using "-" for an empty value. It then appends the secret and takes the MD5.
	 * For a repeated name only the last value is kept; for "b=&a=1" the input becomes "a1b-" plus
	 * the secret.
	 */
	private static String computeHttpApiSignature(String url, String appsecret) throws IOException {
		List<Pair<String, String>> params;
		try {
			params = UriHelper.parseUriQueryParams(new URI(url), DEFAULT_ENCODING);
		} catch (URISyntaxException e) {
			if (DEBUG) {
				LogHelper.w(TAG, "failed to parse url: " + url, e);
			}
			// A malformed URL is reported as an IOException, so callers handle it together with
			// network failures.
			throw new IOException("failed to parse url: " + url);
		}

		TreeMap<String, String> sortMap = new TreeMap<String, String>();
		for (Pair<String, String> p : params) {
			sortMap.put(p.first, p.second);
		}

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : sortMap.entrySet()) {
			sb.append(entry.getKey());
			sb.append(TextUtils.isEmpty(entry.getValue()) ? "-" : entry.getValue());
		}
		sb.append(appsecret);

		String res = DigestEncodingUtils.computeMd5HexString(sb.toString(), false);
		return res;
	}

	// 重新抛出异常，无需在方法签名中声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site and the cast is erased at runtime,
		// so the checked exception propagates without being declared.
		throw (T) thrown;
	}

	/**
	 * Callbacks for download progress; onProgressUpdate takes the progress as a percentage.
	 */
	public static interface IDownloadProgressListener {

		void onConnected();

		void onProgressUpdate(int precent);

		void onCanceled();
	}

	/**
	 * Leaves onConnected and onCanceled empty, so subclasses only have to implement
	 * onProgressUpdate.
	 */
	public static abstract class DownloadProgressListenerBase implements IDownloadProgressListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onCanceled() {
		}
	}

	/**
	 * cancel only sets a flag; the download code has to poll isCanceled to stop, and there is no
	 * way to reset the flag.
	 */
	public static class DownloadController {
		private boolean mIsCanceled = false;

		public void cancel() {
			mIsCanceled = true;
		}

		public boolean isCanceled() {
			return mIsCanceled;
		}
	}
}

/*
 * Sends a multipart/form-data POST built by hand. uploadFormFile takes the file path and the
 * "type" entry out of the caller's map and writes the rest as text fields. For STAT_INFO it then
 * just closes the body. For any other type it zips the file, writes it as a file part through
 * writeLogFile, and deletes the zip. It then reads the response with readStream and logs it.
 * Failures are logged rather than thrown, and the connection is always closed.
 */
package com.nortetec.base.upload;

import android.text.TextUtils;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.base.util.ZipUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import elvetia.gamebox.FileUtils2;

public class FormUploader {

    /**
     * formHeader must be mutable, because two entries are removed from the caller's own map. The
     * file that gets read is the path with FileUtils2's suffix appended.
     */
    public static final void uploadFormFile(String formPostUrl, Map<String, String> formHeader, String filePathKey) {
        String fileSuffix;
        try {
            String logFileName;
            String reportType;
            DataOutputStream ds = null;
            HttpURLConnection conn = null;
            try {
                String logFilePath = formHeader.get(filePathKey);
                reportType = formHeader.get("type");
                fileSuffix = FileUtils2.getSuffix(logFilePath);
                logFileName = logFilePath + fileSuffix;
                // These keys are removed before writeFormFields runs, so neither the path nor the
                // type is sent as a text field.
                formHeader.remove(filePathKey);
                formHeader.remove("type");
                // 定义数据分隔线
                String BOUNDARY = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");

                URL url = new URL(formPostUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setReadTimeout(8000);
                conn.setConnectTimeout(8000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                conn.setRequestProperty("accept", "application/json");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.connect();
                // build form data body
                ds = new DataOutputStream(conn.getOutputStream());
                writeFormFields(formHeader, BOUNDARY, ds);
                // With only text parts, this writes just the closing delimiter "--BOUNDARY--" to
                // end the body.
                if ("STAT_INFO".equals(reportType)) {
                    try {
                        StringBuffer sb = new StringBuffer();
                        sb.append("--").append(BOUNDARY).append("--").append("\r\n");
                        ds.write(sb.toString().getBytes());
                        ds.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // write log file data
                    SWLog.d(22, "logFileName: " + logFileName);
                    // The zip is written next to the log file and removed once its bytes have been
                    // streamed.
                    String zipFileName = logFileName + ".zip";
                    ZipUtils.zipFile(logFileName, zipFileName);
                    // The field name is filePathKey, and the filename sent is the suffix plus
                    // ".zip".
                    writeLogFile(filePathKey, fileSuffix + ".zip", zipFileName, BOUNDARY, ds);
                    CommonUtils.removeFile(zipFileName);
                }
                // get response
                int responseCode = conn.getResponseCode();
                String responseMsg = HttpURLConnection.HTTP_OK == responseCode ? readStream(conn.getInputStream())
                        : readStream(conn.getErrorStream());
                SWLog.d(22, "uploadFormFile responseCode: " + responseCode + ", content: " + responseMsg);
            } catch (Exception e) {
                SWLog.a("uploadFormFile fail", e);
            } finally {
                if (ds != null) {
                    try {
                        ds.close();
                    } catch (IOException e) {
                        // do nothing
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (Throwable $ex) {
            throw $ex;
        }
    }

    /**
     * Each entry becomes one part. For example, ("uid","42") with boundary b becomes
     * "--b\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n42\r\n". Nothing is written if
     * the map is null or empty, the boundary is empty, or the stream is null. The text is encoded
     * with the platform default charset.
     */
    private static void writeFormFields(Map<String, String> header, String boundary, OutputStream os) {
        if (header != null && !header.isEmpty() && !TextUtils.isEmpty(boundary) && os != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : header.entrySet()) {
                sb.append("--");
                sb.append(boundary);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"");
                sb.append(entry.getKey());
                sb.append("\"");
                sb.append("\r\n");
                sb.append("\r\n");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }
            try {
                os.write(sb.toString().getBytes());
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the part header, then the file bytes or a text note in their place, then CRLF and the
     * closing delimiter. A failure to write the header is ignored.
     */
    private static void writeLogFile(String key, String jsonName, String logFilePath, String BOUNDARY, OutputStream os) {
        try {
            if (os != null && !TextUtils.isEmpty(BOUNDARY)) {
                StringBuilder sb = new StringBuilder();
                sb.append("--").append(BOUNDARY).append("\r\n").append("Content-Disposition: form-data; name=\"").append(key)
                        .append("\"; filename=\"").append(jsonName).append("\"").append("\r\n").append("Content-Type:text/xml")
                        .append("\r\n").append("\r\n");
                try {
                    os.write(sb.toString().getBytes());
                } catch (IOException e) {
                    // do nothing
                }

                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(logFilePath);
                    int length = fis.available();
                    // Only sizes from 1 to 99,999,999 bytes are copied. A size of 0 sends the
                    // empty-file note, and 100,000,000 sends the too-large note. For a regular
                    // file, available() reports the bytes left to read.
                    if (length >= 100000000 || length <= 0) {
                        if (length <= 0) {
                            os.write("日志文件为空".getBytes());
                        } else {
                            os.write("日志文件大于100m".getBytes());
                        }
                    } else {
                        byte[] bytes = new byte[8192];
                        int len = 0;
                        while ((len = fis.read(bytes)) != -1) {
                            os.write(bytes, 0, len);
                        }
                    }
                    // The CRLF ends the part's data before the next delimiter.
                    os.write("\r\n".getBytes()); // 多文件分隔
                } catch (Exception e) {
                    // A failure midway appends the note after any bytes already copied.
                    try {
                        os.write("获取日志文件失败".getBytes());
                        os.write("\r\n".getBytes());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 结尾部分
                try {
                    // The closing delimiter is written even after a file error.
                    os.write(("--" + BOUNDARY + "--\r\n").getBytes());
                    os.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable $ex) {
            throw $ex;
        }
    }

    // 读取响应内容
    private static String readStream(InputStream input) {
        InputStreamReader isr = new InputStreamReader(input);
        BufferedReader bfr = new BufferedReader(isr);
        String str;
        StringBuilder sb = new StringBuilder();
        try {
            while ((str = bfr.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bfr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}

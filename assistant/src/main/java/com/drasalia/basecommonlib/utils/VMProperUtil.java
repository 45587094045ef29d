/*
 * Keeps string settings in two Java properties files under FilePath. Keys that isVMCommonConfig
 * accepts go to the file named FILE_CONTANT_NAME, and every other key goes to the file named
 * FileName. writeDateToLocalFile picks the file, loads it whole through getProperties, adds or
 * replaces one entry, and rewrites the whole file through writerProperties. All three hold the
 * VMProperUtil class lock, so two writers in one process cannot interleave a load and a store and
 * drop each other's entry. Errors are logged and swallowed rather than thrown to the caller.
 */
package com.drasalia.basecommonlib.utils;

import android.text.TextUtils;

import com.example.arouter.log.ALog;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class VMProperUtil {

    /**
     * Public and not final: a change here redirects every later read and write, and both config
     * files sit in this one directory.
     */
    public static String FilePath = "/dev/socket/socket/config/";
    public static String FILE_CONTANT_NAME = "vm_contant_config";
    private static String FileName = "vm_config";

    //默认文件
    public static final String ROOTPATH = "rootpath";
    public static final String ISBOOTED = "is_booted";
    public static final String VMUUID = "uuid";
    public static final String APPCHANNEL = "app_channel";
    public static final String APPVERSIONCODE = "app_version_code";
    public static final String APPVERSIONNNAME = "app_version_name";
    public static final String ROMVERSION = "rom_version";
    public static final String APPCLIENTID = "client_id";
    public static final String APPSIGNKEY = "sign_key";
    public static final String APPISTESTREQUEST = "isTestRequset";
    public static final String APPISTESTMODEL = "isOpenTestModel";
    public static final String APPACCESSTOKEN = "AccessToken";
    public static final String APPBASEURLAPI = "baseUrl_api";
    public static final String APPENCRYPTKEY = "EncryptKey";
    public static final String SYSTEMMODEL = "system_model";
    public static final String SYSTEMVERSION = "system_version";
    //特殊文件配置信息
    public static final String ROOT = "setting_root";


    //判断是默认共用的一些key
    public static boolean isVMCommonConfig(String key) {
        // Null or empty keys count as not common.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // This is an exact, case-sensitive match against the sixteen constants above. ROOT
        // ("setting_root") is not among them, so it is stored in the FileName file.
        if (key.equals(ROOTPATH) ||
                key.equals(ISBOOTED) ||
                key.equals(VMUUID) ||
                key.equals(APPCHANNEL) ||
                key.equals(APPVERSIONCODE) ||
                key.equals(APPVERSIONNNAME) ||
                key.equals(ROMVERSION) ||
                key.equals(APPCLIENTID) ||
                key.equals(APPSIGNKEY) ||
                key.equals(APPISTESTREQUEST) ||
                key.equals(APPISTESTMODEL) ||
                key.equals(APPACCESSTOKEN) ||
                key.equals(APPBASEURLAPI) ||
                key.equals(APPENCRYPTKEY) ||
                key.equals(SYSTEMMODEL) ||
                key.equals(SYSTEMVERSION)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 把配置信息保存到本地文件中
     *
     * @param key
     * @param value
     */
    public static void writeDateToLocalFile(String key, String value) {
        //1. 判断配置文件的key的类型
        String filename = FileName;
        if (isVMCommonConfig(key)) {
            filename = FILE_CONTANT_NAME;
        }
        try {
            //获取常规的配置文件
            File file = new File(FilePath, filename);
            // Load, put and store run under one lock, so an update cannot be lost between another
            // thread's load and store. Properties rejects a null key or value with
            // NullPointerException, which the catch below only logs.
            synchronized (VMProperUtil.class) {
                Properties properties = getProperties(file);
                properties.put(key, value);
                writerProperties(file, properties);
            }

        } catch (Exception e) {
            ALog.e("配置文件错误！！！");
            e.printStackTrace();
        }
    }


    /**
     * 读取配置文件
     *
     * @return
     */
    public static synchronized Properties getProperties(File file) {
        Properties properties = null;
        FileReader reader = null;
        // The static synchronized method and this block use the same class monitor. The lock is
        // reentrant, so a caller already inside writeDateToLocalFile does not block here.
        synchronized (VMProperUtil.class) {
            properties = new Properties();
            try {
                // Creates the file and its parent directories on first use. The result is not
                // checked, so a file that cannot be created makes FileReader throw, and an empty
                // Properties is returned. The method never returns null; after a load failure it
                // holds only the entries read before the failure.
                createOrExistsFile(file);
                reader = new FileReader(file);
                properties.load(reader);
            } catch (Exception e) {
                ALog.e("读取Properties失败!!!");
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return properties;
    }

    public static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        // An existing directory at this path returns false rather than being used as the file.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createOrExistsDir(final File file) {
        // True when the directory exists or mkdirs creates it with any missing parents; a regular
        // file at that path gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 配置文件写操作
     *
     * @param file
     * @param properties
     */
    public static void writerProperties(File file, Properties properties) {
        synchronized (VMProperUtil.class) {
            FileWriter writer = null;
            try {
                // FileWriter truncates the file before store writes every entry back, together
                // with a timestamp comment line. Like FileReader in getProperties, it uses the
                // platform default charset.
                writer = new FileWriter(file);
                properties.store(writer, null);
            } catch (Exception e) {
                ALog.e("配置文件写错误！！！");
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

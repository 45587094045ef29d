// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which no registry serves.
// Only the member the app calls: toPinyin(String, String). Chinese characters become their
// pinyin in upper case without tones (the first reading where a character has several), read
// from pinyin4j's table; any other character is kept as it is; the parts are joined with the
// separator.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** The pinyin of each character of str, joined with separator; null gives null. */
    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(toPinyin(str.charAt(i)));
        }
        return out.toString();
    }

    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // the format above is a valid combination
        }
        return String.valueOf(c);
    }
}

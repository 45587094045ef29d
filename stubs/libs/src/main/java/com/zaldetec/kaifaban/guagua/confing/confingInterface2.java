// Stand-in for the script engine's interface-file reader (a host program that runs a script inside
// a game, not rebuilt here): only the members the project's code calls. It reads a plain interface
// file: one control a line (lines end with CRLF), fields "key:value" separated by '┊', e.g.
// "_路径:2001┊_类型:2┊_内容:开始┊_单击事件:开始". The engine's own protected files are not read.
package com.zaldetec.kaifaban.guagua.confing;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class confingInterface2 {

    /** The window: its width in the designer's pixels (_宽度 of the type-1 line). */
    public static final class Window {
        public int width;
    }

    /** The tab control (type 11): colours ("" = the default), font size (0 = default), pages. */
    public static final class Tab {
        public String backColor = "";
        public String selItemColor = "";
        public String textColor = "";
        public String selFontColor = "";
        public int fontSize;
        public int sel;
        /** Height of one page (_页高, 400 when not given). */
        public int pageHeight = 400;
        private int pages;

        /** Top of page index in the scrolling list. */
        public int getPagingTop(int index) {
            return index * pageHeight;
        }

        /** The page shown at scroll position y. */
        public int getPagingIndex(int y) {
            return Math.max(0, Math.min(pages - 1, y / Math.max(1, pageHeight)));
        }
    }

    public static Window mWin = new Window();
    public static List<String> mPageList = new ArrayList<>();
    public static Tab mTab;
    public static int mGroupSpacing;

    /** Reads the file's controls, one map of fields a line, and sets the window and tab fields. */
    public static List<Map<String, String>> getNewInterfaceFile(String path) {
        mWin = new Window();
        mPageList = new ArrayList<>();
        mTab = null;
        mGroupSpacing = 0;
        List<Map<String, String>> lines = new ArrayList<>();
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return lines;
        }
        for (String raw : text.split("\\r?\\n")) {
            if (!raw.contains("_路径:")) {
                continue;
            }
            Map<String, String> line = new LinkedHashMap<>();
            for (String field : raw.split("┊")) {
                int c = field.indexOf(':');
                if (c > 0) {
                    line.put(field.substring(0, c), field.substring(c + 1));
                }
            }
            String type = line.getOrDefault("_类型", "");
            if (type.equals("1")) {
                mWin.width = Integer.parseInt(line.getOrDefault("_宽度", "0"));
                mGroupSpacing = Integer.parseInt(line.getOrDefault("_组间距", "0"));
            } else if (type.equals("11")) {
                mTab = new Tab();
                mTab.backColor = line.getOrDefault("_背景颜色", "");
                mTab.selItemColor = line.getOrDefault("_选中颜色", "");
                mTab.textColor = line.getOrDefault("_字体颜色", "");
                mTab.selFontColor = line.getOrDefault("_选中字体颜色", "");
                mTab.fontSize = Integer.parseInt(line.getOrDefault("_字号", "0"));
                mTab.sel = Integer.parseInt(line.getOrDefault("_目前选择项", "0"));
                mTab.pageHeight = Integer.parseInt(line.getOrDefault("_页高", "400"));
                int n = Integer.parseInt(line.getOrDefault("_总个数", "0"));
                for (int j = 1; j <= n; j++) {
                    mPageList.add(line.getOrDefault("_第" + j + "容器", ""));
                }
                mTab.pages = n;
            }
            lines.add(line);
        }
        return lines;
    }
}

/*
 * Writes the current state of the floating big window's controls back into a project's main-window
 * layout text. save and tempSave both read that text, either through the pass-file reader or as a
 * plain file depending on MyFileHoop.isPass, and turn backslashes into forward slashes. For each
 * control they find its line by an "_路径:" id marker and rewrite selection, content or list
 * parameters through configImage.SetParam. save writes the result back to the main file, tempSave
 * writes it to a backup file beside it, and detTemp deletes that backup. save and tempSave do
 * nothing unless FloatingShow.bigWindow and its myui are both set.
 */
package com.zaldetec.kaifaban.guagua.floating.Interface;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myCombo;
import com.zaldetec.kaifaban.guagua.UI.myList;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

public class saveViewSetting {


    /**
     * gc is the project folder name placed inside the path; the whole read, edit and write cycle
     * runs only when the big window and its myui exist.
     */
    public static void save(String gc){
        if (FloatingShow.bigWindow != null && FloatingShow.bigWindow.myui != null){
            myUI myui = FloatingShow.bigWindow.myui;
            // The default root is Ones.scriptRootPath; when Ones.createScript is true the same
            // relative path is taken under Ones.sdFilePath instead.
            String path = Ones.scriptRootPath+"/工程文件/"+gc+"/界面/1.主窗口.pz";
            if (Ones.createScript){
                path = Ones.sdFilePath+"/工程文件/"+gc+"/界面/1.主窗口.pz";
            }
            String strs = "";
            // The one isPass result picks both the reader here and the writer at the end, so the
            // file is written back in the form it was read.
            boolean isPass = MyFileHoop.isPass(path);
            if (isPass){
                strs = MyFileHoop.readPassFile(path);
            }else{
                strs = MyFileHoop.readFile(path);
            }
            // This replacement covers the whole file text before any edits, so text put in later
            // by SetParam keeps its backslashes.
            strs = strs.replace("\\","/");
            // views, viewType and viewPro are read as parallel arrays by the same index, and
            // viewPro[i] must cast to myView because its id builds the search marker.
            for (int i = 0; i < myui.views.length; i++) {
                View view = myui.views[i];
                int type = myui.viewType[i];
                myView mv = (myView) myui.viewPro[i];
                String content = "";//要获取的视图内容
                String 路径 = mv.id + "";
                // For checkboxes (8) and radio buttons (3) only _目前选择项 is written, as 1 when
                // checked and 0 otherwise; the label read into content is not stored.
                if (type == 8 || type == 3) {//复选框、单选框
                    int sel = 0;
                    if (type == 8) {
                        CheckBox cb = (CheckBox) view;
                        content = cb.getText().toString();
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            sel = 1;
                        } else {
                            sel = 0;
                        }
                    }
                    if (type == 3) {
                        RadioButton cb = (RadioButton) view;
                        content = cb.getText().toString();
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            sel = 1;
                        } else {
                            sel = 0;
                        }
                    }
                    // The marker ends with "┊", so id 1 does not match a line for id 12; only the
                    // first match is edited, and end is the next CRLF after it.
                    int start = strs.indexOf("_路径:" + 路径 + "┊");
                    int end = strs.indexOf("\r\n", start);
                    // A missing marker leaves the text unchanged, and so does a record on the last
                    // line with no trailing CRLF.
                    if (start != -1 && end != -1) {
                        String newLine = strs.substring(start, end);
                        newLine = configImage.SetParam(newLine, "_目前选择项", sel + "");
                        // The edited line replaces the old one between start and end, and the CRLF
                        // at end is kept.
                        strs = strs.substring(0, start) + newLine + strs.substring(end, strs.length());
                    }

                }

                // Edit fields (4), text views (7) and buttons (2) store their current displayed
                // text in _内容.
                if (type == 4 || type == 2 || type == 7) {
                    if (type == 4) {
                        content = ((EditText) view).getText().toString();
                    }
                    if (type == 7) {
                        content = ((TextView) view).getText().toString();
                    }
                    if (type == 2) {
                        content = ((Button) view).getText().toString();
                    }
                    int start = strs.indexOf("_路径:" + 路径 + "┊");
                    int end = strs.indexOf("\r\n", start);
                    if (start != -1 && end != -1) {
                        String newLine = strs.substring(start, end);
                        newLine = configImage.SetParam(newLine, "_内容", content);
                        strs = strs.substring(0, start) + newLine + strs.substring(end, strs.length());
                    }
                }
                // Lists (5), combos (10) and tabs (11) take sel and items from the property object
                // in viewPro, not from the Android view.
                if (type == 5 || type == 10 || type == 11) {
                    int 目前选择项 = 0;
                    String[] 列表内容 = null;
                    if (type == 5) {
                        myList l5 = (myList) mv;
                        目前选择项 = l5.sel;
                        列表内容 = l5.items;
                    }

                    if (type == 10) {
                        myCombo l5 = (myCombo) mv;
                        目前选择项 = l5.sel;
                        列表内容 = l5.items;
                    }
                    if (type == 11) {
                        myTab l5 = (myTab) mv;
                        目前选择项 = l5.sel;
                        列表内容 = l5.items;
                    }
                    int start = strs.indexOf("_路径:" + 路径 + "┊");
                    int end = strs.indexOf("\r\n", start);
                    if (start != -1 && end != -1) {
                        String 文本 = strs.substring(start, end);
                        // When items is null the line is left as it was, including the selection.
                        if (列表内容 != null) {
                            String hang = "行";
                            if (type == 11){
                                hang = "容器";
                            }
                            // Item j is written under _第(j+1)行, or _第(j+1)容器 for tabs; for
                            // example, items {"A","B"} give _第1行=A, _第2行=B and then _总个数=2. Only
                            // indices 1 to items.length are touched.
                            for (int j = 0; j < 列表内容.length; j++) {
                                文本 = configImage.SetParam(文本, "_第" + (j + 1) + hang, 列表内容[j]);
                            }
                            文本 = configImage.SetParam(文本, "_总个数", 列表内容.length + "");
                            文本 = configImage.SetParam(文本, "_目前选择项", 目前选择项 + "");
                            strs = strs.substring(0, start) + 文本 + strs.substring(end, strs.length());
                        }
                    }

                }

            }
            // The full edited text goes to the log, not just the path.
            ALog.i("保存路径："+path);
            ALog.i("保存内容："+strs);
            if (isPass){
                MyFileHoop.writePassFile(path,strs,false);
            }else {
                MyFileHoop.writeFile(path, strs, false);
            }
        }
    }



    /**
     * tempSave applies the same per-control rewrite as save, reading from the main file (or its
     * sdFilePath variant) but writing to the backup path2.
     */
    public static void tempSave(String gc){
        if (FloatingShow.bigWindow != null && FloatingShow.bigWindow.myui != null){
            myUI myui = FloatingShow.bigWindow.myui;
            String path = Ones.scriptRootPath+"/工程文件/"+gc+"/界面/1.主窗口.pz";
            // path2 is always built under Ones.scriptRootPath, even when createScript moves the
            // path being read to sdFilePath.
            String path2 = Ones.scriptRootPath+"/工程文件/"+gc+"/界面/1.主窗口-备份.pz";
            if (Ones.createScript){
                path = Ones.sdFilePath+"/工程文件/"+gc+"/界面/1.主窗口.pz";
            }
            String strs = "";
            // isPass is tested on the main file, and that result decides whether the backup is
            // written with writePassFile or writeFile.
            boolean isPass = MyFileHoop.isPass(path);
            if (isPass){
                strs = MyFileHoop.readPassFile(path);
            }else{
                strs = MyFileHoop.readFile(path);
            }
            strs = strs.replace("\\","/");
            // The marker search, splicing and per-type parameters below match save exactly, so a
            // change to the stored format has to be made in both methods.
            for (int i = 0; i < myui.views.length; i++) {
                View view = myui.views[i];
                int type = myui.viewType[i];
                myView mv = (myView) myui.viewPro[i];
                String content = "";//要获取的视图内容
                String 路径 = mv.id + "";
                if (type == 8 || type == 3) {//复选框、单选框
                    int sel = 0;
                    if (type == 8) {
                        CheckBox cb = (CheckBox) view;
                        content = cb.getText().toString();
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            sel = 1;
                        } else {
                            sel = 0;
                        }
                    }
                    if (type == 3) {
                        RadioButton cb = (RadioButton) view;
                        content = cb.getText().toString();
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            sel = 1;
                        } else {
                            sel = 0;
                        }
                    }
                    int start = strs.indexOf("_路径:" + 路径 + "┊");
                    int end = strs.indexOf("\r\n", start);
                    if (start != -1 && end != -1) {
                        String newLine = strs.substring(start, end);
                        newLine = configImage.SetParam(newLine, "_目前选择项", sel + "");
                        strs = strs.substring(0, start) + newLine + strs.substring(end, strs.length());
                    }

                }

                if (type == 4 || type == 2 || type == 7) {
                    if (type == 4) {
                        content = ((EditText) view).getText().toString();
                    }
                    if (type == 7) {
                        content = ((TextView) view).getText().toString();
                    }
                    if (type == 2) {
                        content = ((Button) view).getText().toString();
                    }
                    int start = strs.indexOf("_路径:" + 路径 + "┊");
                    int end = strs.indexOf("\r\n", start);
                    if (start != -1 && end != -1) {
                        String newLine = strs.substring(start, end);
                        newLine = configImage.SetParam(newLine, "_内容", content);
                        strs = strs.substring(0, start) + newLine + strs.substring(end, strs.length());
                    }
                }
                if (type == 5 || type == 10 || type == 11) {
                    int 目前选择项 = 0;
                    String[] 列表内容 = null;
                    if (type == 5) {
                        myList l5 = (myList) mv;
                        目前选择项 = l5.sel;
                        列表内容 = l5.items;
                    }

                    if (type == 10) {
                        myCombo l5 = (myCombo) mv;
                        目前选择项 = l5.sel;
                        列表内容 = l5.items;
                    }
                    if (type == 11) {
                        myTab l5 = (myTab) mv;
                        目前选择项 = l5.sel;
                        列表内容 = l5.items;
                    }
                    int start = strs.indexOf("_路径:" + 路径 + "┊");
                    int end = strs.indexOf("\r\n", start);
                    if (start != -1 && end != -1) {
                        String 文本 = strs.substring(start, end);
                        if (列表内容 != null) {
                            String hang = "行";
                            if (type == 11){
                                hang = "容器";
                            }
                            for (int j = 0; j < 列表内容.length; j++) {
                                文本 = configImage.SetParam(文本, "_第" + (j + 1) + hang, 列表内容[j]);
                            }
                            文本 = configImage.SetParam(文本, "_总个数", 列表内容.length + "");
                            文本 = configImage.SetParam(文本, "_目前选择项", 目前选择项 + "");
                            strs = strs.substring(0, start) + 文本 + strs.substring(end, strs.length());
                        }
                    }

                }

            }
            // Only path2 is written here, so the main file stays as it was read.
            ALog.i("临时保存路径："+path2);
            ALog.i("保存内容："+strs);
            if (isPass){
                MyFileHoop.writePassFile(path2,strs,false);
            }else {
                MyFileHoop.writeFile(path2, strs, false);
            }
        }
    }

    /**
     * Deletes the backup that tempSave writes under scriptRootPath; unlike the other two methods
     * it does not check for the big window.
     */
    public static void detTemp(String gc){
        String path2 = Ones.scriptRootPath+"/工程文件/"+gc+"/界面/1.主窗口-备份.pz";
        MyFileHoop.delFile(path2);
    }

}

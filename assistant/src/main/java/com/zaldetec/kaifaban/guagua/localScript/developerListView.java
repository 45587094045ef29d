/*
 * Builds the project list into a scroll view in one call. It lists the project folders, sorts them
 * and adds a clickable text row per folder to a my_LinearLayout_item. It then replaces the scroll
 * view's content with that holder. Each row starts developer_release with the folder name as the
 * extra gc.
 */
package com.zaldetec.kaifaban.guagua.localScript;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.activity.developer_release;
import com.zaldetec.kaifaban.guagua.scrollview.my_LinearLayout_item;

import java.io.File;
import java.util.Arrays;

/**
 * The developer's local script projects (folders under Ones.sdFilePath/工程文件, less the user
 * settings folder 用户配置), a row each; a row opens the release screen for that project. The list
 * goes into the scroll view, and its holder becomes the scroll view's tag.
 */
public class developerListView {

    public static void loadAdapter(ScrollView scrollView, Activity activity) {
        my_LinearLayout_item item = new my_LinearLayout_item(activity);
        // listFiles returns null when the folder is missing or unreadable, and the list is then
        // left empty.
        File[] projects = new File(Ones.sdFilePath + "/工程文件").listFiles(f -> f.isDirectory() && !f.getName().equals("用户配置"));
        if (projects != null) {
            // Files sort by path, so folders under the same parent come in name order.
            Arrays.sort(projects);
            for (File project : projects) {
                TextView row = new TextView(activity);
                row.setText(project.getName());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(Util.dp2px(activity, 48));
                row.setOnClickListener(v -> activity.startActivity(
                        new Intent(activity, developer_release.class).putExtra("gc", project.getName())));
                item.getView().addView(row);
            }
        }
        // Old rows are removed first, so calling this again refreshes the list instead of stacking
        // a second one.
        scrollView.removeAllViews();
        scrollView.addView(item.getView());
        scrollView.setTag(item);
    }
}

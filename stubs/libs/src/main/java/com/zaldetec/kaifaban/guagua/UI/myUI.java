// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a script's window from its interface file (as confingInterface2 reads it): one plain view
 * a control, stacked in a vertical list. viewType: 1 window, 2 button, 3 radio, 4 edit, 5 list,
 * 6 group, 7 label, 8 check box, 9 image, 10 drop-down, 11 tab pages; the rows of groups and the
 * pages of tabs are the extra views (viewExs, with their owner's id in viewExPIDs).
 */
public class myUI {
    public View[] views = new View[0];
    public int[] viewType = new int[0];
    public Object[] viewPro = new Object[0];
    public View[] viewExs = new View[0];
    public int[] viewExPIDs = new int[0];
    public int mViewExNum;

    private final FrameLayout root;
    private final Context context;
    private final List<Integer> exIndexes = new ArrayList<>();

    public myUI(FrameLayout root, Context context) {
        this.root = root;
        this.context = context;
    }

    public void createUI(List<Map<String, String>> lines, int baseId, boolean a, boolean b) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column);
        List<View> vs = new ArrayList<>();
        List<Integer> ts = new ArrayList<>();
        List<Object> ps = new ArrayList<>();
        List<View> exs = new ArrayList<>();
        List<Integer> exIds = new ArrayList<>();
        for (Map<String, String> line : lines) {
            int type = Integer.parseInt(line.getOrDefault("_类型", "7"));
            String text = line.getOrDefault("_内容", "");
            int sel = Integer.parseInt(line.getOrDefault("_目前选择项", "0"));
            myView p;
            View v;
            switch (type) {
                case 1: p = new myWindow(); ((myWindow) p).loadEvent = line.getOrDefault("_加载事件", ""); v = column; break;
                case 2: p = new myButton(); v = new Button(context); ((Button) v).setText(text); break;
                case 3: p = new myRadio(); v = new RadioButton(context); ((RadioButton) v).setText(text); ((RadioButton) v).setChecked(sel == 1); break;
                case 4: p = new myEdit(); v = new EditText(context); ((EditText) v).setText(text); break;
                case 5: p = new myList(); v = new ListView(context); break;
                case 6: p = new myGroup(); v = new LinearLayout(context); break;
                case 8: p = new myCheck(); v = new CheckBox(context); ((CheckBox) v).setText(text); ((CheckBox) v).setChecked(sel == 1); break;
                case 9: p = new myImage(); v = new ImageView(context); break;
                case 10: p = new myCombo(); v = new Spinner(context); break;
                case 11: p = new myTab(); v = new LinearLayout(context); break;
                default: p = new myLabel(); v = new TextView(context); ((TextView) v).setText(text); break;
            }
            p.id = Integer.parseInt(line.get("_路径"));
            p.clickEvent = line.getOrDefault("_单击事件", "");
            if (p instanceof myList) {
                String key = type == 11 ? "容器" : "行";
                int n = Integer.parseInt(line.getOrDefault("_总个数", "0"));
                String[] items = new String[n];
                for (int j = 0; j < n; j++) {
                    items[j] = line.getOrDefault("_第" + (j + 1) + key, "");
                    if (type == 11 || type == 6) {
                        TextView page = new TextView(context);
                        page.setText(items[j]);
                        ((ViewGroup) v).addView(page);
                        exs.add(page);
                        exIds.add(p.id);
                        exIndexes.add(j);
                    }
                }
                ((myList) p).items = items;
                ((myList) p).sel = sel;
                if (v instanceof ListView) {
                    ((ListView) v).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                } else if (v instanceof Spinner) {
                    ((Spinner) v).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                }
            }
            if (v != column) {
                column.addView(v);
            }
            vs.add(v);
            ts.add(type);
            ps.add(p);
        }
        views = vs.toArray(new View[0]);
        viewType = new int[ts.size()];
        for (int i = 0; i < viewType.length; i++) {
            viewType[i] = ts.get(i);
        }
        viewPro = ps.toArray();
        viewExs = exs.toArray(new View[0]);
        mViewExNum = viewExs.length;
        viewExPIDs = new int[mViewExNum];
        for (int i = 0; i < mViewExNum; i++) {
            viewExPIDs[i] = exIds.get(i);
        }
    }

    /** Shows the selected page of each tab control (all pages stay in the one scrolling list). */
    public void tabShow() {
        for (int i = 0; i < views.length; i++) {
            if (viewType[i] == 11) {
                views[i].setVisibility(View.VISIBLE);
            }
        }
    }

    int indexOf(View v) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] == v) {
                return i;
            }
        }
        return -1;
    }

    myView proOf(int id) {
        for (Object p : viewPro) {
            if (((myView) p).id == id) {
                return (myView) p;
            }
        }
        return null;
    }

    int exIndex(int k) {
        return exIndexes.get(k);
    }
}

/*
 * Compares two beans by the section letter each known type exposes through getLetters; an object
 * of any other type, or a null letter, counts as "#".
 */
package com.lanberix.assistant.sandbox;

import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.entity.AppItemBean;

import java.util.Comparator;

/**
 * Orders beans by their section letter (set from the pinyin of their names): A to Z, with "#"
 * (names that do not start with a letter) after every letter. Beans of the same letter keep their
 * order.
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String l1 = letters(o1);
        String l2 = letters(o2);
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 || other2) {
            // If either side is "#", false sorts before true, so a letter beats "#" ("B" against
            // "#" gives -1) and two "#" tie at 0.
            return Boolean.compare(other1, other2);
        }
        // Plain String order; "A" against "C" gives -2, so A comes first.
        return l1.compareTo(l2);
    }

    private static String letters(Object o) {
        String letters = null;
        if (o instanceof HotGameBean) {
            letters = ((HotGameBean) o).getLetters();
        } else if (o instanceof AppItemBean) {
            letters = ((AppItemBean) o).getLetters();
        } else if (o instanceof com.lanberix.assistant.sandbox.data.AppInfo) {
            letters = ((com.lanberix.assistant.sandbox.data.AppInfo) o).getLetters();
        }
        return letters == null ? "#" : letters;
    }
}

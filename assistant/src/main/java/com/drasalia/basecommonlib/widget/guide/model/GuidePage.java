/*
 * Holds a page's highlights in the order they were added. addHighLight wraps its arguments in a
 * HighLight and returns this so calls chain, and NewbieGuide.showPage reads the list.
 */
package com.drasalia.basecommonlib.widget.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One page of a newbie guide: the views it highlights. */
public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding, relativeGuide));
        return this;
    }
}

/*
 * Orders camera sizes by pixel area, so that Collections.min in chooseVideoSize picks the smallest
 * qualifying size.
 */
package elvetia.gamebox;

import android.util.Size;

import java.util.Comparator;

class SizeAreaComparator implements Comparator<Size> {

    SizeAreaComparator(Camera2Controller outer) {
    }

    @Override
    public int compare(Size lhs, Size rhs) {
        return Long.signum(lhs.getWidth() * lhs.getHeight() - rhs.getWidth() * rhs.getHeight());
    }

}

// Stand-in for ShareSDK's m.framework.utils (not served by any registry): unit conversion.
package m.framework.utils;

import android.content.Context;

public class Utils {

    private Utils() {
    }

    /** dp to whole pixels at the context's display density, rounded. */
    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}

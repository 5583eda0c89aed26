// Stand-in for the Baidu location SDK (not served by any registry): a device stand-in whose fix comes from settings (jt.location.* system properties).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start() each registered listener gets one fix on the main thread. The fix is read from
 * the system properties jt.location.latitude, jt.location.longitude, jt.location.city and
 * jt.location.district; unset ones keep this machine's default place (Beijing, Dongcheng).
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The fix does not depend on the context. */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        final BDLocation location = readFix(option);
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** No fix that start() posted is delivered after this. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation readFix(LocationClientOption option) {
        double latitude = parse(System.getProperty("jt.location.latitude"), 39.915119);
        double longitude = parse(System.getProperty("jt.location.longitude"), 116.403963);
        String city = null;
        String district = null;
        if (option.isNeedAddress) {
            city = System.getProperty("jt.location.city", "北京市");
            district = System.getProperty("jt.location.district", "东城区");
        }
        return new BDLocation(latitude, longitude, city, district);
    }

    private static double parse(String value, double fallback) {
        if (value == null || value.trim().length() == 0) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

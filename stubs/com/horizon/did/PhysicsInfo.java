/* Stand-in for com.horizon.did.PhysicsInfo (device-id library, not served): a stable hash of the device's build and
 * screen properties. */
package com.horizon.did;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class PhysicsInfo {

    public static long getHash(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return DeviceId.hash(Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER, Build.MODEL,
                Build.PRODUCT, dm.widthPixels, dm.heightPixels, dm.densityDpi);
    }
}

/* Stand-in for com.horizon.did.DarkPhysicsInfo (device-id library, not served): a stable hash of less visible hardware
 * traits (sensors, processors, supported ABIs). */
package com.horizon.did;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.Arrays;

public class DarkPhysicsInfo {

    public static long getHash(Context context) {
        StringBuilder sensors = new StringBuilder();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            for (Sensor s : sm.getSensorList(Sensor.TYPE_ALL)) sensors.append(s.getName()).append('/').append(s.getVendor()).append(';');
        }
        return DeviceId.hash(sensors, Runtime.getRuntime().availableProcessors(), Arrays.toString(Build.SUPPORTED_ABIS));
    }
}

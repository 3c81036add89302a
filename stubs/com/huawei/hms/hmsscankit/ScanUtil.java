/* Plain stand-in for Huawei HMS ScanKit (camera scanner, not runnable here): the Intent extra key under which a scan
 * screen returns its HmsScan (the callers read the same key as "SCAN_RESULT" with request code 0x2710). */
package com.huawei.hms.hmsscankit;

/**
 * Holds only RESULT; the HMS ScanUtil also has startScan and the decode methods, which this stub
 * lacks.
 */
public final class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() { }
}

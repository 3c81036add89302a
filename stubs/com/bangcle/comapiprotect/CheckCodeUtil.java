/* Plain stand-in for Bangcle CheckCodeUtil (native request-body protection, not runnable here): identity transform,
 * checkcode/decheckcode return their input unchanged. */
package com.bangcle.comapiprotect;

import android.content.Context;

public class CheckCodeUtil {
    private static final CheckCodeUtil INSTANCE = new CheckCodeUtil();

    private CheckCodeUtil() { }

    public static CheckCodeUtil getInstance(Context context) { return INSTANCE; }

    public String checkcode(String text, int mode) { return text; }

    public String decheckcode(String text) { return text; }
}

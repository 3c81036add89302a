/*
 * Sends the current user to the certification screen that matches the review state in their login
 * record. hzCertification reads the login from the user server, turns examineType into a step
 * number, then starts the activity for that step.
 */
package com.zalravo.zczy_hz_minsys.user.certification;

import android.content.Context;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;

public class CertificationUtils {

    /**
     * Does nothing when no login is stored. examineType must be non-null, because a switch on a
     * String throws NullPointerException for null.
     */
    public static void hzCertification(Context context) {
        IUserServer userService = CommServer.getUserServer();
        ELogin eLogin = userService.getLogin();
        if (eLogin != null) {
            final String examineType = eLogin.getExamineType();
            // Stays -1 for any code other than "0" to "3", so the second switch matches no case
            // and no screen opens. For example, "1" becomes 3 and opens the details screen.
            int result = -1;
            switch (examineType) {
                case "3":
                    //未申请
                    result = 0;
                    break;
                case "0":
                    //未审核
                    result = 1;
                    break;
                case "2":
                    //已拒绝
                    result = 2;
                    break;
                case "1":
                    //已通过
                    result = 3;
                    break;
            }
            switch (result) {
                case 0:
                    //实名认证
                    HzCertificationStartActivity.start(context);
                    break;
                case 1:
                    //认证中
                    HzCertificationAuditActivity.start(context);
                    break;
                case 2:
                    //认证失败
                    HzCertificationRejectActivity.start(context);
                    break;
                case 3:
                    HzCertificationDeatilsActivity.start(context);
                    break;
            }
        }
    }
}

/*
 * Response data carrying an exception count, held as a string.
 */
package com.zalravo.zczy_hz_minsys.home.mode;

import com.zalravo.comm.http.entity.ResultData;

public class EMenuSize extends ResultData {

    String exceptionCount;

    public String getExceptionCount() {
        return exceptionCount;
    }
}

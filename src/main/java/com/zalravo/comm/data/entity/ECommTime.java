/*
 * ResultData subclass carrying a single string field, returned unchanged by getTime.
 */
package com.zalravo.comm.data.entity;

import com.zalravo.comm.http.entity.ResultData;

public class ECommTime extends ResultData {

    String currentTimeInterval;

    public String getTime(){
        return currentTimeInterval;
    }
}

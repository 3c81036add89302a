/*
 * ResultData subclass carrying a single string field, returned unchanged by getPhone.
 */
package com.zalravo.comm.data.entity;

import com.zalravo.comm.http.entity.ResultData;

public class ECommPhone extends ResultData {

    String customerServiceMobile;

    public String getPhone(){
        return customerServiceMobile;
    }
}

/*
 * Empty ResultData subclass; it adds no fields or methods of its own.
 */
package com.zalravo.plugin.wisdom.rsp.settle;

import com.zalravo.comm.http.entity.ResultData;

public class RspSettleDetail extends ResultData {
}

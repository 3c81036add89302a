package com.zalravo.plugin.wisdom.rsp.bank;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 个人卡 卡bin 所属银行
 */
public class RspAddPersonBankChanle extends ResultData {
}

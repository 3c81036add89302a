package com.zalravo.zczy_hz_minsys.libcomm

import android.content.Intent
import android.support.v4.app.Fragment
import com.zalravo.comm.data.entity.ECityAddress

/**
 * Each open method pairs with an obtain method. The Intent that comes back for the given
 * requestCode is handed to the matching obtain method to read the result. Obtain methods accept a
 * null Intent yet declare non-null return types, so implementations must return an empty list,
 * string or location rather than null.
 */
interface IDeliverProvider {


    /**
     * 打开指定配送商品区域进行选择
     *
     * @param fragment 容器
     * @param data     配送商品区域
     * @param requestCode 请求码
     */
    fun openDeliverChooseAreaActivity(fragment: Fragment, title: String, data: ECityAddress, requestCode: Int)

    /***
     * 获取配送区域选择结果
     * @param data
     * @return
     */
    fun obtainResultDeliverChooseAreaActivity(data: Intent?): List<ECityAddress>


    /**
     * 打开菜单输入
     * @param fragment 容器
     * @param state 状态(是否为退货)
     * @param requestCode 请求码
     */
    fun openDeliverGoodsNameActivity(fragment: Fragment, state: Boolean, requestCode: Int)

    /***
     * 获取菜单输入的结果
     * @param data
     * @return
     */
    fun obtainDataDeliverGoodsNameActivity(data: Intent?): String

        /**
     * 打开社区地址选择界面
     * @param fragment
     * @param data
     * @param requestCode 请求码
     */
    fun openDeliverAddressLocationActivity(
        fragment: Fragment,
        data: TDeliverLocationData,
        requestCode: Int
    )

    /**
     * 获取社区地址选择结果
     * @param data
     * @return
     */
    fun obtainDataDeliverAddressLocationActivity(data: Intent?): TDeliverLocationData

    /**
     * 编辑批发配送单
     * @param fragment 容器
     * @param data  草稿单 如果是草稿单则不为空
     * @param requestCode 请求码
     */
    fun openDeliverBatchEditActivity(fragment: Fragment?, data: String, requestCode: Int)

    /**
     * 打开批发选择
     * @param fragment 容器
     * @param data  草稿单 如果是草稿单则不为空
     * @param requestCode 请求码
     */
    fun openDeliverBatchChooseActivity(fragment: Fragment, data: String, requestCode: Int)

    /**
     * 跳转批发草稿单编辑界面
     * @param fragment 容器
     * @param pOrderId  草稿单 如果是草稿单则不为空
     * @param requestCode 请求码
     */
    fun openDeliverDraftsEditActivity(fragment: Fragment?, pOrderId: String, pSpecifyFlag: String, requestCode: Int)


    /**
     * 跳转配送批发商链接
     * @param fragment 容器
     * @param data  草稿单 如果是草稿单则不为空
     * @param requestCode 请求码
     */
    fun openDeliverNormalChooseActivity(fragment: Fragment, data: String, requestCode: Int)
}

package com.zalravo.plugin.wisdom.req.cash

import com.horizon.did.DarkPhysicsInfo
import com.horizon.did.DeviceId
import com.horizon.did.PhysicsInfo
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 同设备校验
 * * pps-cal-platform/pps-app/account/deposit/checkSameDevice
 */
class ReqWisdomAuthenticatonMac(
        /** androidId 设备标识 */
        var androidId :String? = DeviceId.getAndroidID(AppCacheManager.getApplication()),
        /** serialNo 设备序列号 */
        var serialNo : String? = DeviceId.getSerialNo(),
        /** physicsInfo 物理信息哈希 */
        var physicsInfo : String? = PhysicsInfo.getHash(AppCacheManager.getApplication()).toString(),
        /** darkPhysicsInfo 暗物理信息哈希 */
        var darkPhysicsInfo : String? = DarkPhysicsInfo.getHash(AppCacheManager.getApplication()).toString(),
        /** macAddress 设备物理地址 */
        var macAddress : String? = DeviceId.getMacAddress(),
        /** udid 设备指纹 */
        var udid : String? = CommServer.getUserServer().login.udid
) : BaseNewRequest<BaseRsp<ResultData>>("pps-cal-platform/pps-app/account/deposit/checkSameDevice")

package com.zalravo.zczy_hz_minsys.user.city;

import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;

/**
 *
 * 选中的城市信息
 */
public class ChooseCityData {
    /**
     * 城市对应的对象信息
     */
    public ECity eCity;
    /**
     * 显示的名称  <上级区域名称> <区域名称>
     */
    public String showName;
    /**
     * 所在的省、市、区
     */
    public ECityAddress address;


}

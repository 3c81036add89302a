package com.zalravo.comm.pluginserver.bean;

/**
 * 选择地图导航的目的地数据
 */
public class SelectNavigationData {
}

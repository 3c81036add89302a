package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.event

//通知储存
class RxEventDoSave{

}

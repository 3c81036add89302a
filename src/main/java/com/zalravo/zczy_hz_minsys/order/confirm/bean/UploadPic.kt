package com.zalravo.zczy_hz_minsys.order.confirm.bean

//上传图片需要的数据类
class UploadPic(
    var pictureUrl: String = "",

    //针对返回单使用
    var photoId: String = "",
    var pictureType: String = "",
)

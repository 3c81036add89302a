package com.zalravo.comm.data.entity

/**
 * @des 图片实体
 */
data class EImage @JvmOverloads constructor(var path: String = "" //本地路径
                  , var imageId: String = ""//图片id
                  , var netUrl: String = ""//网络图片地址
                  , var tempDatFlag: Boolean = false//是否 参与数据传递
                  , var pictureType: String = "" //企业图片枚举
                  , var bgColor: String = ""//背景颜色
                  , var toastStr: String = ""//提示文字
)

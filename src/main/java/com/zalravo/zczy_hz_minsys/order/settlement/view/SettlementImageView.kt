/*
 * Vertical white LinearLayout that inflates order_settlement_image_view into itself and lets
 * callers fill its title texts, hide the second title row, and show a quantity, a picture list and
 * a unit label. The setters look up child views by id on every call, so they rely on the inflation
 * done in init.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.bean.FileList

class SettlementImageView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.order_settlement_image_view, this)
    }

    fun setTitle(title: String, title2: String = "") {
        findViewById<TextView>(R.id.tv_1).text = title
        findViewById<TextView>(R.id.tv_2).text = title2
    }


    fun hideTitle2(){
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_title_2), false)
    }

    fun setData(list: List<FileList>?, num: String? = "", unit: String? = "") {
        findViewById<TextView>(R.id.tv_3).text = num ?: ""
        // A null list gives an empty image list, and a file with a null pictureUrl becomes an
        // EImage with an empty id, so the image count still matches the list.
        val imgls = ArrayList(
            ((list?.map {
                EImage(imageId = it.pictureUrl ?: "")
            }) ?: emptyList())
        )
        findViewById<ImageSelectView>(R.id.image_select_view).setImgList(imgls)
        // Only "1" (吨) and "2" (方) set tv_4, so any other or null unit leaves its previous text.
        when (unit) {
            "1" -> findViewById<TextView>(R.id.tv_4).text = "吨"
            "2" -> findViewById<TextView>(R.id.tv_4).text = "方"
        }
    }
}

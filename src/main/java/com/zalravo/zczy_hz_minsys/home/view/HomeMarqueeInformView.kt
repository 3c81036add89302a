/*
 * Shows a single notice as a scrolling one-line banner with an icon, an optional close button and
 * an optional link. Callers pass data through setData, which stores it and re-runs refreshData.
 * The banner hides itself when there is no notice or the title is empty. Tapping the text opens
 * the notice link in a web page, and the close button hides the banner.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryNoticeList

class HomeMarqueeInformView : ConstraintLayout {

    /**
     * Holds the last notice from setData; it stays null until the first call, so the banner starts
     * hidden.
     */
    private var mData: RspQueryNoticeList? = null;

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    private fun init() {
        this.setBackgroundResource(R.drawable.home_main_marquee_inform_vbg)
        LayoutInflater.from(context).inflate(R.layout.home_main_marquee_inform_view, this)
        initView()
        // mData is still null here, so this call always hides the view until setData supplies a
        // notice with a title.
        refreshData()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            // Hiding is local only: a later setData with a title makes the banner visible again.
            visibility = GONE;
        }
        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            val d = mData;
            if (d == null) return@setOnClickListener;
            // A null or empty link makes the tap do nothing; the web page title is one string for
            // noticeType "1" and another for any other type.
            if (d.link?.isNotEmpty() == true) {
                X5WebActivity.startContentUI(context, if (d.noticeType == "1") "公告" else "提示", d.link ?: "")
            }
        }
        // A marquee TextView only scrolls while selected, and a repeat limit of -1 makes it scroll
        // without end.
        findViewById<TextView>(R.id.tv_msg).isSelected = true;
        findViewById<TextView>(R.id.tv_msg).marqueeRepeatLimit = -1;
    }

    private fun refreshData() {
        val d = mData;
        // A null title and an empty title both count as missing, so either one hides the whole
        // banner.
        if (d == null || d.title?.isNotEmpty() != true) {
            ViewUtil.setVisible(this, false);
        } else {
            // A noticeType other than "1" or "2" leaves whatever icon the image view already
            // shows.
            if (d.noticeType == "1") findViewById<ImageView>(R.id.img_inform).setImageResource(R.drawable.home_main_marquee_inform);
            else if (d.noticeType == "2") findViewById<ImageView>(R.id.img_inform).setImageResource(R.drawable.home_main_marquee_inform_2);
            findViewById<TextView>(R.id.tv_msg).text = d.title;
            ViewUtil.setVisible(findViewById<ImageView>(R.id.btn_close), StringUtil.isTrue(d.haveClose))
            ViewUtil.setVisible(this, true);
        }
    }

    fun setData(data: RspQueryNoticeList) {
        mData = data;
        refreshData();
    }

}

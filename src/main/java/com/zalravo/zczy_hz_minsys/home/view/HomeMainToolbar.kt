/*
 * Collapses and restores a home toolbar that holds a message button with a count badge, a search
 * background and a customer-service button, and forwards clicks on those views to a listener.
 * startDeformation fades the two buttons out, hides the badge and narrows the search view's side
 * margins from 60dp to 15dp, all over 200ms. stopDeformation reverses each of these steps.
 * isDeformationState makes each call act only when the state actually changes, and each direction
 * cancels the other direction's animators before starting its own. ViewWrapper gives
 * ObjectAnimator an int setter it can drive by name.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.zczy_hz_minsys.R

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class HomeMainToolbar : LinearLayout {
    internal val TAG = "HomeMainToolbar"
    /**
     * Converted to pixels once, when the view is built. They are the default wide and narrow
     * margins of the search view.
     */
    private val dp60 = ResUtil.dp2px(60f)
    private val dp15 = ResUtil.dp2px(15f)

    /**
     * The lazy search animators read these values on first access and keep them. Changing them
     * after the first start or stop does not change the animated range, although searchAnimator's
     * end and cancel callbacks read endMargin live.
     */
    internal var startMargin = dp60
    internal var endMargin = dp15

    /**
     * Shared by all six animators and read when each one is lazily created.
     */
    internal val durationTime = 200L

    var toolBarClickListener: ToolBarClickListener? = null
    // 标记是否正在改变布局状态
    private var isDeformationState = false

    /**
     * Picks the callback by view id. With no listener set, clicks are ignored.
     */
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.img_message -> {
                    toolBarClickListener?.onClickMessage()
                }
                R.id.ed_search_bg -> {
                    toolBarClickListener?.onClickSearch()
                }
                R.id.img_custom_service -> {
                    toolBarClickListener?.onClickCustomService()
                }
            }
        }
    }

    internal lateinit var btnMessage: TextView
    private lateinit var viewSearch: View
    internal lateinit var btnCustomService: TextView

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout, so the
     * findViewById lookups below resolve. Property initializers such as onClickListener have
     * already run before this body.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.home_main_toolbar_include, this)
        btnMessage = findViewById(R.id.img_message)
        viewSearch = findViewById(R.id.ed_search_bg)
        btnCustomService = findViewById(R.id.img_custom_service)

        // 红点布局
        badge = QBadgeView(context).bindTarget(btnMessage).also {
            it.setBadgeBackground(ResUtil.getResDrawable(R.drawable.home_shape_badge_bg))
            it.setBadgeTextSize(5f, true)
            it.setShowShadow(true)
            it.setGravityOffset(-4f, -4f, true)
        }

        btnMessage.setOnClickListener(onClickListener)
        viewSearch.setOnClickListener(onClickListener)
        btnCustomService.setOnClickListener(onClickListener)

        // Keeps viewSearch's layout params at this point. The cast inside ViewWrapper requires the
        // search view's parent to be a ConstraintLayout.
        viewWrapper = ViewWrapper(viewSearch)

    }

    private val badge: Badge
    /**
     * Last count passed to setMessageNum. startDeformation zeroes only the badge and leaves this
     * value alone, so stopDeformation can restore it.
     */
    private var badgeNumber = 0

    /**
     * Updates the stored count and the visible badge at once, whatever the deformation state.
     */
    fun setMessageNum(num: Int) {
        this.badgeNumber = num
        badge.setBadgeNumber(num)
    }

    // 消息Alpha动画
    private val messageAnimator: ObjectAnimator by lazy {
        // Fades from opaque to clear. On end it sets GONE, so the faded button no longer takes
        // space or clicks. On cancel it sets VISIBLE, so an interrupted fade leaves the view shown
        // for the fade-in.
        ObjectAnimator.ofFloat(btnMessage, "alpha", 1f, 0f).apply {
                duration = durationTime
                addListener(object : Animator.AnimatorListener{
                    override fun onAnimationRepeat(p0: Animator?) {
                        UtilLog.e(TAG, "messageAnimator onAnimationRepeat")
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                        UtilLog.e(TAG, "messageAnimator onAnimationCancel")
                        btnMessage.visibility = View.VISIBLE
                    }

                    override fun onAnimationStart(p0: Animator?) {
                        UtilLog.e(TAG, "messageAnimator onAnimationStart")
                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        UtilLog.e(TAG, "messageAnimator onAnimationEnd")
                        btnMessage.visibility = View.GONE
                    }

                })
            }
    }

    // 人工客服Alpha动画
    private val customServiceAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(btnCustomService, "alpha", 1f, 0f).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(p0: Animator?) {
                    UtilLog.e(TAG, "customServiceAnimator onAnimationRepeat")
                }

                override fun onAnimationCancel(p0: Animator?) {
                    UtilLog.e(TAG, "customServiceAnimator onAnimationCancel")
                    btnCustomService.visibility = View.VISIBLE
                }

                override fun onAnimationStart(p0: Animator?) {
                    UtilLog.e(TAG, "customServiceAnimator onAnimationStart")
                }

                override fun onAnimationEnd(p0: Animator?) {
                    UtilLog.e(TAG, "customServiceAnimator onAnimationEnd")
                    btnCustomService.visibility = View.GONE
                }

            })
        }
    }

    // 消息Alpha复原动画
    private val messageAnimatorStop: ObjectAnimator by lazy {
        // The button may be GONE after an earlier fade-out, so visibility is restored when the
        // fade-in starts. Alpha begins at 0, so the button then fades back in.
        ObjectAnimator.ofFloat(btnMessage, "alpha", 0f, 1f).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(p0: Animator?) {}

                override fun onAnimationCancel(p0: Animator?) {
                    btnMessage.visibility = View.VISIBLE
                }

                override fun onAnimationStart(p0: Animator?) {
                    btnMessage.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) { }

            })
        }
    }

    // 人工客服Alpha复原动画
    private val customServiceAnimatorStop: ObjectAnimator by lazy {
        // Unlike the message version, cancel does not touch visibility, but start has already made
        // the button VISIBLE.
        ObjectAnimator.ofFloat(btnCustomService, "alpha", 0f, 1f).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(p0: Animator?) {}

                override fun onAnimationCancel(p0: Animator?) {}

                override fun onAnimationStart(p0: Animator?) {
                    btnCustomService.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) { }

            })

        }
    }

    internal lateinit var viewWrapper: ViewWrapper
    /**
     * ObjectAnimator's "marginWrapper" property resolves to setMarginWrapper. That setter applies
     * the same left and right margin with zero top and bottom. For example, when the animated
     * value reaches 40px, both sides get 40px.
     */
    class ViewWrapper(private val target: View) {

        private val layoutParams = target.layoutParams as ConstraintLayout.LayoutParams

        fun setMarginWrapper(margin: Int) {
            layoutParams.setMargins(margin, 0, margin, 0)
            // Assigning the params back and requesting layout is what makes the new margin take
            // effect on the next layout pass.
            target.layoutParams = layoutParams
            target.requestLayout()
        }

    }

    // 搜索View变形动画
    private val searchAnimator: ObjectAnimator by lazy {
        // Both end and cancel snap the margins to endMargin. A cancelled collapse therefore leaves
        // the search view narrow, so searchAnimatorStop starts from a known value.
        ObjectAnimator.ofInt(viewWrapper, "marginWrapper", startMargin, endMargin).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(p0: Animator?) {}

                override fun onAnimationCancel(p0: Animator?) {
                    var layoutParams = viewSearch.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(endMargin, 0, endMargin, 0)
                    viewSearch.layoutParams = layoutParams
                    viewSearch.requestLayout()
                }

                override fun onAnimationStart(p0: Animator?) {}

                override fun onAnimationEnd(p0: Animator?) {
                    var layoutParams = viewSearch.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(endMargin, 0, endMargin, 0)
                    viewSearch.layoutParams = layoutParams
                    viewSearch.requestLayout()
                }

            })
        }
    }

    // 搜索View复原动画
    private val searchAnimatorStop: ObjectAnimator by lazy {
        // None of its callbacks change anything. The explicit start value sets the margin to
        // endMargin on its first frame, wherever the cancelled collapse stopped.
        ObjectAnimator.ofInt(viewWrapper, "marginWrapper", endMargin, startMargin).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) { }

                override fun onAnimationCancel(p0: Animator?) {}

                override fun onAnimationStart(p0: Animator?) {}

                override fun onAnimationEnd(p0: Animator?) { }

            })
        }
    }

    // 开始滚动伸缩动画
    fun startDeformation() {
        // Early return makes repeated calls, for example on every scroll event, no-ops until
        // stopDeformation runs.
        if (isDeformationState) {
            return
        }
        UtilLog.e(TAG, "------ start")
        // 隐藏红点
        badge.setBadgeNumber(0)
        // 动画重置
        searchAnimatorStop.cancel()
        customServiceAnimatorStop.cancel()
        messageAnimatorStop.cancel()
        // 开始变形动画
        messageAnimator.start()
        customServiceAnimator.start()
        searchAnimator.start()
        // 标记改变状态
        isDeformationState = true
    }

    // 复原
    fun stopDeformation() {
        // Only acts after a startDeformation, so extra calls do not replay the restore animations.
        if (!isDeformationState) {
            return
        }
        UtilLog.e(TAG, "------ stop")
        // 显示红点
        badge.setBadgeNumber(badgeNumber)
        // 动画重置
        searchAnimator.cancel()
        customServiceAnimator.cancel()
        messageAnimator.cancel()
        // 开启复原动画
        searchAnimatorStop.start()
        customServiceAnimatorStop.start()
        messageAnimatorStop.start()
        // 标记改变状态
        isDeformationState = false

    }


    /**
     * Each callback runs once per click on its matching view, through onClickListener.
     */
    interface ToolBarClickListener {
        /**
         * 搜索监听
         */
        fun onClickSearch()

        /**
         * 消息监听
         */
        fun onClickMessage()

        /**
         * 人工客服监听
         */
        fun onClickCustomService()
    }
}

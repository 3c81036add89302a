/*
 * Fills in the title row of an input widget: a title text with an optional colored asterisk, and
 * optional left and right title icons. Each icon's image view sits in a ViewStub that is inflated
 * only when an icon is supplied. The icon methods find their views by id under the given root, so
 * that root must hold either the stub or the inflated image view. Passing a null icon clears a
 * view that an earlier call inflated, and otherwise does nothing.
 */
package com.zalravo.comm.widget.inputv2

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.R

object InputHelp {
    @JvmStatic
    fun setTitle(textView: TextView?, title: String, needAsterisk: Boolean) {
        // A null view makes the call a no-op, and the title text is left unset.
        if (textView != null) {
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append(title)
            if (needAsterisk) {
                val requiredItemTip = SpannableString("*")
                // The span covers only the single asterisk character, range 0 to 1, so the title
                // text keeps the view's own color.
                requiredItemTip.setSpan(ForegroundColorSpan(-0x10000), 0, requiredItemTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                stringBuilder.append(requiredItemTip)
            }
            textView.text = stringBuilder
        }
    }

    @JvmStatic
    fun setTitleLeftImg(view: View, imgLeft: Drawable?, onClickListener: View.OnClickListener) {
        if (imgLeft != null) {
            val stub = view.findViewById<ViewStub>(R.id.stub_title_left_img)
            // Inflating a ViewStub replaces it in its parent, so on later calls this lookup
            // returns null and the safe call skips a second inflate. The image view is then found
            // by its own id.
            stub?.inflate()
            val imageView = view.findViewById<ImageView>(R.id.img_left_title)
            if (imageView != null) {
                imageView.setImageDrawable(imgLeft)
                imageView.setOnClickListener(onClickListener)
                ViewUtil.setVisible(imageView, true)
            }
        } else {
            // With no icon nothing is inflated. A view that an earlier call inflated is cleared
            // and hidden, and its click listener is removed.
            val imageView = view.findViewById<ImageView>(R.id.img_left_title)
            if (imageView != null) {
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
                ViewUtil.setVisible(imageView, false)
            }
        }
    }

    @JvmStatic
    fun setTitleRightImg(view: View, imgRight: Drawable?, onClickListener: View.OnClickListener) {
        if (imgRight != null) {
            val stub = view.findViewById<ViewStub>(R.id.stub_title_right_img)
            // The stub is handled the same way as for the left icon, but neither branch below
            // changes the image view's visibility.
            stub?.inflate()
            val imageView = view.findViewById<ImageView>(R.id.img_right_title)
            if (imageView != null) {
                imageView.setImageDrawable(imgRight)
                imageView.setOnClickListener(onClickListener)
            }
        } else {
            val imageView = view.findViewById<ImageView>(R.id.img_right_title)
            if (imageView != null) {
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
            }
        }
    }

}

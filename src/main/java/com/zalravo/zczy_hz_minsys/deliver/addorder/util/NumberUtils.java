/*
 * Formats and limits decimal number text. subZeroAndDot strips trailing zeros and a dangling point
 * from a string whose first point comes after its first character. setEditTextInputSize installs
 * two chained InputFilters on an EditText: the first bounds the digits after the point, and the
 * second bounds the digits before it.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

public class NumberUtils {


    /**
     * Only strings whose first point sits past index 0 are changed, so "100" and ".50" come back
     * as they are. For "12.500" the first regex drops the trailing zeros to give "12.5", while
     * "12.000" becomes "12." and then "12" after the second regex.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    /**
     * ediText 限制输入的位数
     *
     * @param editText     要限制的EditText
     * @param maxLength    整数部分最大位数
     * @param decimalCount 小数部分最大位数
     */
    public static void setEditTextInputSize(EditText editText, int maxLength, int decimalCount) {
        if (editText==null) {
            return;
        }
        // setFilters replaces any filters already on the view. The filters run in order, and the
        // result of the first becomes the source passed to the second.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            int cl = dest.length();
            if (TextUtils.equals(".", source)) {
                //如果EditText的内容中已经存在小数点，输入的第二个小数点为非法字符
                if (TextUtils.indexOf(dest, '.') > 0) {
                    return "";
                }
                //当EditText内容中插入时，小数部分超出长度非法,则返回为空
                if (dstart == 0) {
                    // A point typed at position 0 would turn every existing character into a
                    // decimal, so it is refused once the text is longer than decimalCount.
                    // Otherwise it is replaced by "0." so the value never starts with a bare
                    // point.
                    if (cl > decimalCount) {
                        return "";
                    }
                    //添加小数点时，如果整体仅为小数点，前面添加0，否则默认的0无法删除
                    return "0.";
                }
                // cl - dstart counts the characters after the insertion point. With decimalCount
                // 2, putting a point into "12345" at position 2 would leave three decimals, so it
                // is refused.
                if (cl - dstart > decimalCount) {
                    return "";
                }
                return null;
            }

            int index = TextUtils.indexOf(dest, '.');

            if (index > 0) {
                //小数部分
                int length = TextUtils.substring(dest, index + 1, cl).length();
                //当EditText小数部分达到最大值时在小数点后输入内容，则返回为空
                if (length == decimalCount && dend > index) {
                    return "";
                }
            }
            return null;
        }, (source, start, end, dest, dstart, dend) -> {
            int cl = dest.length();
            //整数部分
            int index = TextUtils.indexOf(dest, '.');
            if (index > 0) {
                //删除小数点后整数部分会超长时，保留小数点
                if (TextUtils.isEmpty(source) && dstart == index && cl - 1 > maxLength) {
                    return ".";
                }
                int length = TextUtils.substring(dest, 0, index).length();
                // 当EditText整数部分达到最大值时，且没有选择，则返回为空
                if (length == maxLength && dstart < index) {
                    return "";
                }
            } else {
                // Without a point the whole text is the integer part, so once it reaches maxLength
                // only a point may still be added.
                if (cl >= maxLength) {
                    // 输入的小数点为合法字符，放行
                    if (TextUtils.equals(".", source)) {
                    } else {
                        //当总体超出最大长度时，且没有选择，则返回为空
                        return "";
                    }
                }
            }


            return null;
        }});
    }
}

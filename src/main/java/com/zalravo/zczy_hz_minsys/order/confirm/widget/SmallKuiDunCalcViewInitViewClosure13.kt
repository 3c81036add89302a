/*
 * Function object that converts a CharSequence to a String using its toString.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

internal object SmallKuiDunCalcViewInitViewClosure13 : (CharSequence)->String  {
        override fun invoke(t: CharSequence): String {
            //将 t 转换为 String
            return t.toString()
        }

    }

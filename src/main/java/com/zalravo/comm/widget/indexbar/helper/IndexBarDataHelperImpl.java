/*
 * Assigns each bean an index letter and sorts the beans for an alphabetical index bar.
 * sortSourceDatas runs convert, then fillInexTag, then the sort. getSortedIndexDatas reads the
 * tags those steps set, so it gives useful output only afterwards; it then appends each distinct
 * tag in list order to the caller's list. Only beans whose isNeedToPinyin is true get an initial
 * and a tag. Null lists are ignored, and every method returns this so calls can be chained.
 */
package com.zalravo.comm.widget.indexbar.helper;

import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 首字母取法：英文字母直接取；汉字用中文排序规则（按拼音）与各字母的第一个字比较得到首字母；其它为 #
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    private static final String OTHER = "#";
    /**
     * LETTERS leaves out I, U and V, giving 23 entries. initial reads both strings with the same
     * index, so LETTERS and BOUNDARY must stay the same length and order.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** 各字母拼音序中靠前的常用字，与 LETTERS 一一对应；比“阿”还靠前的汉字归 A */
    private static final String BOUNDARY = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    /**
     * A Collator for Locale.CHINA compares Han characters in pinyin order, which is what the
     * boundary search relies on.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        if (mSourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            if (bean.isNeedToPinyin()) {
                // The pinyin field ends up holding only the one-letter initial, or "#".
                bean.setBaseIndexPinyin(initial(bean.getTarget()));
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        if (mSourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = bean.getBaseIndexPinyin();
                // The tag is the first character of the stored pinyin, so after convert it equals
                // the initial.
                bean.setBaseIndexTag(pinyin == null || pinyin.isEmpty() ? OTHER : pinyin.substring(0, 1));
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> mSourceDatas, List<String> mIndexDatas) {
        if (mSourceDatas == null || mIndexDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            String tag = bean.getBaseIndexTag();
            // Tags are appended in first-seen order without any sorting; after sortSourceDatas
            // this gives the letters in order, then "#".
            if (tag != null && !mIndexDatas.contains(tag)) {
                mIndexDatas.add(tag);
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        if (mSourceDatas == null) {
            return this;
        }
        convert(mSourceDatas);
        fillInexTag(mSourceDatas);
        Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                if (!o1.isNeedToPinyin() || !o2.isNeedToPinyin()) {
                    // Beans that skip pinyin sort ahead of the others; two such beans compare
                    // equal, so a stable sort keeps their relative order.
                    return Boolean.compare(o1.isNeedToPinyin(), o2.isNeedToPinyin());
                }
                String t1 = o1.getBaseIndexTag();
                String t2 = o2.getBaseIndexTag();
                if (!t1.equals(t2)) {
                    // # 排最后
                    return OTHER.equals(t1) ? 1 : OTHER.equals(t2) ? -1 : t1.compareTo(t2);
                }
                // Within the same tag, beans are ordered by their full targets in pinyin order; a
                // null target compares as the text "null".
                return collator.compare(String.valueOf(o1.getTarget()), String.valueOf(o2.getTarget()));
            }
        });
        return this;
    }

    private String initial(String target) {
        if (target == null || target.trim().isEmpty()) {
            return OTHER;
        }
        String first = target.trim().substring(0, 1);
        // Latin initials are upper-cased, so "apple" gives "A".
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        // Only the basic CJK range U+4E00 to U+9FA5 gets the pinyin lookup; digits, punctuation
        // and other scripts give "#".
        if (c < 0x4E00 || c > 0x9FA5) {
            return OTHER;
        }
        // Walks down from the last boundary and takes the first one that the character does not
        // sort before. A character between the first and second boundaries maps to index 1, which
        // is "B". Characters that sort before every boundary fall through to "A".
        for (int i = BOUNDARY.length() - 1; i >= 0; i--) {
            if (collator.compare(first, String.valueOf(BOUNDARY.charAt(i))) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "A";
    }
}

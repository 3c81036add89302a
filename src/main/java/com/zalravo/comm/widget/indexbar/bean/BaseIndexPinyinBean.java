/*
 * Base type for items in an alphabetically indexed list. Subclasses supply the text to index
 * through getTarget, and the pinyin initial and group tag are stored through chainable setters.
 * IndexBar matches getBaseIndexTag when it scrolls. SuspensionDecoration reads getSuspensionTag,
 * which returns the same tag, to draw group titles.
 */
package com.zalravo.comm.widget.indexbar.bean;

/**
 * 索引列表数据基类：子类给出要按拼音首字母排序的文字 {@link #getTarget()}
 */
public abstract class BaseIndexPinyinBean {

    /** 拼音首字母（A-Z，其它为 #） */
    private String baseIndexPinyin;
    /** 所在分组的索引标签 */
    private String baseIndexTag;

    /** 用来排序和取首字母的文字 */
    public abstract String getTarget();

    /** 是否需要转拼音（置顶等特殊项可返回false并自行设置标签） */
    public boolean isNeedToPinyin() {
        // Returns true by default. Subclasses can return false for items that set their own tag.
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /** 悬停标题文字 */
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}

/*
 * Declares four processing steps over a list of pinyin beans; each returns an IIndexBarDataHelper,
 * so calls can be chained, and the actual work lives in implementations.
 */
package com.zalravo.comm.widget.indexbar.helper;

import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> mSourceDatas);


    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> mSourceDatas);


    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> mSourceDatas, List<String> mIndexDatas);


    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas);
}

/*
 * Carries an upload result: the original local file and the address it was given. The result code
 * and message inherited from ResultData come with it, so success() applies to this type too.
 */
package com.zalravo.comm.data.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 文件上传结果
 */
public class FileData extends ResultData {

    /**
     * 本地原文件
     */
    private String oldFile;
    /**
     * 上传后的文件地址
     */
    private String url;

    public String getOldFile() {
        return oldFile;
    }

    public void setOldFile(String oldFile) {
        this.oldFile = oldFile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

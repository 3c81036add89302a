/*
 * Holds an upload record: a tag and URL for the main picture, an upload state, a platform string,
 * and two more tag and URL pairs. Only the main picture carries a state, and that state is
 * reachable only through the set and get methods below, never as a raw number.
 */
package com.zalravo.comm.data.entity;

/**
 * 带上传进度状态的图片
 */
public class EProcessFile {

    /**
     * All three states share the one status field, so setting one clears the others. A new object
     * has status 0, for which getLoading, getSuccess and getFail all return false.
     */
    private static final int LOADING = 1;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;

    /**
     * 上传成功后的地址
     */
    private String imagUrl;
    /**
     * 本地文件路径
     */
    private String tag;
    /**
     * 上传状态
     */
    private int status;
    /**
     * 来源平台
     */
    private String platform;

    /**
     * The second and third pairs are plain values with no state of their own.
     */
    private String image2Tag;
    private String image2Url;
    private String image3Tag;
    private String image3Url;

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLoading() {
        this.status = LOADING;
    }

    public void setSuccess() {
        this.status = SUCCESS;
    }

    public void setFail() {
        this.status = FAIL;
    }

    public boolean getLoading() {
        return status == LOADING;
    }

    public boolean getSuccess() {
        return status == SUCCESS;
    }

    public boolean getFail() {
        return status == FAIL;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImage2Tag() {
        return image2Tag;
    }

    public void setImage2Tag(String image2Tag) {
        this.image2Tag = image2Tag;
    }

    public String getImage2Url() {
        return image2Url;
    }

    public void setImage2Url(String image2Url) {
        this.image2Url = image2Url;
    }

    public String getImage3Tag() {
        return image3Tag;
    }

    public void setImage3Tag(String image3Tag) {
        this.image3Tag = image3Tag;
    }

    public String getImage3Url() {
        return image3Url;
    }

    public void setImage3Url(String image3Url) {
        this.image3Url = image3Url;
    }
}

/*
 * Holds a pushed message's id, title, content and template id. With no setters or constructor, the
 * fields can only be filled from outside by reflection, as a JSON parser does.
 */
package com.zalravo.zczy_hz_minsys.message.entity;

/**
 * 个推透传消息内容
 */
public class JPsuhMessage {
    /** 消息ID（站内消息详情） */
    private String contentId;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 消息模板ID */
    private String msgTemplateId;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsgTemplateId() {
        return msgTemplateId;
    }
}

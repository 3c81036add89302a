/* Plain stand-in for the Getui push SDK (needs the Getui push servers and its service, not here): a notification shown by the push SDK. */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String taskId, String messageId, String title, String content) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    /**
     * Always empty here; the Getui message carries the real app id.
     */
    public String getAppid() { return ""; }
    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public String getPkgName() { return ""; }
    public String getClientId() { return ""; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}

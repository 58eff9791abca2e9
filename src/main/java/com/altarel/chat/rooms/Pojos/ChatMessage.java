package com.altarel.chat.rooms.Pojos;

/**
 * One message of a chat room; userId is "you" for the user's own messages, else the member's id.
 */
public class ChatMessage {

    private String chatRoomId;
    private String userId;
    private String msgData;
    /**
     * Text in the form yyyy-MM-dd HH:mm:ss, which CommonUtil.getTimeStamp reads. Text it cannot
     * parse shows as an empty time.
     */
    private String timestamp;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

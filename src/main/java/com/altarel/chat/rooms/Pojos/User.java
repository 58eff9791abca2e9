package com.altarel.chat.rooms.Pojos;

import java.io.Serializable;

/**
 * A chat member; it travels to the chat screen as the intent extra "memberToChat".
 */
public class User implements Serializable {

    private String id;
    private String userName;
    private String imgUrl;

    /**
     * All three fields are set only here. Being Serializable lets the whole object travel as an
     * intent extra.
     */
    public User(String id, String userName, String imgUrl) {
        this.id = id;
        this.userName = userName;
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

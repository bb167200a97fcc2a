/*
 * Immutable snapshot of the saved login. App.getUserInfo builds it from preferences, using an
 * empty string for each missing field, and SelectSubjectActivity sends its uid and sessionid with
 * requests.
 */
package com.prisavan.bean;

public class UserInfo {
    private final String uid;
    private final String sessionid;
    private final String nickname;
    private final String username;

    public UserInfo(String uid, String sessionid, String nickname, String username) {
        this.uid = uid;
        this.sessionid = sessionid;
        this.nickname = nickname;
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }
}

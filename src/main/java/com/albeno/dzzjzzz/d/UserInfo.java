/*
 * Holds the current user as decoded by Gson; UserInfoModel treats an empty userName as logged out.
 */
package com.albeno.dzzjzzz.d;

public class UserInfo {
    public String userName;
    public String nickName;
    public String iconUrl;
}

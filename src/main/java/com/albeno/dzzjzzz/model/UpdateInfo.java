/*
 * Update details from the server: a version code compared with the installed app, a display name,
 * release notes and a download URL.
 */
package com.albeno.dzzjzzz.model;

public class UpdateInfo {
    public int versionCode;
    public String versionName;
    public String content;
    public String url;
}

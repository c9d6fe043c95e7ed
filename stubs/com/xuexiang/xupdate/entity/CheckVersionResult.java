package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's CheckVersionResult (not served here): the version information the app
 * fills in (setters) and the update prompt shows and downloads (getters).
 */
public class CheckVersionResult {
    private int code;
    private String msg;
    private long apkSize;
    private String downloadUrl;
    private String modifyContent;
    private String versionName;
    private int versionCode;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Size of the package in KB. */
    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setModifyContent(String modifyContent) {
        this.modifyContent = modifyContent;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Stored but never read: this stub has no getVersionCode, unlike XUpdate's class.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public String getVersionName() {
        return versionName;
    }
}

package com.quararex.mcommon.notification.download;

/**
 * One download: where from, where to, and how far it has come. Clearing enable stops it.
 */
public class DownloadBean {
    public String name;
    public String url;
    public String savePath;
    public long size;
    public long loadedSize;
    public boolean enable = true;

    public DownloadBean(String name, String url, String savePath) {
        this.name = name;
        this.url = url;
        this.savePath = savePath;
    }
}

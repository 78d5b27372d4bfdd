package com.quararex.mcommon.notification.download;

public class DownloadFile {

    /**
     * Listener of a download's outcome and progress (percent).
     */
    public interface IDownloadProgress {
        void downloadFailure();

        void downloadProgress(int progress);

        void downloadSuccess();
    }
}

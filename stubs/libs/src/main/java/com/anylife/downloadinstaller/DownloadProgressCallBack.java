// Stand-in for DownloadInstaller (com.anylife.downloadinstaller): hears a download's progress
// (0-100, on the download thread), its failure, and the start of the install (main thread).
package com.anylife.downloadinstaller;

public interface DownloadProgressCallBack {
    void downloadProgress(int progress);

    void downloadException(Exception e);

    void onInstallStart();
}

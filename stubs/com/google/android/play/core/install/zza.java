package com.google.android.play.core.install;

/**
 * Stand-in for the Play in-app update library's internal install state (see InstallState), as
 * DispatchReceiver's kind 13 builds it from an install-state broadcast: {@code a} is the install
 * status.
 */
public class zza extends InstallState {
    public final int a;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int errorCode;
    public final String packageName;

    public zza(int status, long bytesDownloaded, long totalBytesToDownload, int errorCode, String packageName) {
        super(status);
        this.a = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.errorCode = errorCode;
        this.packageName = packageName;
    }
}

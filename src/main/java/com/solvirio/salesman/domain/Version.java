package com.solvirio.salesman.domain;

/**
 * The app's newest release (controller.do?execute ids=getVersionCode): the least version still allowed
 * (min_version), the newest (current_version), whether it must be installed (forceupdate 1), what it changes and
 * where to download it.
 */
public class Version {
    private int min_version;
    private int current_version;
    private int forceupdate;
    private String message;
    private String download_url;

    public int getMin_version() {
        return min_version;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public int getForceupdate() {
        return forceupdate;
    }

    public String getMessage() {
        return message;
    }

    public String getDownload_url() {
        return download_url;
    }
}

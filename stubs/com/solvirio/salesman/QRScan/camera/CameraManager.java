/*
 * Stand-in for the scanner's camera driver (com.solvirio.salesman.QRScan.camera), not rebuilt: this host has no
 * camera, so openDriver reports that and the scanner screen stays without a preview.
 */
package com.solvirio.salesman.QRScan.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager cameraManager;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera on this host");
    }

    public void closeDriver() {
    }
}

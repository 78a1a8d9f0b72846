// Stand-in for the video-call SDK's camera (com.vc.core, RainbowAV), a closed device SDK no
// registry serves. Plain: it remembers which camera the call uses and opens none.
package com.vc.core;

import android.hardware.Camera;

public class VcCamera {
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /** Turns to the other camera: front to back and back to front. */
    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getCameraId() {
        return cameraId;
    }
}

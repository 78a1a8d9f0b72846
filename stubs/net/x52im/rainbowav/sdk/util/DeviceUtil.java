// Stand-in for the RainbowAV video-call SDK's DeviceUtil (net.x52im.rainbowav.sdk), a closed
// device SDK no registry serves.
package net.x52im.rainbowav.sdk.util;

import android.hardware.Camera;

public class DeviceUtil {

    /** 0: the device can make video calls; 1: it has no camera. */
    public static int getDeviceVideoSupport() {
        return Camera.getNumberOfCameras() > 0 ? 0 : 1;
    }
}

// Stand-in for the RainbowAV video-call SDK's VideoActivity (net.x52im.rainbowav.sdk), the base
// of the call screen, from a closed device SDK no registry serves. Plain: it hands the screen the
// SDK's controllers and views, opens audio through VcController, follows the device orientation
// and shows no media.
package net.x52im.rainbowav.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;

import com.vc.core.P2PController;
import com.vc.core.VcCamera;
import com.vc.core.VcController;
import com.vc.opengl.GLView;

public class VideoActivity extends Activity {
    protected P2PController p2pController;
    protected VcController myController;
    protected VcCamera myCamera;
    /** The view of the local camera's picture. */
    protected View localSurfaceView;
    /** The view of the remote party's picture. */
    protected GLView glSurfaceView;
    /** The device's rotation in degrees, as last reported by the orientation listener. */
    protected int orientation;
    private OrientationEventListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p2pController = P2PController.getInstance();
        myController = VcController.getInstance();
        myController.init(getApplicationContext());
    }

    protected void initGLSurfaceView(int viewId) {
        glSurfaceView = (GLView) findViewById(viewId);
    }

    protected void initLocalSurfaceView(int viewId) {
        localSurfaceView = findViewById(viewId);
    }

    /** Opens the sound card and starts audio; false when it cannot be opened. */
    protected boolean audioStart() {
        if (myController == null || !myController.initAudio(getApplicationContext(), 0)) {
            return false;
        }
        myController.startAudio();
        return true;
    }

    protected void registerOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = degrees;
                }
            }
        };
    }

    protected void startOrientationListener() {
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /** Ends the SDK's part of the call: orientation listener off, controller released. */
    protected void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (myController != null) {
            myController.uninit();
        }
        myCamera = null;
    }

    /** Turns the call to the other camera and redraws the local picture in view viewId. */
    protected class SwitchCameraRunnable implements Runnable {
        private final int viewId;

        public SwitchCameraRunnable(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void run() {
            if (myCamera != null) {
                myCamera.switchCamera();
                View view = findViewById(viewId);
                if (view != null) {
                    view.invalidate();
                }
            }
        }
    }
}

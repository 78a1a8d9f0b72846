// Stand-in for the video-call SDK's VcController (com.vc.core, RainbowAV), a closed device SDK
// with a native library that no registry serves. Plain: it keeps the camera and the mute flags
// and captures or plays nothing.
package com.vc.core;

import android.content.Context;

public class VcController {
    private static VcController instance;

    /** Whether the microphone, and the speaker, are muted. */
    public boolean mMicphone;
    public boolean mSound;

    private Context context;
    private VcCamera camera;

    public static synchronized VcController getInstance() {
        if (instance == null) {
            instance = new VcController();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (camera == null) {
            camera = new VcCamera();
        }
    }

    public void uninit() {
        context = null;
        camera = null;
    }

    /** Opens the sound card; false before init. */
    public boolean initAudio(Context context, int mode) {
        return this.context != null;
    }

    public void startAudio() {
    }

    /** The camera of the call, null before init. */
    public VcCamera getVcCamera() {
        return camera;
    }

    public void switchVideoChat(long toAccount) {
    }

    public void switchAudioChat(long toAccount) {
    }
}

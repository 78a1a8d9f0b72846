// Stand-in for the RainbowAV video-call SDK's IReceiveEventListener (net.x52im.rainbowav.sdk), a
// closed device SDK no registry serves: hears the call events of the media connection.
package net.x52im.rainbowav.sdk.iface;

public interface IReceiveEventListener {
    void onReceiveEvent(int type, long fromAccount, byte[] detail);
}

// Stand-in for the RainbowAV video-call SDK's ILoginEventListener (net.x52im.rainbowav.sdk), a
// closed device SDK no registry serves: hears how P2PController.userLogin ended.
package net.x52im.rainbowav.sdk.iface;

public interface ILoginEventListener {
    void onLoginSucc(long userId, byte[] loginInfo);

    void onLoginFail(long userId, byte[] loginInfo);
}

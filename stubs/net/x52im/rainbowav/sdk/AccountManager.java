// Stand-in for the RainbowAV video-call SDK's AccountManager (net.x52im.rainbowav.sdk), a closed
// device SDK no registry serves: holds the account the SDK is logged in with.
package net.x52im.rainbowav.sdk;

public class AccountManager {
    /** The logged-in account, 0 when none. */
    public static long myAccount = 0;
}

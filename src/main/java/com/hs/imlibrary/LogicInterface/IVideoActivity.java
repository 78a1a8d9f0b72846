/*
 * Contract for a video screen: finish, show a hint, and switch between voice-only and
 * voice-plus-video modes.
 */
package com.hs.imlibrary.LogicInterface;

public interface IVideoActivity {
    void finish();
    void showHint(String msg,boolean isError);
    void switchToVoiceOnly(boolean linkClose);
    void switchToVoiceAndVideo(boolean linkClose);
}

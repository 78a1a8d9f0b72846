// Stand-in for the video-call SDK's GLView (com.vc.opengl, RainbowAV), the view its native
// renderer (GLRender) draws the remote video into; no registry serves the SDK. Plain: an empty
// view that takes the size GLRender measures and draws nothing, so no native library is loaded.
package com.vc.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLView extends View {

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasuredDimensionex(int width, int height) {
        setMeasuredDimension(width, height);
    }

    public void onRequestRender() {
        invalidate();
    }
}

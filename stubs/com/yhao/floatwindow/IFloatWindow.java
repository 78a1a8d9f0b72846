// Stand-in for FloatWindow's IFloatWindow (com.yhao.floatwindow, a changed copy), which no
// registry serves: a window FloatWindow built.
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    /** The window's settings; xOffset and yOffset follow it as it is dragged. */
    FloatWindow.B getmB();

    View getView();
}

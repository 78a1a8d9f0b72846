package com.hs.imlibrary.util;

import com.hs.imlibrary.Listener.TouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners that see every touch of the main screen before it is dispatched.
 */
public class TouchListenerHelp {
    public List<TouchListener> touchListeners = new ArrayList<>();
}

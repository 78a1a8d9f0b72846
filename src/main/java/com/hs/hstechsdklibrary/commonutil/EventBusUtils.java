package com.hs.hstechsdklibrary.commonutil;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts on the default EventBus, the one the IM screens register with.
 */
public class EventBusUtils {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

package com.hs.imlibrary.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The "new messages" balloon of a chat: it shows the count of messages that arrived while the
 * list was not at its end, hides at zero, and a tap resets it and calls fireOnClickBallon.
 */
public abstract class UnreadMessageBallonWrapper {
    private final TextView ballon;
    private int unreadCount = 0;

    public UnreadMessageBallonWrapper(Activity activity, int ballonViewId) {
        ballon = (TextView) activity.findViewById(ballonViewId);
        ballon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUnreadCount();
                fireOnClickBallon();
            }
        });
        refresh();
    }

    protected abstract void fireOnClickBallon();

    public void addUnreadCount(int count) {
        unreadCount += count;
        refresh();
    }

    public void resetUnreadCount() {
        unreadCount = 0;
        refresh();
    }

    private void refresh() {
        ballon.setText(String.valueOf(unreadCount));
        ballon.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
}

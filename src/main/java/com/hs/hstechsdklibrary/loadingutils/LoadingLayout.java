/*
 * Shows either a FrameLayout's declared children or, in their place, one inflated state view
 * holding a progress bar, a message and a retry button. onFinishInflate adds the state view after
 * the inflated children and then applies the stored status. Before that, setStatus only records
 * the value, so the first status applied is LOADING unless one was set earlier.
 * setOnReloadListener works on the retry view, which exists only after onFinishInflate has run.
 */
package com.hs.hstechsdklibrary.loadingutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hs.hstechsdklibrary.R;

/**
 * Wraps the content declared inside it and shows one of: the content, an empty page, a loading
 * page, or an error page with a retry button. It starts on the loading page.
 */
public class LoadingLayout extends FrameLayout {
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int LOADING = 2;

    private View stateView;
    private ProgressBar progress;
    private TextView message;
    private TextView retry;
    /**
     * Starts at LOADING and is kept so that a status set before inflation is applied once the
     * state view exists.
     */
    private int status = LOADING;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated with this as parent for its layout params but not attached. It is
        // then added explicitly so it is the last child, drawn above the content.
        stateView = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout_state, this, false);
        progress = stateView.findViewById(R.id.loading_state_progress);
        message = stateView.findViewById(R.id.loading_state_text);
        retry = stateView.findViewById(R.id.loading_state_retry);
        addView(stateView);
        setStatus(status);
    }

    /**
     * SUCCESS, EMPTY, LOADING, or the code of a failure (404, 408, 503, anything else) for the
     * error page.
     */
    public void setStatus(int status) {
        this.status = status;
        if (stateView == null) {
            return;
        }
        // Every child except the state view counts as content and is visible only on SUCCESS; on
        // any other status it is GONE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(status == SUCCESS ? VISIBLE : GONE);
            }
        }
        stateView.setVisibility(status == SUCCESS ? GONE : VISIBLE);
        progress.setVisibility(status == LOADING ? VISIBLE : GONE);
        // Retry shows only for failure codes, e.g. 404 or 504; the three named states hide it.
        retry.setVisibility(status == SUCCESS || status == EMPTY || status == LOADING ? GONE : VISIBLE);
        message.setText(messageOf(status));
    }

    public void setOnReloadListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }

    /**
     * Maps a status to a string resource. SUCCESS shares the loading text, although the state view
     * is hidden then. Any unlisted code, e.g. 504, falls through to the generic error text.
     */
    private int messageOf(int status) {
        switch (status) {
            case SUCCESS:
            case LOADING:
                return R.string.sdk_loading;
            case EMPTY:
                return R.string.sdk_empty;
            case 404:
                return R.string.sdk_error_404;
            case 408:
                return R.string.sdk_error_408;
            case 503:
                return R.string.sdk_error_503;
            default:
                return R.string.sdk_error_other;
        }
    }
}

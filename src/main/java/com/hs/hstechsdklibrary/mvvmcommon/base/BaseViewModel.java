package com.hs.hstechsdklibrary.mvvmcommon.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Base of the screens' view models. What a view model asks of its screen (start a page, finish,
 * the loading dialog, the loading layout's state) goes out as events on {@link #uc}, which
 * BaseActivity/BaseFragment carry out; list events go out on {@link #uiRefreshObservable}.
 */
public class BaseViewModel extends AndroidViewModel {
    public final UIChangeLiveData uc = new UIChangeLiveData();
    public final UIRefreshObservable uiRefreshObservable = new UIRefreshObservable();
    private LifecycleProvider lifecycleProvider;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The screen that owns this view model; requests are bound to its lifecycle.
     */
    public void injectLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String title) {
        uc.showDialogEvent.setValue(title);
    }

    public void dismissDialog() {
        uc.dismissDialogEvent.setValue(null);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        uc.startActivityEvent.setValue(new Object[]{clz, bundle});
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        uc.startContainerActivityEvent.setValue(new Object[]{canonicalName, bundle});
    }

    public void finish() {
        uc.finishEvent.setValue(null);
    }

    /**
     * The list reached its content (0) or turned out empty (1).
     */
    public void loadingSuccess(int status) {
        uc.loadingStatusEvent.setValue(status);
    }

    /**
     * The list could not be loaded: 404, 408, 503 or 504 (any other failure).
     */
    public void loadingNotFound(int code) {
        uc.loadingStatusEvent.setValue(code);
    }

    public void refreshComplete() {
        uiRefreshObservable.finishRefreshing.set(!uiRefreshObservable.finishRefreshing.get());
    }

    public void loadMoreComplete() {
        uiRefreshObservable.finishLoadmore.set(!uiRefreshObservable.finishLoadmore.get());
    }

    /**
     * Events from the view model to its screen.
     */
    public static final class UIChangeLiveData {
        public final MutableLiveData<String> showDialogEvent = new MutableLiveData<>();
        public final MutableLiveData<Void> dismissDialogEvent = new MutableLiveData<>();
        /** {Class, Bundle} */
        public final MutableLiveData<Object[]> startActivityEvent = new SingleEvent<>();
        /** {canonical name of the fragment, Bundle} */
        public final MutableLiveData<Object[]> startContainerActivityEvent = new SingleEvent<>();
        public final MutableLiveData<Void> finishEvent = new MutableLiveData<>();
        /** a LoadingLayout status */
        public final MutableLiveData<Integer> loadingStatusEvent = new MutableLiveData<>();
    }

    /**
     * Delivers each value set once only, not again to an observer that comes back later.
     */
    private static final class SingleEvent<T> extends MutableLiveData<T> {
        private final AtomicBoolean pending = new AtomicBoolean(false);

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (pending.compareAndSet(true, false)) {
                        observer.onChanged(t);
                    }
                }
            });
        }

        @Override
        public void setValue(T value) {
            pending.set(true);
            super.setValue(value);
        }
    }

    /**
     * List events: each change of finishRefreshing / finishLoadmore / setNoMore is one event.
     */
    public static final class UIRefreshObservable {
        public final ObservableBoolean finishRefreshing = new ObservableBoolean();
        public final ObservableBoolean finishLoadmore = new ObservableBoolean();
        public final ObservableBoolean setNoMore = new ObservableBoolean();
        public final MutableLiveData<Integer> isFootLayout = new MutableLiveData<>();
        public final MutableLiveData<TokenCodeBean> tokenLiveData = new MutableLiveData<>();
    }
}

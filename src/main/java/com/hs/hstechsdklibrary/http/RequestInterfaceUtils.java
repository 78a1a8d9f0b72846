/*
 * Runs a prepared Retrofit Observable and reports its progress to an INetWork. getLifeCycle binds
 * the Observable to the given lifecycle and applies the RxUtils scheduler and exception
 * transformers. It calls getDataStart on subscription, then getDataSuccess with the body and type,
 * getDataFail with the error message, or getDataEnd on completion. getDataEnd follows only
 * success, because RxJava delivers either an error or a completion, never both.
 */
package com.hs.hstechsdklibrary.http;

import com.hs.hstechsdklibrary.http.base.ResponseThrowable;
import com.hs.hstechsdklibrary.mvvmcommon.base.INetWork;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public class RequestInterfaceUtils {
    /**
     * All calls share this flag: getLifeCycle writes it and the subscription callback reads it, so
     * overlapping requests see whichever value was written last.
     */
    private static boolean isShowProgress = true;

    public static void getLifeCycle(Observable<ResponseBody> requestObservable,
                                    LifecycleProvider<?> lifecycleOwner, final int type, boolean isshow, final INetWork onINetWork) {
        isShowProgress = isshow;
        requestObservable
                .compose(RxUtils.bindToLifecycle(lifecycleOwner))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(getConsumer(onINetWork))
                .subscribe(getConsumerBase(type, onINetWork), (Consumer) getResponseThrowable(onINetWork), getAction(onINetWork));
    }

    // 订阅之前处理逻辑
    private static Consumer<Disposable> getConsumer(final INetWork onINetWork) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                onINetWork.getDataStart(isShowProgress);
            }
        };
    }

    // 成功后返回的结果
    private static Consumer<ResponseBody> getConsumerBase(final int type, final INetWork onINetWork) {
        return new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody t) throws Exception {
                onINetWork.getDataSuccess(t, type);
            }
        };
    }

    // 失败后返回的错误
    private static Consumer<ResponseThrowable> getResponseThrowable(final INetWork onINetWork) {
        return new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) throws Exception {
                // The handler is passed as a raw Consumer, so an error that is not a
                // ResponseThrowable fails the cast here.
                onINetWork.getDataFail(throwable.message);

            }
        };
    }

    // 结束后最终的操作
    private static Action getAction(final INetWork onINetWork) {
        return new Action() {
            @Override
            public void run() throws Exception {
                onINetWork.getDataEnd();
            }
        };
    }
}

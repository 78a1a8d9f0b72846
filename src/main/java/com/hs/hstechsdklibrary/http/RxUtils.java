/*
 * Supplies ObservableTransformers for compose. bindToLifecycle ends the stream with the provider's
 * lifecycle, and schedulersTransformer moves the work and its results between threads.
 * exceptionTransformer maps any error through handleException to a ResponseThrowable with a code
 * and a message.
 */
package com.hs.hstechsdklibrary.http;

import com.google.gson.JsonParseException;
import com.hs.hstechsdklibrary.http.base.ResponseThrowable;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The transformers every request goes through: lifecycle binding, io/main threads, and errors
 * turned into ResponseThrowable with a text for the user.
 */
public class RxUtils {

    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider<?> lifecycle) {
        // RxLifecycle completes the stream at the lifecycle event that matches the one it was
        // bound in, e.g. destroy for create.
        return lifecycle.bindToLifecycle();
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The request runs on the io pool, and its results arrive on the main thread,
                // where views may be touched.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Values pass unchanged; only an error is swapped for its mapped form.
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) {
                        return Observable.error(handleException(throwable));
                    }
                });
            }
        };
    }

    private static ResponseThrowable handleException(Throwable e) {
        // Errors already mapped pass as they are, so applying the transformer twice keeps the
        // first code.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // The code is the HTTP status; unlisted statuses keep it in the text, e.g. 500 ends
            // with "(500)".
            switch (code) {
                case 404:
                    return new ResponseThrowable(e, code, "资源不存在");
                case 408:
                    return new ResponseThrowable(e, code, "服务器执行超时");
                case 503:
                    return new ResponseThrowable(e, code, "服务器不可用");
                default:
                    return new ResponseThrowable(e, code, "网络错误(" + code + ")");
            }
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            // Codes 1000 to 1003 are local, not HTTP statuses; 1001 covers Gson and org.json parse
            // failures.
            return new ResponseThrowable(e, 1001, "解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, 1002, "连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, 1003, "连接失败");
        }
        // Anything not matched above gets 1000.
        return new ResponseThrowable(e, 1000, "未知错误");
    }
}

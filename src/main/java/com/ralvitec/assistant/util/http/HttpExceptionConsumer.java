/*
 * RxJava error consumer that sorts failures. A Retrofit HttpException, raised for a non-2xx
 * response, goes to doHttpError with its status code and message. Any other failure, such as a
 * network error, goes to doOtherError, and subclasses implement both.
 */
package com.ralvitec.assistant.util.http;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

/**
 * @Description 统一处理异常情况
 */
public abstract class HttpExceptionConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            doHttpError(httpException.code(), httpException.message());
        } else {
            doOtherError(throwable);
        }
    }

    protected abstract void doHttpError(int code, String message);

    protected abstract void doOtherError(Throwable throwable);
}

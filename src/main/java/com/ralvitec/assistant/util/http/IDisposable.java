package com.ralvitec.assistant.util.http;

import io.reactivex.disposables.Disposable;

/**
 * @Description 封装RxJava的Disposable的操作，管理dispose的操作
 */
public interface IDisposable {
    /**
     * 添加Disposable
     *
     * @param disposable
     */
    void addDisposable(Disposable disposable);

    /**
     * 取消所有的Disposable
     */
    void removeDisposable();
}

/*
 * Base RxJava observer tied to an Android Lifecycle: it disposes itself when the owner reaches
 * ON_DESTROY, and routes every error to handleError as an ApiException before calling onComplete.
 */
package com.albevik.base.subscriber;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.observers.DisposableObserver;

import exception.ApiException;

/**
 * 通过生命周期控制
 */
public abstract class LifecyclerSubscriber<T> extends DisposableObserver<T> implements LifecycleObserver {

    public LifecyclerSubscriber(Lifecycle lifecycle) {
        // With a null lifecycle the observer is never disposed automatically.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onNext(T t) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestory() {
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            handleError((ApiException) e);
        } else {
            handleError(ApiException.fromThrowable(e));
        }
        // onComplete also runs after an error, so end-of-request work placed there runs for both
        // outcomes.
        onComplete();
    }

    public abstract void handleError(ApiException ex);

}

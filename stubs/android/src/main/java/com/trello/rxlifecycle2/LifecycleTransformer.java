// Stands in for RxLifecycle's LifecycleTransformer (com.trello.rxlifecycle2): only what the app reaches.
package com.trello.rxlifecycle2;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;

/** Completes the stream (and cancels its upstream) as soon as the lifecycle end signal fires. */
public final class LifecycleTransformer<T> implements FlowableTransformer<T, T> {
    private final Observable<?> end;

    public LifecycleTransformer(Observable<?> end) {
        this.end = end;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.takeUntil(end.take(1).toFlowable(BackpressureStrategy.LATEST));
    }
}

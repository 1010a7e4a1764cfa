// Stands in for RxLifecycle's RxAppCompatActivity (com.trello.rxlifecycle2): only what the app reaches.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.subjects.BehaviorSubject;

/** An AppCompatActivity whose bound streams complete when it is destroyed. */
public abstract class RxAppCompatActivity extends AppCompatActivity implements LifecycleProvider {
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(destroyed);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(true);
        super.onDestroy();
    }
}

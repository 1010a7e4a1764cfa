// Stands in for RxLifecycle's LifecycleProvider (com.trello.rxlifecycle2): only what the app reaches.
package com.trello.rxlifecycle2;

/** Something with a lifecycle whose end stops the streams bound to it. */
public interface LifecycleProvider {
    <T> LifecycleTransformer<T> bindToLifecycle();
}

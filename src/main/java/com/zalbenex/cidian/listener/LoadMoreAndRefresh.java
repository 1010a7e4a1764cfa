/*
 * Callback contract with one method, onRefresh, for implementers to run on refresh.
 */
package com.zalbenex.cidian.listener;

public interface LoadMoreAndRefresh {
    void onRefresh();
}

// Stands in for SmartRefreshLayout's RefreshLayout interface (the served release is built on the old support library).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}

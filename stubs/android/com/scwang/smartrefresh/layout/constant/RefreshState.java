// Stand-in for SmartRefreshLayout 1.1.x, which Maven Central does not serve: the states the stand-in passes.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, RefreshFinish, Loading, LoadFinish
}

// Stand-in for SmartRefreshLayout 1.1.x, which Maven Central does not serve: the header type only (the stand-in
// has no header view and passes null).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

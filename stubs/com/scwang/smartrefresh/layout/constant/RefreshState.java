// Stand-in for SmartRefreshLayout 1.x's RefreshState (no constant of it is used).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
}

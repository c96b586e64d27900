// Stand-in for SmartRefreshLayout's refresh listener (obfuscated interface
// com.scwang.smartrefresh.layout.d.c): called when a refresh starts.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface c {
    void a(SmartRefreshLayout layout);
}

// Stand-in for SmartRefreshLayout's load-more listener (obfuscated interface
// com.scwang.smartrefresh.layout.d.a_2): called when loading the next page starts.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface a_2 {
    void a(SmartRefreshLayout layout);
}

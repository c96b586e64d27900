/*
 * Adapts a Kotlin lambda into a Runnable for one chained call and returns that call's handle.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import io.a.a.b_2

/**
 * 描述：将 [run] 包装为 Runnable，指定调度器后订阅执行，返回订阅句柄
 */
fun runOnBackground(run: () -> Unit): b_2 {
    return io.a.a_2.a(Runnable { run.invoke() }).a(io.a.f.a_2.a()).a()
}

/*
 * Holds deferred no-argument tasks until runAll invokes them in insertion order and then empties
 * the list.
 */
package com.cylaria.abroad.abroadlive.gate

object PendingTaskQueue {
    private val pendingTasks = ArrayList<() -> Unit>()
    fun runAll() = pendingTasks.forEach(Function0<Unit>::invoke).also { pendingTasks.clear() }
    fun enqueue(task: () -> Unit) {
        pendingTasks.add(task)
    }
}

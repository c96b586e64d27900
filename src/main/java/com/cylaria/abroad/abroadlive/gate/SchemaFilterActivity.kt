/*
 * Handles an incoming deep-link URI according to its urlType query parameter. intoLiveRoom opens a
 * room by anchorId, intoGameRoom opens an entertainment room for the game looked up by gameId, and
 * any other URI is routed through ARouter. Each action goes through runOrDefer. runOrDefer runs
 * the action at once while ActivityStack has activities; otherwise it queues the action in
 * PendingTaskQueue and starts the app, and MainActivity.onNewIntent later drains that queue.
 */
package com.cylaria.abroad.abroadlive.gate

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack

class SchemaFilterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data

        if (uri.getQueryParameter("urlType") == "intoLiveRoom") {
            // A missing anchorId finishes the activity and returns before any task is created, and
            // gameId is handled the same way below.
            uri.getQueryParameter("anchorId")?.let { id ->
                runOrDefer {
                    RoomNavigator.enterRoomById(this, id, true)
                }
            } ?: run { finish(); return }
        } else if (uri.getQueryParameter("urlType") == "intoGameRoom") {
            uri.getQueryParameter("gameId")?.let { id ->
                val game = SessionBean.findGameBeanById(id)
                runOrDefer {
                    RoomNavigator.enterEntertainmentRoom(this, game)
                }
            } ?: run { finish(); return }
        } else {
            runOrDefer {
                ARouter.getInstance()
                        .build(uri)
                        .also { post ->
                            uri.queryParameterNames.forEach {
                                // Every query parameter becomes a string extra, so a query of
                                // a=1&b=2 delivers extras a to "1" and b to "2".
                                post.withString(it, uri.getQueryParameter(it))
                            }
                        }
                        .navigation()
            }
        }
        // The activity only relays the link, so it closes right after the action has run or been
        // queued.
        finish()
    }

    // Runs the task right away when the app is already running, otherwise queues it and launches the app
    private fun runOrDefer(task: () -> Unit) {
        when {
            // An empty stack means no screen of the app is open, so the task waits in the queue
            // until MainActivity.onNewIntent calls runAll.
            ActivityStack.activities.isNotEmpty() -> task()
            else                                  -> {
                PendingTaskQueue.enqueue(task)
                startActivity(packageManager.getLaunchIntentForPackage(packageName))
            }
        }
    }
}

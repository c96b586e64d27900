/*
 * Performs fragment add, replace and show/hide transactions, but none runs at call time: each
 * public method wraps its work in a Runnable that runWhenReady queues on the application's
 * PageManager session. Fragments are tagged with their class name, and every transaction is
 * committed with commitAllowingStateLoss. The companion finds fragments again, either by tag or by
 * scanning the manager's list for an exact class-name match.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.Log
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager

class FragmentSwitcher {

    fun addFragments(fm: FragmentManager, containerId: Int, showIndex: Int, vararg tos: Fragment) {
        runWhenReady(fm, Runnable {
            val transaction = fm.beginTransaction()
            // Everything is added in one transaction and each fragment not at showIndex is hidden:
            // for three fragments with showIndex 1, fragments 0 and 2 start hidden, and an
            // out-of-range index hides them all.
            tos.forEachIndexed { index, fragment ->
                val tag = fragment.javaClass.name
                // The class name is the tag, so two fragments of the same class share it.
                transaction.add(containerId, fragment, tag)
                if (index != showIndex)
                    transaction.hide(fragment)
            }
            commit(transaction)
        })
    }

    fun replaceFragment(fm: FragmentManager, containerId: Int, to: Fragment) {
        runWhenReady(fm, Runnable {
            val tag = to.javaClass.name
            // The fragment currently in the container is replaced; with none there, this adds
            // with the open transition.
            addOrReplace(fm, containerId, fm.findFragmentById(containerId), to, tag)
        })
    }

    fun showHide(fm: FragmentManager, showFragment: Fragment, hideFragment: Fragment) {
        runWhenReady(fm, Runnable {
            switchFragment(fm, showFragment, hideFragment)
        })
    }


    private fun addOrReplace(manager: FragmentManager, containerId: Int, currentFragment: Fragment?, to: Fragment, tag: String) {
        val transaction = manager.beginTransaction()
        if (currentFragment == null) {
            transaction.add(containerId, to, tag)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        } else {
            transaction.replace(containerId, to, tag)

        }
        commit(transaction)
    }

    private fun switchFragment(manager: FragmentManager, showFragment: Fragment, hideFragment: Fragment?) {
        // Showing and hiding the same fragment would cancel out, so no transaction is made.
        if (showFragment === hideFragment) return
        val transaction = manager.beginTransaction().show(showFragment)
        // Without a fragment to hide, every other fragment the manager holds is hidden.
        if (hideFragment == null) {
            fragmentsOf(manager)?.forEach { other ->
                if (other != showFragment) {
                    transaction.hide(other)
                }
            }
        } else {
            transaction.hide(hideFragment)
        }
        commit(transaction)
    }

    /**
     * The caller returns before the transaction is built; a null manager only logs a warning.
     */
    private fun runWhenReady(manager: FragmentManager?, runnable: Runnable) {
        if (manager == null) {
            Log.w(TAG, "FragmentManager is null, skip the action!")
            return
        }
        PageManager.getSession(WelraroApplication.getApplication()).enqueue(runnable)
    }

    private val TAG = "FragmentUtils"

    private fun commit(transaction: FragmentTransaction) {
        transaction.commitAllowingStateLoss()
    }

    companion object FragmentFinder {

        /**
         * With a tag this is a plain findFragmentByTag; without one the class name must be equal,
         * so a subclass instance does not match.
         */
        fun <T : Fragment> findFragment(fragmentClass: Class<T>, tag: String?, fragmentManager: FragmentManager): T? {
            return if (tag == null) {
                val fragmentListOf = fragmentsOf(fragmentManager)
                if (fragmentListOf != null) {
                    // Scanning from the end returns the last matching fragment in the list.
                    for (i in fragmentListOf.size - 1 downTo 0) {
                        val fragment = fragmentListOf[i]
                        if (fragment.javaClass.name == fragmentClass.name) {
                            return fragment as T
                        }
                    }
                    return null
                }
                null
            } else {
                fragmentManager.findFragmentByTag(tag) as T?
            }
        }

        private fun fragmentsOf(manager: FragmentManager) =  manager.fragments

    }


}

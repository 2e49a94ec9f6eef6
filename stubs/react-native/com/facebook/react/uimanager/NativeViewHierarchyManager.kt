// Stand-in for the React Native SDK, which Maven Central does not serve: resolves React view tags to Android views.
package com.facebook.react.uimanager

import android.view.View

/**
 * Looks up the Android view that a React tag names; null when no such view is mounted.
 */
class NativeViewHierarchyManager(private val views: Map<Int, View>) {
    fun resolveView(tag: Int): View? = views[tag]
}

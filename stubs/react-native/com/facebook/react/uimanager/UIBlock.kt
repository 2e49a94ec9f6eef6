// Stand-in for the React Native SDK, which Maven Central does not serve: work queued to run against the mounted view hierarchy.
package com.facebook.react.uimanager

/**
 * Runs on the UI thread with access to the mounted views.
 */
interface UIBlock {
    fun execute(nativeViewHierarchyManager: NativeViewHierarchyManager?)
}

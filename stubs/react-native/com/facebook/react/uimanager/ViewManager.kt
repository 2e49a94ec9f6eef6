// Stand-in for the React Native SDK, which Maven Central does not serve: creates the native views a JavaScript component names.
package com.facebook.react.uimanager

import android.content.Context
import android.view.View

/**
 * Makes native views of one kind for JavaScript; [getName] is the component name JS uses.
 */
abstract class ViewManager<T : View, C> {
    abstract fun getName(): String
    abstract fun createViewInstance(context: Context): T
}

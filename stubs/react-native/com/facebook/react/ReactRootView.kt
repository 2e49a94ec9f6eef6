// Stand-in for the React Native SDK, which Maven Central does not serve: the Android view a React
// component renders into. Without a JavaScript engine it shows a screen component's name and its
// initial properties as plain text; a popup host ("...PopUpView") shows nothing until it has a popup.
package com.facebook.react

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Root view of one React component.
 */
class ReactRootView(context: Context) : FrameLayout(context) {

    private var instanceManager: ReactInstanceManager? = null

    /** Tag under which the root is known to the UI manager and JavaScript. */
    val rootViewTag: Int = generateViewId().also { id = it }

    /** Name of the component this view runs, null until started. */
    var jsModuleName: String? = null
        private set

    /** Initial properties given to the component. */
    var appProperties: Bundle? = null
        private set

    /**
     * Starts the named component with its initial properties: the view shows them, and the
     * component is run as soon as the React context exists.
     */
    fun startReactApplication(reactInstanceManager: ReactInstanceManager, moduleName: String, initialProperties: Bundle?) {
        instanceManager = reactInstanceManager
        jsModuleName = moduleName
        appProperties = initialProperties
        removeAllViews()
        if (!moduleName.endsWith("PopUpView")) addView(
            TextView(context).apply {
                text = describe(moduleName, initialProperties)
                contentDescription = moduleName
                gravity = Gravity.CENTER
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )
        reactInstanceManager.attachRootView(this)
    }

    /** Stops the component and clears the view. */
    fun unmountReactApplication() {
        instanceManager?.detachRootView(this)
        instanceManager = null
        removeAllViews()
    }

    private fun describe(moduleName: String, properties: Bundle?): String = buildString {
        append(moduleName)
        properties?.let { appendBundle(it, "") }
    }

    private fun StringBuilder.appendBundle(bundle: Bundle, indent: String) {
        bundle.keySet().sorted().forEach { key ->
            @Suppress("DEPRECATION")
            when (val value = bundle.get(key)) {
                is Bundle -> {
                    append('\n').append(indent).append(key).append(':')
                    appendBundle(value, "$indent  ")
                }
                is Array<*> -> append('\n').append(indent).append(key).append(" = ").append(value.contentToString())
                else -> append('\n').append(indent).append(key).append(" = ").append(value)
            }
        }
    }
}

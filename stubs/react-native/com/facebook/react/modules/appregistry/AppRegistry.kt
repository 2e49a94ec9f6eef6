// Stand-in for the React Native SDK, which Maven Central does not serve: the JavaScript module that starts a registered component.
package com.facebook.react.modules.appregistry

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.WritableMap

/**
 * JavaScript entry point that runs the component registered under appKey in a root view.
 */
interface AppRegistry : JavaScriptModule {
    fun runApplication(appKey: String, appParameters: WritableMap)
    fun unmountApplicationComponentAtRootTag(rootNodeTag: Int)
}

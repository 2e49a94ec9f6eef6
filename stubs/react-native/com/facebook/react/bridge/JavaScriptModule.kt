// Stand-in for the React Native SDK, which Maven Central does not serve: an interface whose calls go to the JavaScript side.
package com.facebook.react.bridge

/**
 * Marker of interfaces implemented on the JavaScript side; see [ReactContext.getJSModule].
 */
interface JavaScriptModule

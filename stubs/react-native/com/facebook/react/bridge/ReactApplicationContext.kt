// Stand-in for the React Native SDK, which Maven Central does not serve: the React context bound to the application.
package com.facebook.react.bridge

import android.content.Context

/**
 * React context built on the application context, handed to native modules.
 */
class ReactApplicationContext(context: Context) : ReactContext(context.applicationContext ?: context)

// Stand-in for the React Native SDK, which Maven Central does not serve: resolves view tags under the new renderer.
package com.facebook.react.fabric.interop

import android.view.View

/**
 * Looks up a mounted view by React tag under the new renderer.
 */
interface UIBlockViewResolver {
    fun resolveView(reactTag: Int): View?
}

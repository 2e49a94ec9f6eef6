// Stand-in for the React Native SDK, which Maven Central does not serve: UI block form of the new renderer.
package com.facebook.react.fabric.interop

/**
 * A block that runs against the views of the new renderer.
 */
interface UIBlock {
    fun execute(viewResolver: UIBlockViewResolver)
}

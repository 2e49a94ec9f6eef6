// Stand-in for the React Native SDK, which Maven Central does not serve: the core module that owns the mounted React views.
package com.facebook.react.uimanager

import android.os.Handler
import android.os.Looper
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the React tag of every mounted view and runs queued [UIBlock]s on the UI thread.
 */
class UIManagerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val views = ConcurrentHashMap<Int, View>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getName(): String = NAME

    /** Registers a mounted view under its React tag (its Android view id). */
    fun addView(tag: Int, view: View) {
        views[tag] = view
    }

    fun removeView(tag: Int) {
        views.remove(tag)
    }

    fun resolveView(tag: Int): View? = views[tag]

    /**
     * Queues the block; it runs on the UI thread after the current batch, with the views mounted
     * at that time.
     */
    fun addUIBlock(block: UIBlock) {
        mainHandler.post { block.execute(NativeViewHierarchyManager(HashMap(views))) }
    }

    override fun invalidate() {
        super.invalidate()
        views.clear()
    }

    companion object {
        const val NAME = "UIManager"
    }
}

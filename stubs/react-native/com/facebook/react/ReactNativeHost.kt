// Stand-in for the React Native SDK, which Maven Central does not serve: holds the app's React instance manager and its settings.
package com.facebook.react

import android.app.Application

/**
 * App-wide holder of the [ReactInstanceManager]; subclasses say which packages, JS entry module and
 * bundle asset to use.
 */
abstract class ReactNativeHost(protected val application: Application) {

    @Volatile
    private var instanceManager: ReactInstanceManager? = null

    /**
     * Created on first access with this host's settings.
     */
    val reactInstanceManager: ReactInstanceManager
        get() = instanceManager ?: synchronized(this) {
            instanceManager ?: ReactInstanceManager(
                application = application,
                packages = { getPackages() },
                useDeveloperSupport = getUseDeveloperSupport(),
                jsMainModuleName = getJSMainModuleName(),
                bundleAssetName = getBundleAssetName(),
            ).also { instanceManager = it }
        }

    fun hasInstance(): Boolean = instanceManager != null

    /** Destroys the instance manager; the next access creates a new one. */
    fun clear() {
        synchronized(this) {
            instanceManager?.destroy()
            instanceManager = null
        }
    }

    abstract fun getUseDeveloperSupport(): Boolean

    protected abstract fun getPackages(): List<ReactPackage>

    protected open fun getJSMainModuleName(): String = "index.android"

    protected open fun getBundleAssetName(): String? = "index.android.bundle"
}

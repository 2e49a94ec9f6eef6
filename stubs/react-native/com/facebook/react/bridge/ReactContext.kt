// Stand-in for the React Native SDK, which Maven Central does not serve: the Android context of a running React instance.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * Context of one React instance: gives access to its native modules and JavaScript modules, and
 * knows the activity currently hosting React views.
 */
open class ReactContext(base: Context) : ContextWrapper(base) {

    @Volatile
    private var instance: CatalystInstance? = null

    /** The activity that last resumed a React host, until it is paused or destroyed. */
    @Volatile
    var currentActivity: Activity? = null
        private set

    /** Back handler of the resumed host, used when JavaScript does not handle a back press. */
    @Volatile
    var defaultBackButtonHandler: DefaultHardwareBackBtnHandler? = null
        private set

    /**
     * The running instance; throws IllegalStateException before it is set or after destroy.
     */
    val catalystInstance: CatalystInstance
        get() = instance?.takeUnless { it.isDestroyed }
            ?: throw IllegalStateException("No active React instance for this context")

    fun initializeWithInstance(catalystInstance: CatalystInstance) {
        check(instance == null) { "React context already has an instance" }
        instance = catalystInstance
    }

    fun hasActiveReactInstance(): Boolean = instance?.isDestroyed == false

    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = catalystInstance.getJSModule(jsInterface)

    fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T? =
        instance?.getNativeModule(nativeModuleInterface)

    fun getNativeModule(moduleName: String): NativeModule? = instance?.getNativeModule(moduleName)

    fun onHostResume(activity: Activity, backButtonHandler: DefaultHardwareBackBtnHandler) {
        currentActivity = activity
        defaultBackButtonHandler = backButtonHandler
    }

    fun onHostPause(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    fun onHostDestroy(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
        if (currentActivity == null) defaultBackButtonHandler = null
    }

    fun destroyReactInstance() {
        instance?.destroy()
        currentActivity = null
        defaultBackButtonHandler = null
    }
}

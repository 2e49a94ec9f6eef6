// Stand-in for the React Native SDK, which Maven Central does not serve: creates the React
// instance (context plus native modules) and starts components in root views. There is no
// JavaScript engine: "running" a component records the AppRegistry call and the root view shows
// the component's name and initial properties.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.appregistry.AppRegistry
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Owns one React instance at a time. The context is created asynchronously on the main looper
 * (the stand-in has no JS thread); listeners hear about it once it is ready.
 */
class ReactInstanceManager(
    private val application: Application,
    private val packages: () -> List<ReactPackage>,
    val useDeveloperSupport: Boolean,
    val jsMainModuleName: String,
    val bundleAssetName: String?,
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<ReactInstanceEventListener>()
    private val rootViews = CopyOnWriteArrayList<ReactRootView>()

    @Volatile
    private var startedCreating = false

    @Volatile
    private var resumedActivity: Activity? = null

    @Volatile
    private var backButtonHandler: DefaultHardwareBackBtnHandler? = null

    /** The React context, null until creation has finished. */
    @Volatile
    var currentReactContext: ReactContext? = null
        private set

    /**
     * Where the bundle would be loaded from: the dev server's entry module, or the APK asset.
     */
    val jsBundleSource: String
        get() = if (useDeveloperSupport) "devserver:$jsMainModuleName" else "assets://${bundleAssetName ?: "$jsMainModuleName.bundle"}"

    fun addReactInstanceEventListener(listener: ReactInstanceEventListener) {
        listeners.add(listener)
    }

    fun removeReactInstanceEventListener(listener: ReactInstanceEventListener) {
        listeners.remove(listener)
    }

    fun hasStartedCreatingInitialContext(): Boolean = startedCreating

    /**
     * Starts creating the context once; later calls do nothing. Every package's native modules are
     * created for the new context.
     */
    fun createReactContextInBackground() {
        synchronized(this) {
            if (startedCreating) return
            startedCreating = true
        }
        mainHandler.post { setupContext() }
    }

    fun onHostResume(activity: Activity, defaultBackButtonHandler: DefaultHardwareBackBtnHandler) {
        resumedActivity = activity
        backButtonHandler = defaultBackButtonHandler
        currentReactContext?.onHostResume(activity, defaultBackButtonHandler)
    }

    fun onHostPause(activity: Activity) {
        if (resumedActivity === activity) resumedActivity = null
        currentReactContext?.onHostPause(activity)
    }

    fun onHostDestroy(activity: Activity) {
        if (resumedActivity === activity) resumedActivity = null
        if (resumedActivity == null) backButtonHandler = null
        currentReactContext?.onHostDestroy(activity)
    }

    /**
     * Sends the back press to JavaScript; before the context exists the host's default handler
     * takes it.
     */
    fun onBackPressed() {
        val module = currentReactContext?.getNativeModule(DeviceEventManagerModule::class.java)
        if (module != null) module.emitHardwareBackPressed() else backButtonHandler?.invokeDefaultOnBackPressed()
    }

    /** Runs the root view's component now if the context exists, otherwise once it does. */
    fun attachRootView(rootView: ReactRootView) {
        if (rootViews.addIfAbsent(rootView)) {
            currentReactContext?.let { startComponent(it, rootView) }
        }
    }

    fun detachRootView(rootView: ReactRootView) {
        if (rootViews.remove(rootView)) {
            val context = currentReactContext ?: return
            context.getNativeModule(UIManagerModule::class.java)?.removeView(rootView.rootViewTag)
            context.getJSModule(AppRegistry::class.java).unmountApplicationComponentAtRootTag(rootView.rootViewTag)
        }
    }

    /** Tears down the instance; a new one may be created afterwards. */
    fun destroy() {
        currentReactContext?.destroyReactInstance()
        currentReactContext = null
        rootViews.clear()
        startedCreating = false
    }

    private fun setupContext() {
        val context = ReactApplicationContext(application)
        val modules = packages().flatMap { it.createNativeModules(context) }
        context.initializeWithInstance(CatalystInstance(modules))
        currentReactContext = context
        resumedActivity?.let { activity -> backButtonHandler?.let { context.onHostResume(activity, it) } }
        rootViews.forEach { startComponent(context, it) }
        listeners.forEach { it.onReactContextInitialized(context) }
    }

    private fun startComponent(context: ReactContext, rootView: ReactRootView) {
        val moduleName = rootView.jsModuleName ?: return
        context.getNativeModule(UIManagerModule::class.java)?.addView(rootView.rootViewTag, rootView)
        val parameters = Arguments.createMap().apply {
            putInt("rootTag", rootView.rootViewTag)
            putMap("initialProps", Arguments.fromBundle(rootView.appProperties))
        }
        context.getJSModule(AppRegistry::class.java).runApplication(moduleName, parameters)
    }
}

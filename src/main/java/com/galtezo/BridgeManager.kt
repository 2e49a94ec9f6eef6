package com.galtezo

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.soloader.SoLoader
import com.galtezo.externalnativemodules.ExternalModule
import com.galtezo.externalnativemodules.createNativeModule
import com.galtezo.nativemodules.SharedModulesEvents
import com.galtezo.nativemodules.SharedModulesNavigation
import com.swmansion.reanimated.ReanimatedPackage
import com.nordevel.NordeVelFontManager
import java.util.concurrent.atomic.AtomicBoolean

class BridgeManager private constructor(val reactNativeHost: ReactNativeHost) {

    companion object {
        /**
         * Read only through shared or after loadReact has set initialized, so it is never touched
         * before assignment.
         */
        private lateinit var instance: BridgeManager
        internal val initialized = AtomicBoolean()

        /**
         * Null until the first loadReact call; callers must handle that case.
         */
        @JvmStatic
        internal val shared: BridgeManager? get() = if (initialized.get()) instance else null

        /**
         *  Loads the React Native framework with the given host; only the first call creates the shared instance
         */
        @JvmStatic
        fun loadReact(application: Application, reactNativeHost: ReactNativeHost): BridgeManager {
            // Lock plus the initialized flag run the host setup and SoLoader init once; later calls
            // return the first instance and ignore their host argument.
            synchronized(this) {
                if (!initialized.get()) {
                    instance = BridgeManager(reactNativeHost)
                    initialized.set(true)
                    SoLoader.init(application.applicationContext, false)
                }
                return instance
            }
        }

        /**
         * Registers the brand fonts and creates a React Native host with React Native modules registered by the bridge.
         *
         * @param application The current application
         * @param externalModules A map of external modules to register.
         *        The keys are the external modules used to find the implementation
         *        and the values are parameters passed to the implementation.
         * @param options Developer support, brand and fonts to use
         */
        @JvmStatic
        fun loadReact(application: Application, externalModules: Map<ExternalModule, Any> = emptyMap(), options: LoadReactOptions): BridgeManager {
            // Runs on every call, even when the shared instance already exists and the new host
            // below is discarded.
            NordeVelFontManager.registerFonts(
                application.applicationContext,
                options.brand,
                options.fonts.headlineFont,
                options.fonts.bodyBoldFont,
                options.fonts.bodyRegularFont
            )

            // This host is used only if no instance exists yet.
            return loadReact(application, object: ReactNativeHost(application) {
                override fun getUseDeveloperSupport(): Boolean {
                    return options.useDeveloperSupport
                }

                override fun getPackages(): MutableList<ReactPackage> {
                    val packages = PackageList(this).packages.toMutableList()
                    packages.add(BridgeReanimatedPackage())
                    packages.add(object : ReactPackage {
                        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                            return buildList {
                                // Runs after loadReact has assigned instance. Each time modules
                                // are built, the references are replaced with ones bound to the
                                // new context.
                                instance.navigationModule = SharedModulesNavigation(reactContext)
                                add(instance.navigationModule!!)

                                instance.sharedModulesEvents = SharedModulesEvents(reactContext)
                                add(instance.sharedModulesEvents!!)

                                // One native module per map entry, with the value passed through
                                // unchanged. An empty map adds nothing here.
                                addAll(externalModules.map { (module, parameter) ->
                                    module.createNativeModule(reactContext, parameter)
                                })
                            }
                        }

                        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
                            return emptyList()
                        }
                    })

                    return packages
                }

                override fun getJSMainModuleName(): String {
                    // Name of the JS entry module used when loading from the dev server.
                    return "index"
                }

                override fun getBundleAssetName(): String {
                    // Asset file the bundle is read from when the dev server is not used.
                    return "index.android.bundle"
                }
            })
        }

    }

    internal var navigationModule: SharedModulesNavigation? = null
        private set
    internal var sharedModulesEvents: SharedModulesEvents? = null
        private set
    val reactInstanceManager: ReactInstanceManager get() = reactNativeHost.reactInstanceManager
    /**
     * Valid only once the React context exists. Before that the context is null and the cast
     * throws.
     */
    val reactApplicationContext: ReactApplicationContext get() = reactNativeHost.reactInstanceManager.currentReactContext as ReactApplicationContext

    /**
     * The callback only ever receives true, on context initialization. A null callback still
     * starts the context.
     */
    fun startReactNative(callback: InitializedCallback?) = startReactNativeKotlin { callback?.invoke(it) }
    private fun startReactNativeKotlin(callback: (initialized: Boolean) -> Unit) {
        // The listener is registered before creation starts so the initialization event cannot be
        // missed.
        reactNativeHost.reactInstanceManager.addReactInstanceEventListener(object : ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) {
                callback(true)
            }
        })
        reactNativeHost.reactInstanceManager?.createReactContextInBackground()
    }

    /**
     * Reanimated package that takes its ReactInstanceManager from the shared bridge
     */
    private class BridgeReanimatedPackage: ReanimatedPackage() {
        override fun getReactInstanceManager(reactContext: ReactApplicationContext): ReactInstanceManager {
            // Uses the shared manager rather than one derived from reactContext.
            return instance.reactInstanceManager
        }
    }
}

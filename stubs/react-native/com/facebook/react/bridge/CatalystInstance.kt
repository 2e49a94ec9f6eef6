// Stand-in for the React Native SDK, which Maven Central does not serve: the running React
// instance, i.e. the registered native modules and the JavaScript side they talk to. There is no
// JavaScript engine here: the JavaScript side is the small event/call surface below, used by the
// app's own code paths and by tests in place of the bundle.
package com.facebook.react.bridge

import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One React instance: its native modules by name, the calls made into JavaScript, and the
 * JavaScript-side event listeners.
 */
class CatalystInstance(nativeModules: List<NativeModule>) {

    /**
     * A call made from native code into a JavaScript module, e.g. RCTDeviceEventEmitter.emit.
     */
    data class JSCall(val module: String, val method: String, val args: List<Any?>)

    private val modules: Map<String, NativeModule> = nativeModules.associateBy { it.getName() }
    private val calls = CopyOnWriteArrayList<JSCall>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<(Any?) -> Unit>>()

    @Volatile
    var isDestroyed: Boolean = false
        private set

    /** Names of the registered native modules, as JavaScript would look them up. */
    val nativeModuleNames: Set<String> get() = modules.keys

    /** Every call native code made into JavaScript, oldest first. */
    val jsCalls: List<JSCall> get() = calls.toList()

    fun getNativeModule(name: String): NativeModule? = modules[name]

    fun <T : NativeModule> getNativeModule(moduleClass: Class<T>): T? =
        modules.values.firstOrNull { moduleClass.isInstance(it) }?.let(moduleClass::cast)

    /**
     * JavaScript side: listens to events native code emits through RCTDeviceEventEmitter, like
     * DeviceEventEmitter.addListener. Returns a function that removes the listener.
     */
    fun addJSEventListener(eventName: String, listener: (Any?) -> Unit): () -> Unit {
        val list = listeners.getOrPut(eventName) { CopyOnWriteArrayList() }
        list.add(listener)
        return { list.remove(listener) }
    }

    /**
     * JavaScript side: calls a native module method by module and method name, the way the bundle
     * does through NativeModules. Maps and lists are passed as bridge maps and arrays, numbers as
     * JS numbers. When the method's last parameter is a [Promise], one is created, passed and
     * returned; otherwise null is returned.
     */
    fun callNativeMethod(moduleName: String, methodName: String, vararg args: Any?): PromiseImpl? {
        check(!isDestroyed) { "React instance is destroyed" }
        val module = modules[moduleName] ?: throw IllegalArgumentException("No native module named $moduleName")
        val candidates = module.javaClass.methods.filter {
            it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java)
        }
        val method = candidates.firstOrNull { it.parameterCount == args.size } ?: candidates.firstOrNull {
            it.parameterCount == args.size + 1 && it.parameterTypes.last() == Promise::class.java
        } ?: throw IllegalArgumentException("$moduleName has no method $methodName taking ${args.size} arguments")
        val promise = if (method.parameterCount == args.size + 1) PromiseImpl() else null
        val converted = args.mapIndexed { index, arg -> toParameter(method, index, arg) }
        method.invoke(module, *(if (promise != null) converted + promise else converted).toTypedArray())
        return promise
    }

    /**
     * Native side: the proxy through which native code calls a JavaScript module. Each call is
     * recorded; events emitted through RCTDeviceEventEmitter reach the JavaScript listeners.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : JavaScriptModule> getJSModule(moduleInterface: Class<T>): T =
        Proxy.newProxyInstance(moduleInterface.classLoader, arrayOf(moduleInterface)) { proxy, method, arguments ->
            when (method.name) {
                "toString" -> "JSModule(${moduleInterface.simpleName})"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === arguments?.firstOrNull()
                else -> {
                    val args = arguments?.toList().orEmpty()
                    check(!isDestroyed) { "React instance is destroyed" }
                    calls.add(JSCall(moduleInterface.simpleName, method.name, args))
                    if (moduleInterface == DeviceEventManagerModule.RCTDeviceEventEmitter::class.java && method.name == "emit") {
                        deliverEvent(args[0] as String, args.getOrNull(1))
                    }
                    null
                }
            }
        } as T

    /**
     * Tears the instance down: every module is invalidated and later calls fail.
     */
    fun destroy() {
        if (isDestroyed) return
        isDestroyed = true
        modules.values.forEach { it.invalidate() }
        listeners.clear()
    }

    private fun deliverEvent(eventName: String, data: Any?) {
        val eventListeners = listeners[eventName].orEmpty()
        if (eventName == DeviceEventManagerModule.HARDWARE_BACK_PRESS && eventListeners.isEmpty()) {
            // No JavaScript screen handles the back press, so JavaScript hands it back to native.
            callNativeMethod(DeviceEventManagerModule.NAME, "invokeDefaultBackPressHandler")
            return
        }
        eventListeners.forEach { it(data) }
    }

    private fun toParameter(method: Method, index: Int, arg: Any?): Any? {
        val type = method.parameterTypes[index]
        return when {
            arg == null -> null
            type == ReadableMap::class.java || type == WritableMap::class.java ->
                arg as? ReadableMap ?: Arguments.makeNativeMap(castMap(arg))
            type == ReadableArray::class.java || type == WritableArray::class.java ->
                arg as? ReadableArray ?: Arguments.makeNativeArray(arg as List<*>)
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (arg as Number).toInt()
            type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (arg as Number).toDouble()
            type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> (arg as Number).toFloat()
            else -> arg
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun castMap(arg: Any): Map<String, Any?> = arg as Map<String, Any?>
}

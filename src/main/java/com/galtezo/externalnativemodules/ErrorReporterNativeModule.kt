/*
 * Bridges JS error reporting to an ErrorReporterModule under the module name
 * SharedModulesErrorReporter. reportError turns the map into JSON text and decodes a
 * SerializedError before forwarding it, while reportMessage passes the string through unchanged.
 * Both run in a main-dispatcher coroutine and settle the promise with null or a rejection specific
 * to the method.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

public class ErrorReporterNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: ErrorReporterModule,
) : ReactContextBaseJavaModule(reactContext) {
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getName(): String = "SharedModulesErrorReporter"

    @ReactMethod
    public fun reportError(error: ReadableMap, promise: Promise) {
        scope.launch {
            try {
                // A malformed map throws here, before the reporter is called, and is rejected as
                // REPORT_ERROR_ERROR.
                val decoded = Json.decodeFromString<SerializedError>(JSONObject(error.toHashMap()).toString())
                externalImplementation.reportError(decoded)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("REPORT_ERROR_ERROR", e.localizedMessage, e)
            }
        }
    }

    @ReactMethod
    public fun reportMessage(message: String, promise: Promise) {
        scope.launch {
            try {
                // There is no decoding step, so only a failure in the reporter itself can reject
                // this call.
                externalImplementation.reportMessage(message)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("REPORT_MESSAGE_ERROR", e.localizedMessage, e)
            }
        }
    }
}

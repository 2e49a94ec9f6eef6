/*
 * Exposes the shared-URL operations to React Native JavaScript as SharedModulesSharedURLs and
 * hands each one to the injected SharedURLsModule. Each bridge method starts a coroutine on the
 * main dispatcher and runs the suspend call on the IO dispatcher. It then resolves the promise
 * with the result, or rejects it with code SHARED_URLS_ERROR.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharedURLsNativeModule(
  reactContext: ReactApplicationContext,
  private val externalImplementation: SharedURLsModule
)
  : ReactContextBaseJavaModule(reactContext) {
  /**
   * All bridge calls share this main-dispatcher scope. Because launch returns at once, the calling
   * thread does not wait for the suspend call.
   */
  private val scope = CoroutineScope(Dispatchers.Main)

  override fun getName() = "SharedModulesSharedURLs"

  @ReactMethod
  fun getSavedURLs(promise: Promise) {
    scope.launch {
      try {
        val res = withContext(Dispatchers.IO) {
          externalImplementation.getSavedURLs()
        }
        // Only the url field of each response is copied, so JavaScript gets an array of objects
        // with a single url key; an empty result gives an empty array.
        val urls = Arguments.createArray()
        for (element in res) {
          val sharedUrl = Arguments.createMap()
          sharedUrl.putString("url", element.url)
          urls.pushMap(sharedUrl)
        }
        promise.resolve(urls)
      } catch (err: Exception) {
        promise.reject("SHARED_URLS_ERROR", "[SharedModulesSharedURLs] Error processing getSavedURLs request: ${err.message}", err)
      }
    }
  }

  @ReactMethod
  fun clearSharedURLs(promise: Promise) {
    scope.launch {
      try {
        val res = withContext(Dispatchers.IO) {
          externalImplementation.clearSharedURLs()
        }
        promise.resolve(res)
      } catch (err: Exception) {
        promise.reject("SHARED_URLS_ERROR", "[SharedModulesSharedURLs] Error processing clearSharedURLs request: ${err.message}", err)
      }
    }
  }

  @ReactMethod
  fun hasSharedURLs(promise: Promise) {
    scope.launch {
      try {
        val res = withContext(Dispatchers.IO) {
          externalImplementation.hasSharedURLs()
        }
        promise.resolve(res)
      } catch (err: Exception) {
        promise.reject("SHARED_URLS_ERROR", "[SharedModulesSharedURLs] Error processing hasSharedURLs request: ${err.message}", err)
      }
    }
  }
}

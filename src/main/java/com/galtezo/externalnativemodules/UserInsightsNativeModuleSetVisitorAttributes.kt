/*
 * Extension on UserInsightsNativeModule that passes visitor attributes to updateVisitorAttributes
 * on the IO dispatcher, then resolves the promise with null or rejects with USER_INSIGHTS_ERROR.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserInsightsNativeModule.setVisitorAttributes(attributes: ReadableMap, promise: Promise) {
  try {
    // Every value is turned into text, so a null attribute becomes "null".
    val attributesMap = attributes.toHashMap().mapValues { it.value.toString() }
    withContext(Dispatchers.IO) {
      updateVisitorAttributes(
        attributesMap
      )
    }
    promise.resolve(null)
  } catch (err: Exception) {
    promise.reject("USER_INSIGHTS_ERROR", "[UserInsights] Error processing setVisitorAttributes request: ${err.message}", err)
  }
}

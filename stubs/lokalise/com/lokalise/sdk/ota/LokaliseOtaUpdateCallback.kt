// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: the listener of OTA updates.
package com.lokalise.sdk.ota

interface LokaliseOtaUpdateCallback {
    fun onUpdated(oldBundleId: Long, newBundleId: Long)
    fun onUpdateNotNeeded()
    fun onUpdateFailed(error: LokaliseOtaUpdateErrorType)
    fun onUpdateFailedNotEnoughSpace()
}

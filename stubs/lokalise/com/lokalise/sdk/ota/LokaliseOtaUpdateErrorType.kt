// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: why an OTA update failed.
package com.lokalise.sdk.ota

enum class LokaliseOtaUpdateErrorType {
    NOT_INITIALIZED,
    NETWORK,
    UNKNOWN,
}

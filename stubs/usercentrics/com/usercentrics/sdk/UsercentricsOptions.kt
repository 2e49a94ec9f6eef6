// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: the SDK set-up.
package com.usercentrics.sdk

data class UsercentricsOptions(val settingsId: String, val consentMediation: Boolean = false)

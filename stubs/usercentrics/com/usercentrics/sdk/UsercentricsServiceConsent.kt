// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: one service's consent.
package com.usercentrics.sdk

data class UsercentricsServiceConsent(
    val templateId: String,
    val status: Boolean,
    val dataProcessor: String = templateId,
)

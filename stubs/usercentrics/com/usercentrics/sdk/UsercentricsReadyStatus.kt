// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: the SDK's state once ready.
package com.usercentrics.sdk

data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
)

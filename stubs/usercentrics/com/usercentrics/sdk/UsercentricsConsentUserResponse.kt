// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: the user's answer on a banner.
package com.usercentrics.sdk

data class UsercentricsConsentUserResponse(
    val userInteraction: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String = "",
)

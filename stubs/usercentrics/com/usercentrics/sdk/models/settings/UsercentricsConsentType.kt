// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: how a consent was given.
package com.usercentrics.sdk.models.settings

enum class UsercentricsConsentType { EXPLICIT, IMPLICIT }

// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: what the user did on a banner.
package com.usercentrics.sdk

enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }

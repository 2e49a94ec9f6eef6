// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: banner styling.
package com.usercentrics.sdk

data class GeneralStyleSettings(val shouldBlurBackground: Boolean = false)

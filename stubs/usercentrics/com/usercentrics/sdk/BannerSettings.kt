// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: banner settings.
package com.usercentrics.sdk

data class BannerSettings(val generalStyleSettings: GeneralStyleSettings? = null)

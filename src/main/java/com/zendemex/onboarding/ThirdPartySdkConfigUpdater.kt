package com.zendemex.onboarding

/**
 * Tells the third-party SDKs that keep a copy of the country configuration (tracking, consent,
 * translations) that the app switched to another country.
 */
interface ThirdPartySdkConfigUpdater {
    fun onConfigurationChanged()
}

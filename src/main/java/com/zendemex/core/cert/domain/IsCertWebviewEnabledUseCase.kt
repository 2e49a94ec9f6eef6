package com.zendemex.core.cert.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether ingredients are reported (for credit) on the web page rather than on the app's own
 * self-reporting screen.
 */
class IsCertWebviewEnabledUseCase @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun get(): Single<Boolean> = Single.fromCallable { featureFlagProvider.isEnabled(FLAG_KEY) }

    private companion object {
        const val FLAG_KEY = "cert_webview"
    }
}

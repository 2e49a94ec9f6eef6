package com.zendemex.appreview.domain.provider

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/** Whether the app may ask for a store review at all. */
class IsAppReviewEnabled @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    operator fun invoke(): Boolean = featureFlagProvider.isEnabled(FLAG_KEY)

    private companion object {
        const val FLAG_KEY = "app_review"
    }
}

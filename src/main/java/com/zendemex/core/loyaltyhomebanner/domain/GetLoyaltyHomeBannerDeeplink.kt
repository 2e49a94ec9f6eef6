package com.zendemex.core.loyaltyhomebanner.domain

import com.zendemex.buildconfig.BuildConfigProvider
import javax.inject.Inject

/**
 * Where the loyalty home banner leads: the deep link of the loyalty screen, which opens the
 * customer's loyalty experience.
 */
class GetLoyaltyHomeBannerDeeplink @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
) {
    fun get(): String = "${buildConfigProvider.brand}://$LOYALTY_PATH"

    private companion object {
        const val LOYALTY_PATH = "loyalty"
    }
}

package com.zendemex.core.loyaltyhomebanner.domain

import com.zendemex.buildconfig.BuildConfigProvider
import javax.inject.Inject

/**
 * Where the loyalty home banner leads: the deep link of the loyalty screen, which opens the
 * customer's loyalty experience (the program's tab, or the challenge hub), as the challenge
 * banner's link does.
 */
class GetLoyaltyHomeBannerDeeplink @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
) {
    fun get(): String = "${buildConfigProvider.brand}://$LOYALTY_PATH"

    private companion object {
        const val LOYALTY_PATH = "loyalty-challenge"
    }
}

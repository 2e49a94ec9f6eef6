package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.flag.FlagsRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The home top banners the customer closed, kept on the device: a closed banner is not shown
 * again.
 */
class TopBannerLocalProvider @Inject constructor(
    private val flagsRepository: FlagsRepository,
) {

    fun registerDismiss(bannerIdentifier: String) {
        val dismissed = flagsRepository.observe(DISMISSED_BANNERS, "", persistent = true).blockingFirst()
        flagsRepository.update(DISMISSED_BANNERS, "$dismissed$bannerIdentifier$SEPARATOR", persistent = true)
    }

    /** The identifiers of the closed banners, again after each close. */
    fun observeDismissed(): Observable<Set<String>> =
        flagsRepository.observe(DISMISSED_BANNERS, "", persistent = true)
            .map { it.split(SEPARATOR).filter(String::isNotEmpty).toSet() }

    private companion object {
        const val DISMISSED_BANNERS = "HomeDismissedTopBanners"
        const val SEPARATOR = "\n"
    }
}

/*
 * Adjusts a list of home banners for the referral top banner. For inactive subscriptions, on any
 * lookup error, or when the show flag is false, every banner whose campaign category matches the
 * constant is removed. Otherwise each matching banner is rebuilt by the factory from the referral
 * credit and translation. Three lookups run on the IO scheduler and are zipped before the list is
 * transformed. Non-matching banners pass through unchanged and keep their order.
 */
package com.zendemex.features.legacy.features.helloshare.banner.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.usecase.GetCDPDiscountSchemeTranslationUseCase
import com.zendemex.core.hellofriends.domain.usecase.GetReferralCreditByCountryUseCase
import com.zendemex.core.hellofriends.domain.usecase.ShouldShowDynamicEntryPointUseCase
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.features.home.domain.mappers.LearnHelloShareBannerFactory
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class UpdateLearnHelloShareBannerSegmentUseCase @Inject constructor(
    private val getReferralCreditByCountryUseCase: GetReferralCreditByCountryUseCase,
    private val getCDPDiscountSchemeTranslationUseCase: GetCDPDiscountSchemeTranslationUseCase,
    private val shouldShowDynamicEntryPointUseCase: ShouldShowDynamicEntryPointUseCase,
    private val learnHelloShareBannerFactory: LearnHelloShareBannerFactory,
) : ObservableUseCase<UpdateLearnHelloShareBannerSegmentUseCase.Params, List<HomeBannerRaw>> {

    override fun observe(params: Params): Observable<List<HomeBannerRaw>> {
        // Returns early without subscribing to any lookup, so a single filtered list is emitted.
        if (!params.isSubscriptionActive) return Observable.just(removeHelloShareTopBanner(params.bannerList))
        // zip waits for one item from each source before combining them, and each source has its
        // own subscribeOn, so they can run concurrently. The onErrorReturn turns a failure in any
        // of them into the filtered list, so the caller always receives a list rather than an
        // error.
        return Observable.zip(
            getReferralCreditByCountryUseCase.get(true).toObservable().subscribeOn(Schedulers.io()),
            getCDPDiscountSchemeTranslationUseCase.get(Unit).toObservable().subscribeOn(Schedulers.io()),
            shouldShowDynamicEntryPointUseCase.get(Unit).toObservable().subscribeOn(Schedulers.io()),
            { referralCredit, referralTranslation, shouldShowRafBanner ->
                showOrHideHelloShareTopBanner(params.bannerList, shouldShowRafBanner, referralCredit, referralTranslation)
            }
        ).onErrorReturn { removeHelloShareTopBanner(params.bannerList) }
    }

    private fun showOrHideHelloShareTopBanner(
        bannerList: List<HomeBannerRaw>,
        shouldShowRafBanner: Boolean,
        referralCredit: ReferralCredit,
        referralTranslation: CDPDiscountSchemeTranslation
    ): List<HomeBannerRaw> {
        return if (shouldShowRafBanner) {
            // Maps rather than filters, so size and order are kept: for [A, matching, B] the
            // result is [A, rebuilt, B].
            bannerList.map { updateHelloShareTopBanner(it, referralCredit, referralTranslation) }
        } else {
            removeHelloShareTopBanner(bannerList)
        }
    }

    private fun updateHelloShareTopBanner(
        homeBannerRaw: HomeBannerRaw,
        referralCredit: ReferralCredit,
        referralTranslation: CDPDiscountSchemeTranslation,
    ): HomeBannerRaw = when (homeBannerRaw.campaignCategory) {
        HELLOSHARE_BANNER_CAMPAIGN_CATEGORY -> {
            // Only banners whose category equals the constant reach the factory; every other
            // banner is returned as the same instance.
            learnHelloShareBannerFactory.apply(homeBannerRaw, referralCredit, referralTranslation)
        }
        else -> homeBannerRaw
    }

    private fun removeHelloShareTopBanner(bannerList: List<HomeBannerRaw>): List<HomeBannerRaw> {
        // The comparison is exact and case-sensitive. Every duplicate match is dropped, and an
        // empty list gives an empty list.
        return bannerList.filter { it.campaignCategory != HELLOSHARE_BANNER_CAMPAIGN_CATEGORY }
    }

    /**
     * When isSubscriptionActive is false, all three lookups are skipped.
     */
    data class Params(val bannerList: List<HomeBannerRaw>, val isSubscriptionActive: Boolean)

    companion object {
        private const val HELLOSHARE_BANNER_CAMPAIGN_CATEGORY = "RAF-TopBanner"
    }
}

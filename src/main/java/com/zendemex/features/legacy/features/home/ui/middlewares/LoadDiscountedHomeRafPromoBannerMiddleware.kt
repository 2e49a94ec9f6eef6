/*
 * Builds the referral promo banner for the home screen. A referral credit is fetched first. When
 * it equals ReferralCredit.EMPTY, an empty banner is shown and the translation is never requested.
 * Otherwise the discount scheme translation is fetched, and getUpdatedHomeRafPromoBanner picks the
 * configured banner with campaign category "RAF", maps the credit to promo text, lets CDP
 * translation data take over that text when present, and writes the result into the banner's
 * headline and message. Both paths emit exactly one ShowHomeRafPromoBanner that carries the
 * intent's isActive and reactivation flags unchanged.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.usecase.GetCDPDiscountSchemeTranslationUseCase
import com.zendemex.core.hellofriends.domain.usecase.GetHomeRafPromoBannerCreditUseCase
import com.zendemex.core.hellofriends.ui.mapper.HomeRafPromoBannerCDPMapper
import com.zendemex.core.hellofriends.ui.mapper.HomeRafPromoBannerMapper
import com.zendemex.core.hellofriends.ui.model.HomeRafPromoBanner
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.LoadHomeRafPromoBanner
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.ShowHomeRafPromoBanner
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadDiscountedHomeRafPromoBannerMiddleware @Inject constructor(
    private val homeRafPromoBannerMapper: HomeRafPromoBannerMapper,
    private val homeRafPromoBannerCDPMapper: HomeRafPromoBannerCDPMapper,
    private val getHomeRafPromoBannerCreditUseCase: GetHomeRafPromoBannerCreditUseCase,
    private val getCDPDiscountSchemeTranslationUseCase: GetCDPDiscountSchemeTranslationUseCase
) : BaseMviMiddleware<LoadHomeRafPromoBanner, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<out LoadHomeRafPromoBanner> = LoadHomeRafPromoBanner::class.java

    override fun processIntent(intent: LoadHomeRafPromoBanner, state: HomeState): Observable<HomeIntents> =
        getHomeRafPromoBannerCreditUseCase.get(Unit).flatMapObservable { referralCredit ->
            if (referralCredit == ReferralCredit.EMPTY) {
                Observable.just(
                    ShowHomeRafPromoBanner(
                        homeBanner = HomeBanner.EMPTY,
                        isActive = intent.isActive,
                        isReactivationBannerEnabled = intent.isReactivationBannerEnabled
                    )
                )
            } else {
                // The translation request is nested inside the credit result so both values are in
                // scope when the banner is built. An error from either call ends the stream with
                // that error.
                getCDPDiscountSchemeTranslationUseCase.get(Unit).flatMapObservable { translation ->
                    val promoBanner = getUpdatedHomeRafPromoBanner(
                        segment = intent.bannerSegment,
                        referralCredit = referralCredit,
                        discountTranslation = translation
                    )
                    Observable.just(
                        ShowHomeRafPromoBanner(
                            homeBanner = promoBanner,
                            isActive = intent.isActive,
                            isReactivationBannerEnabled = intent.isReactivationBannerEnabled
                        )
                    )
                }
            }
        }

    override fun getErrorHandler(throwable: Throwable): HomeIntents {
        return HomeIntents.Error(throwable)
    }

    /**
     * Returns HomeBanner.EMPTY when the segment has no banner in the "RAF" campaign category, even
     * when a credit and a translation are available. Mapping runs only after a matching banner is
     * found.
     */
    internal fun getUpdatedHomeRafPromoBanner(
        segment: Segment.Promotional,
        referralCredit: ReferralCredit,
        discountTranslation: CDPDiscountSchemeTranslation
    ): HomeBanner {
        // Only the first match counts. For banners with categories ["X", "RAF", "RAF"], the second
        // entry is used and the third is ignored. The comparison is exact and case-sensitive.
        val homeBanner = segment.homeBanner.firstOrNull {
            it.homeBannerCampaign.campaignCategory == "RAF"
        }

        if (homeBanner != null) {
            // The credit-only mapping is always computed, because it is both the fallback text and
            // an input to the CDP mapper.
            val originalHomeRafPromoBanner = homeRafPromoBannerMapper.apply(referralCredit)

            // Any translation that is not Data falls back to the credit-only text, whatever other
            // subtypes exist.
            val updatedHomeRafPromoBanner = when (discountTranslation) {
                is CDPDiscountSchemeTranslation.Data -> homeRafPromoBannerCDPMapper.apply(
                    promoBanner = discountTranslation.promoBanner,
                    referralCredit = referralCredit,
                    originalHomeRafPromoBanner = originalHomeRafPromoBanner
                )

                else -> originalHomeRafPromoBanner
            }
            // The chosen banner keeps its campaign and all other settings; only its text is
            // replaced.
            return getHomeBanner(homeBanner, updatedHomeRafPromoBanner)
        }
        return HomeBanner.EMPTY
    }

    private fun getHomeBanner(
        homeBanner: HomeBanner,
        promoBanner: HomeRafPromoBanner
    ): HomeBanner {
        // Everything else on the configured banner is kept. Both headline and message arguments
        // become a single-element list holding the discount credit.
        val updatedHomeBannerText = homeBanner.homeBannerText.copy(
            headline = promoBanner.title,
            message = promoBanner.message,
            headlineArgs = listOf(promoBanner.discountCredit),
            messageArgs = listOf(promoBanner.discountCredit)
        )
        return homeBanner.copy(homeBannerText = updatedHomeBannerText)
    }
}

package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.features.hellofriends.domain.model.HelloShareVariant
import com.zendemex.features.hellofriends.domain.model.HomeSections
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A use case for getting the home sections by combining the default and the optimized sections.
 *
 * @property getDefaultHomeSectionsUseCase A use case to retrieve the default home sections.
 * @property getOptimizedHomeSectionsUseCase A use case to retrieve the optimized home sections.
 */
class GetHomeSectionsUseCase @Inject constructor(
    private val getDefaultHomeSectionsUseCase: GetDefaultHomeSectionsUseCase,
    private val getOptimizedHomeSectionsUseCase: GetOptimizedHomeSectionsUseCase
) : UseCase<GetHomeSectionsUseCase.Params, HomeSections> {

    data class Params(
        val isFreebieIntoHelloShareEnabled: Boolean,
        val referralAmount: ReferralAmount,
        val helloShareVariant: HelloShareVariant,
        val referralTranslation: CDPDiscountSchemeTranslation
    )

    override fun get(params: Params): Single<HomeSections> {
        /**
         * zip waits for both sources, and if either fails the whole result fails, so no partial
         * HomeSections is emitted. The arguments below are positional, so their order must follow
         * the HomeSections constructor. The default and optimized credit achievements sit side by
         * side and are easy to swap.
         */
        return Single.zip(
            getDefaultHomeSectionsUseCase.invoke(params),
            getOptimizedHomeSectionsUseCase.invoke()
        ) { defaultSections, optimizedSections ->
            HomeSections(
                defaultSections.freebie,
                defaultSections.helloShare,
                defaultSections.peakCampaignVisibility,
                defaultSections.freebieHistory,
                defaultSections.helloShareHistory,
                defaultSections.creditAchievement,
                optimizedSections.creditAchievement,
                optimizedSections.unclaimedRewardHistory,
                optimizedSections.inviteWithRewardHistory,
                defaultSections.faq
            )
        }
    }
}

/*
 * Builds every section of the referral hub at once by zipping seven Singles from separate use
 * cases and repositories into one DefaultHomeSections. The free box count and the free box card
 * flag are each fetched once per call and shared by the free box card and its history. Five of the
 * sources subscribe on the IO scheduler, and the zip emits only when all seven have succeeded.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.features.hellofriends.domain.GetHelloShareCardFactory
import com.zendemex.features.hellofriends.domain.InviteHistoryRepository
import com.zendemex.features.hellofriends.domain.model.CreditAchievementSection
import com.zendemex.features.hellofriends.domain.model.FAQSection
import com.zendemex.features.hellofriends.domain.model.FreebieCard
import com.zendemex.features.hellofriends.domain.model.FreebieHistorySection
import com.zendemex.features.hellofriends.domain.model.HelloShareCardVariant
import com.zendemex.features.hellofriends.domain.model.HelloShareHistorySection
import com.zendemex.features.hellofriends.domain.model.PeakCampaignCard
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * The hub's standard sections, each loaded on its own: the free box card and its history (while
 * free boxes are not merged into Hello Share), the Hello Share slot, the peak campaign card, the
 * Hello Share history, the credit achievement and the FAQ. A section that fails to load is left
 * out (NoData) rather than failing the others.
 */
class GetDefaultHomeSectionsUseCase @Inject constructor(
    private val isFreebieCardEnabledUseCase: IsFreebieCardEnabledUseCase,
    private val getFreebiesCountUseCase: GetFreebiesCountUseCase,
    private val inviteHistoryRepository: InviteHistoryRepository,
    private val getHelloShareCardFactory: GetHelloShareCardFactory,
    private val getPeakCampaignCardVisibilityUseCase: GetPeakCampaignCardVisibilityUseCase,
    private val getHelloShareHistorySectionUseCase: GetHelloShareHistorySectionUseCase,
    private val getCreditAchievementSectionUseCase: GetCreditAchievementSectionUseCase,
    private val getFAQSectionUseCase: GetFAQSectionUseCase,
) {

    /**
     * Holds one value per hub section, filled from the zip in invoke, and every field is non-null.
     */
    data class DefaultHomeSections(
        val freebie: FreebieCard,
        val helloShare: HelloShareCardVariant,
        val peakCampaignVisibility: PeakCampaignCard,
        val freebieHistory: FreebieHistorySection,
        val helloShareHistory: HelloShareHistorySection,
        val creditAchievement: CreditAchievementSection,
        val faq: FAQSection,
    )

    /**
     * Nothing is fetched until the returned Single is subscribed. Each call builds fresh cached
     * sources, so no results are shared between calls.
     */
    operator fun invoke(params: GetHomeSectionsUseCase.Params): Single<DefaultHomeSections> {
        val isFreebieIntoHelloShareEnabled = params.isFreebieIntoHelloShareEnabled
        /**
         * firstOrError keeps only the first count and fails if the stream completes empty. cache
         * lets the card and the history reuse one subscription and its result, an error included.
         */
        val freebieCount = getFreebiesCountUseCase.observe(false).firstOrError().cache()
        val isFreebieCardEnabled = isFreebieCardEnabledUseCase.get(Unit).cache()

        /**
         * FreebieCardCombiner receives the card flag, the count and the merge flag. An error from
         * either source or from the combiner becomes NoData.
         */
        val freebie = Single.zip(isFreebieCardEnabled, freebieCount, FreebieCardCombiner(isFreebieIntoHelloShareEnabled))
            .onErrorReturn { logged(it, FreebieCard.NoData) }
        /**
         * History is fetched only when the card is enabled and free boxes are not merged into
         * Hello Share. For example, enabled true with merge true gives NoData without calling the
         * repository.
         */
        val freebieHistory = isFreebieCardEnabled.flatMap { enabled ->
            if (enabled && !isFreebieIntoHelloShareEnabled) {
                Single.zip(inviteHistoryRepository.getFreebieHistory(), freebieCount) { history, count ->
                    FreebieHistorySection.Data(inviteHistory = history, freebieCount = count)
                }
            } else {
                Single.just(FreebieHistorySection.NoData)
            }
        }.onErrorReturn { logged(it, FreebieHistorySection.NoData) }

        /**
         * Single.zip fails as soon as any source fails. Only the two free box sources fall back to
         * NoData here, so the other five must handle their own errors for the hub to load. The
         * peak campaign and FAQ sources run on the subscribing thread.
         */
        return Single.zip(
            freebie.subscribeOn(Schedulers.io()),
            getHelloShareCardFactory.get(
                params.helloShareVariant,
                isFreebieIntoHelloShareEnabled,
                params.referralAmount,
                params.referralTranslation,
            ).subscribeOn(Schedulers.io()),
            getPeakCampaignCardVisibilityUseCase.get(),
            freebieHistory.subscribeOn(Schedulers.io()),
            getHelloShareHistorySectionUseCase.get(isFreebieIntoHelloShareEnabled).subscribeOn(Schedulers.io()),
            getCreditAchievementSectionUseCase.get(Unit).subscribeOn(Schedulers.io()),
            getFAQSectionUseCase.get(Unit),
        ) { freebieCard, helloShare, peakCampaign, freebieHistorySection, helloShareHistory, creditAchievement, faq ->
            DefaultHomeSections(
                freebie = freebieCard,
                helloShare = helloShare,
                peakCampaignVisibility = peakCampaign,
                freebieHistory = freebieHistorySection,
                helloShareHistory = helloShareHistory,
                creditAchievement = creditAchievement,
                faq = faq,
            )
        }
    }

    /**
     * Logs the error at info level and returns the section's fallback, so the chain goes on.
     */
    private fun <T> logged(error: Throwable, noData: T): T {
        Timber.i(error)
        return noData
    }
}

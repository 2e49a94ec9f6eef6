/*
 * Loads the hello-friends home content when a LoadComponents command arrives. Four use cases each
 * run on Schedulers.io(), and zip combines their first results into a CombineData. That bundle
 * drives a home-sections request, and the response is turned into internal events. If every
 * section comes back empty, the request produces a failure event instead of content. Any error
 * along the chain is logged and turned into a ContentLoadFailed placeholder.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.usecase.GetCDPDiscountSchemeTranslationUseCase
import com.zendemex.core.hellofriends.domain.usecase.GetHelloShareLinkConfigurationUseCase
import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.hellofriends.domain.model.CreditAchievementSection
import com.zendemex.features.hellofriends.domain.model.FAQSection
import com.zendemex.features.hellofriends.domain.model.FreebieCard
import com.zendemex.features.hellofriends.domain.model.FreebieHistorySection
import com.zendemex.features.hellofriends.domain.model.HelloShareCard
import com.zendemex.features.hellofriends.domain.model.HelloShareHistorySection
import com.zendemex.features.hellofriends.domain.model.HelloShareVariant
import com.zendemex.features.hellofriends.domain.model.HomeSections
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.PeakCampaignCard
import com.zendemex.features.hellofriends.domain.usecase.GetHelloShareVariationUseCase
import com.zendemex.features.hellofriends.domain.usecase.GetHomeSectionsUseCase
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsContentUiMapper
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsErrorPlaceholderUiMapper
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsShareDetailsMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber
import javax.inject.Inject

/**
 * Middleware that answers LoadComponents with a stream of Internal events; the three mappers turn
 * domain results into error, share-details and content UI models.
 */
class HelloFriendsLoadComponentsMiddleware @Inject constructor(
    private val getHelloShareVariationUseCase: GetHelloShareVariationUseCase,
    private val getHomeSectionsUseCase: GetHomeSectionsUseCase,
    private val isMergedProgramEnabledUseCase: IsMergedProgramEnabledUseCase,
    private val getHelloShareLinkConfigurationUseCase: GetHelloShareLinkConfigurationUseCase,
    private val getCDPDiscountSchemeTranslationUseCase: GetCDPDiscountSchemeTranslationUseCase,
    private val errorPlaceholderUiMapper: HelloFriendsErrorPlaceholderUiMapper,
    private val shareDetailsMapper: HelloFriendsShareDetailsMapper,
    private val contentUiMapper: HelloFriendsContentUiMapper
) : SimpleMiddleware<HelloFriendsCommand.LoadComponents, Internal> {

    /**
     * The command's shareDetails only feeds the link configuration request, while isUpdate passes
     * through unchanged into ContentLoaded.
     */
    override fun execute(command: HelloFriendsCommand.LoadComponents): Observable<Internal> {
        // Each source subscribes on Schedulers.io(), so when zip subscribes to all four, the
        // requests run concurrently instead of one after another on the caller's thread.
        val isFIHEnabled = isMergedProgramEnabledUseCase.get(Unit)
            .subscribeOn(Schedulers.io())
            .toObservable()
        val linkConfiguration = getHelloShareLinkConfigurationUseCase.get(command.shareDetails)
            .subscribeOn(Schedulers.io())
            .toObservable()
        val helloShareVariant = getHelloShareVariationUseCase.get(Unit)
            .subscribeOn(Schedulers.io())
            .toObservable()

        // Zip pairs up the n-th emission of every source. If any source completes without
        // emitting, zip completes without producing an event. If any source errors, the chain
        // skips straight to onErrorReturn.
        return Observable.zip(isFIHEnabled, linkConfiguration, helloShareVariant, getCDPDiscountSchemeTranslationUseCase.get(Unit)
            .subscribeOn(Schedulers.io())
            .toObservable(),
            Function4 { isFIHEnabled, linkConfiguration, helloShareVariant, referralTranslation ->
                CombineData(isFIHEnabled, linkConfiguration, helloShareVariant, referralTranslation)
            })
            .flatMap { data ->
                getHomeSections(
                    helloShareVariant = data.helloShareVariant,
                    isFIHEnabled = data.isFIHEnabled,
                    isUpdate = command.isUpdate,
                    shareDetails = shareDetailsMapper.apply(data.linkConfiguration, data.isFIHEnabled, data.referralTranslation),
                    linkConfiguration = data.linkConfiguration,
                    referralTranslation = data.referralTranslation
                )
            }
            .onErrorReturn { throwable ->
                Timber.i(throwable)
                // This catches failures from any zipped request, from the share details mapper and
                // from the home sections request. The throwable is logged at info level and mapped
                // to a placeholder, and the stream then completes after this one event.
                Home.ContentLoadFailed(errorUiModel = errorPlaceholderUiMapper.apply(throwable))
            }
    }

    /**
     * Builds the sections request from the FIH flag, the link configuration's discount as the
     * referral amount, the variant and the translation, then maps the response into events.
     */
    private fun getHomeSections(
        helloShareVariant: HelloShareVariant,
        isFIHEnabled: Boolean,
        linkConfiguration: HelloShareLinkConfiguration,
        isUpdate: Boolean,
        shareDetails: ShareDetails,
        referralTranslation: CDPDiscountSchemeTranslation
    ): Observable<Internal> {
        // switchMap drops the inner stream of an earlier sections emission when a newer one
        // arrives. Each inner stream here is a synchronous just, so its events are already
        // delivered by then.
        return getHomeSectionsUseCase.get(
            params = GetHomeSectionsUseCase.Params(
                isFreebieIntoHelloShareEnabled = isFIHEnabled,
                referralAmount = linkConfiguration.discount,
                helloShareVariant = helloShareVariant,
                referralTranslation = referralTranslation
            )
        ).toObservable().switchMap { sections ->
            return@switchMap if (sections.isServerError()) {
                // The mapper is called with no throwable, because this case is an all-empty
                // response rather than an exception.
                Observable.just(
                    Home.ContentLoadFailed(
                        errorUiModel = errorPlaceholderUiMapper.apply()
                    )
                )
            } else {
                // Emits three events in a fixed order. The two temporary history sections go out
                // before ContentLoaded, so consumers of this stream receive them first, and then
                // the stream completes.
                Observable.just(
                    Home.StoreTemporalUnclaimedRewardHistorySection(sections.optimizedUnclaimedRewardHistory),
                    Home.StoreTemporalInviteWithRewardHistorySection(sections.optimizedInviteWithRewardHistory),
                    Home.ContentLoaded(
                        content = contentUiMapper.apply(sections, linkConfiguration, referralTranslation),
                        isUpdate = isUpdate,
                        shareDetails = shareDetails,
                        linkConfiguration = linkConfiguration,
                        referralTranslation = referralTranslation
                    )
                )
            }
        }
    }

    // Every section came back without data, which is treated as a server error.
    private fun HomeSections.isServerError() =
        freebie is FreebieCard.NoData
                && helloShare is HelloShareCard.NoData
                && peakCampaign is PeakCampaignCard.NoData
                && freebieHistory is FreebieHistorySection.NoData
                && helloShareHistory is HelloShareHistorySection.NoData
                && creditAchievement is CreditAchievementSection.NoData
                && optimizedCreditAchievement is OptimizedCreditAchievementSection.NoData
                && optimizedUnclaimedRewardHistory is OptimizedUnclaimedRewardHistorySection.NoRewardsAvailable
                && optimizedInviteWithRewardHistory is OptimizedInviteWithRewardHistorySection.NoInvitesSent
                && faq is FAQSection.NoData

    /**
     * Carries one result from each zipped source, so flatMap can read them by name instead of by
     * position.
     */
    private data class CombineData(
        val isFIHEnabled: Boolean,
        val linkConfiguration: HelloShareLinkConfiguration,
        val helloShareVariant: HelloShareVariant,
        val referralTranslation: CDPDiscountSchemeTranslation
    )
}

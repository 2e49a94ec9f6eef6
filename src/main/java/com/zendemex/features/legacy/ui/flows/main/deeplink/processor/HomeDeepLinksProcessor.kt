/*
 * Turns home-tab deep links into processed results wrapped in RxJava Singles, using the
 * configuration, a web URL use case, a delivery check-in permission check and the loyalty
 * experience. canHandle accepts any DeepLink.HomeTab, and process hands each of three subtypes to
 * its own handler. The check-in and loyalty handlers turn any error into HomeTab.None. The
 * getting-started handler returns None only when the configured link is null, and otherwise passes
 * on errors from the URL use case.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.IsPhysicalDeliveryCheckInAllowedUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.deeplink.model.DeepLink
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class HomeDeepLinksProcessor(
    private val configurationRepository: ConfigurationRepository,
    private val isPhysicalDeliveryCheckInAllowedUseCase: IsPhysicalDeliveryCheckInAllowedUseCase,
    private val getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
    private val getWebUrlUseCase: GetWebUrlUseCase
) : DeepLinksProcessor() {

    override fun canHandle(deepLink: DeepLink): Boolean = deepLink is DeepLink.HomeTab

    /**
     * Home-tab subtypes other than the three listed, and links that are not home-tab links, yield
     * the top-level ProcessedDeepLink.None rather than HomeTab.None.
     */
    override fun process(deepLink: DeepLink): Single<ProcessedDeepLink> =
        when (deepLink) {
            is DeepLink.HomeTab.OpenGettingStartedWebView -> processOpenGettingStartedWebViewDeepLink()
            is DeepLink.HomeTab.OpenDeliveryCheckInSupportedWeeks -> processOpenDeliveryCheckInSupportedWeeksDeepLink()
            is DeepLink.HomeTab.OpenLoyaltyScreen -> processLoyaltyScreenDeepLink()
            else -> Single.just(ProcessedDeepLink.None)
        }

    private fun processOpenGettingStartedWebViewDeepLink(): Single<ProcessedDeepLink> {
        // A null getting-started link is logged and answered right away with None, and the URL use
        // case is never called. A non-null link is resolved through getWebUrlUseCase, and the
        // resolved url is wrapped into OpenGettingStartedWebView.
        val link = configurationRepository.getConfiguration().website.links.gettingStarted
            ?: run {
                Timber.e("Getting started deeplink is not processed. The configuration link is null")
                return Single.just(ProcessedDeepLink.None)
            }
        return getWebUrlUseCase
            .get(
                GetWebUrlUseCase.Params(
                    link
                )
            )
            .map<ProcessedDeepLink> { url -> ProcessedDeepLink.HomeTab.OpenGettingStartedWebView(url) }
    }

    /**
     * An allowed check-in maps to OpenDeliveryCheckInSupportedWeeks. A not-allowed answer, or any
     * failure from the permission use case, maps to HomeTab.None.
     */
    private fun processOpenDeliveryCheckInSupportedWeeksDeepLink(): Single<ProcessedDeepLink> =
        isPhysicalDeliveryCheckInAllowedUseCase.get(Unit)
            .map { checkAndPreparePhysicalCheckInData(it) }
            .onErrorReturnItem(ProcessedDeepLink.HomeTab.None)

    private fun checkAndPreparePhysicalCheckInData(isAllowed: Boolean): ProcessedDeepLink = if (isAllowed) {
        ProcessedDeepLink.HomeTab.OpenDeliveryCheckInSupportedWeeks
    } else {
        ProcessedDeepLink.HomeTab.None
    }

    /**
     * Only the first emitted loyalty experience is used. CHALLENGE, PROGRAM and PROGRAM_CLOSED map
     * to the matching loyalty screen, and NONE maps to HomeTab.None. An error also yields
     * HomeTab.None, and so does a stream that completes without emitting, because firstOrError
     * then signals NoSuchElementException.
     */
    private fun processLoyaltyScreenDeepLink(): Single<ProcessedDeepLink> = getLoyaltyExperienceUseCase
        .observe(Unit)
        .firstOrError()
        .flatMap<ProcessedDeepLink> {
            when (it) {
                LoyaltyExperience.CHALLENGE -> {
                    Single.just(ProcessedDeepLink.HomeTab.OpenLoyaltyScreen.LoyaltyChallenge)
                }
                LoyaltyExperience.PROGRAM -> Single.just(ProcessedDeepLink.HomeTab.OpenLoyaltyScreen.LoyaltyProgram)
                LoyaltyExperience.PROGRAM_CLOSED -> Single.just(
                    ProcessedDeepLink.HomeTab.OpenLoyaltyScreen.LoyaltyProgramClosed
                )
                LoyaltyExperience.NONE -> Single.just(ProcessedDeepLink.HomeTab.None)
            }
        }
        .onErrorReturnItem(ProcessedDeepLink.HomeTab.None)
}

/*
 * Builds the sharing panel's initial state from a load command and emits it as one internal event.
 * Three feature flags are fetched in parallel on the io scheduler and zipped together. The
 * viral-loop flag then picks which builder assembles the header and footer. Both builders share
 * the same body, share-details mapping and variation lookup. The command supplies the translated
 * texts and share details, while the flags and the installed-app check only decide which pieces
 * appear.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.core.hellofriends.domain.usecase.IsHelloShareViralLoopEnabledUseCase
import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.sharingpanel.domain.usecase.IsAddAnotherEmailAllowedUseCase
import com.zendemex.features.sharingpanel.domain.usecase.IsMessageSharingMethodExperimentEnabled
import com.zendemex.features.sharingpanel.domain.usecase.ShouldShowCopyLinkIconUseCase
import com.zendemex.features.sharingpanel.ui.model.SharingPanelFooterUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel
import com.zendemex.features.sharingpanel.ui.mvi.mapper.HelloShareSharingPanelFooterUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.mapper.HelloShareSharingPanelHeaderUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelBodyUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelVariationUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.route.SharingPanelRoute
import com.zendemex.rx.extensions.triple
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.system.services.SystemHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Handles only HelloShareLoadInitialData commands. Every collaborator is injected as a read-only
 * field, and the class holds no mutable state of its own between loads.
 */
class HelloShareSharingPanelLoadInitialDataMiddleware @Inject constructor(
    private val isAddAnotherEmailAllowedUseCase: IsAddAnotherEmailAllowedUseCase,
    private val isMergedProgramEnabledUseCase: IsMergedProgramEnabledUseCase,
    private val isHelloShareViralLoopEnabledUseCase: IsHelloShareViralLoopEnabledUseCase,
    private val shouldShowCopyLinkIconUseCase: ShouldShowCopyLinkIconUseCase,
    private val systemHelper: SystemHelper,
    private val headerMapper: HelloShareSharingPanelHeaderUiMapper,
    private val bodyMapper: SharingPanelBodyUiMapper,
    private val footerMapper: HelloShareSharingPanelFooterUiMapper,
    private val isSharingPanelVariationEnabled: IsMessageSharingMethodExperimentEnabled,
    private val sharingPanelVariationUiMapper: SharingPanelVariationUiMapper
) : SimpleMiddleware<SharingPanelCommand.HelloShareLoadInitialData, SharingPanelEvent.Internal> {

    /**
     * Zip waits for one value from each flag source and pairs them by position, so the
     * destructuring below must keep the argument order: add-email, merged program, viral loop. The
     * merged-program result is what arrives as isFreebieIntoHelloShareEnabled. If any source
     * errors, zip errors and no loaded event is emitted.
     */
    override fun execute(command: SharingPanelCommand.HelloShareLoadInitialData): Observable<SharingPanelEvent.Internal> =
        Observable
            .zip(
                isAddAnotherEmailAllowedUseCase.get(IsAddAnotherEmailAllowedUseCase.Params(1, false)).subscribeOn(Schedulers.io()).toObservable(),
                isMergedProgramEnabledUseCase.get(Unit).subscribeOn(Schedulers.io()).toObservable(),
                isHelloShareViralLoopEnabledUseCase.get(false).subscribeOn(Schedulers.io()).toObservable(),
                triple()
            )
            .flatMap { (isAddAnotherEmailAllowed, isFreebieIntoHelloShareEnabled, isViralLoopEnabled) ->
                val event = if (isViralLoopEnabled) {
                    // On the viral-loop path the merged-program flag is not used, and the footer
                    // is left empty.
                    getInitialDataLoadedWithViralLoop(
                        command = command,
                        isAddAnotherEmailAllowed = isAddAnotherEmailAllowed
                    )
                } else {
                    // On the default path the header carries only the panel title, and the footer
                    // depends on the merged-program flag. For example, flags (true, false, false)
                    // give a visible add-email button and a footer built with
                    // isFreebieIntoHelloShareEnabled = false.
                    getInitialDataLoadedEvent(
                        command = command,
                        isAddAnotherEmailAllowed = isAddAnotherEmailAllowed,
                        isFreebieIntoHelloShareEnabled = isFreebieIntoHelloShareEnabled
                    )
                }
                // Each zipped triple yields exactly one event. The mapper and helper calls above
                // run synchronously on the io thread that delivered the last of the three flags.
                Observable.just(event)
            }

    /**
     * Builds the viral-loop header from the two viral-loop titles, the copy-link check and whether
     * the package com.whatsapp is installed. Both checks are queried at call time, not cached.
     */
    private fun getInitialDataLoadedWithViralLoop(
        command: SharingPanelCommand.HelloShareLoadInitialData,
        isAddAnotherEmailAllowed: Boolean
    ): SharingPanelEvent.Internal.HelloShareInitialDataLoaded =
        SharingPanelEvent.Internal.HelloShareInitialDataLoaded(
            header = headerMapper.getViralLoopHeader(
                viralLoopTitle = command.referralTranslation.viralLoopTitle,
                viralLoopEmailTitle = command.referralTranslation.viralLoopEmailTitle,
                shouldShowCopyLink = shouldShowCopyLinkIconUseCase(),
                isWhatsAppInstalled = systemHelper.isPackageInstalled("com.whatsapp")
            ),
            body = bodyMapper.getBody(
                isAddEmailButtonVisible = isAddAnotherEmailAllowed,
                primaryButtonText = command.referralTranslation.sharingPanelPrimaryCta
            ),
            footer = SharingPanelFooterUiModel.EMPTY,
            shareDetails = getShareDetails(command.shareDetails),
            sharingPanelVariation = getSharingPanelVariation()
        )

    /**
     * Body, share details and variation are built exactly as in the viral-loop builder, and only
     * the header and footer differ. A change to a shared part must be made in both builders or in
     * the mappers.
     */
    private fun getInitialDataLoadedEvent(
        command: SharingPanelCommand.HelloShareLoadInitialData,
        isAddAnotherEmailAllowed: Boolean,
        isFreebieIntoHelloShareEnabled: Boolean
    ): SharingPanelEvent.Internal.HelloShareInitialDataLoaded =
        SharingPanelEvent.Internal.HelloShareInitialDataLoaded(
            header = headerMapper.getHeader(command.referralTranslation.sharingPanelTitle),
            body = bodyMapper.getBody(
                isAddEmailButtonVisible = isAddAnotherEmailAllowed,
                primaryButtonText = command.referralTranslation.sharingPanelPrimaryCta
            ),
            footer = footerMapper.getFooter(
                isFreebieIntoHelloShareEnabled = isFreebieIntoHelloShareEnabled,
                title = command.referralTranslation.otherOptions
            ),
            shareDetails = getShareDetails(command.shareDetails),
            sharingPanelVariation = getSharingPanelVariation()
        )

    /**
     * Maps the route's share details to the core model, carrying viralLoopUrl over.
     * This when is used as an expression, so it must be exhaustive and a new route subtype needs a
     * branch here.
     */
    private fun getShareDetails(shareDetails: SharingPanelRoute.ShareDetails): ShareDetails =
        when (shareDetails) {
            is SharingPanelRoute.ShareDetails.LongReferralLink ->
                ShareDetails.LongReferralLink(
                    url = shareDetails.url,
                    message = shareDetails.message,
                    viralLoopUrl = shareDetails.viralLoopUrl
                )

            is SharingPanelRoute.ShareDetails.ShortReferralLink ->
                ShareDetails.ShortReferralLink(
                    url = shareDetails.url,
                    message = shareDetails.message,
                    viralLoopUrl = shareDetails.viralLoopUrl
                )
        }

    /**
     * Reads the experiment flag anew on each call and lets the variation mapper turn it into the
     * UI model. It runs once per loaded event.
     */
    private fun getSharingPanelVariation(): SharingPanelVariationUiModel =
        sharingPanelVariationUiMapper.apply(isSharingPanelVariationEnabled())
}

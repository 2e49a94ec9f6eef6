/*
 * Sends analytics for the viral-loop sharing panel and never emits any internal events; every
 * returned stream only completes or errors. The top-level dispatch picks a tracking call by
 * command subtype. Display, close and "other option" events report only origin and type, which
 * come from the entry point source. Copy-link, WhatsApp and native-sheet events first look up the
 * current customer, then that customer's referral configuration, and attach its discount code as
 * the promo code. Tracking runs when the returned stream is subscribed, not when `execute` is
 * called.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop

import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.sharingpanel.domain.model.SharingOptionType
import com.zendemex.features.sharingpanel.domain.model.viralloop.ViralLoopSharingPanelTrackingInfo
import com.zendemex.features.sharingpanel.domain.tracking.viralloop.ViralLoopSharingPanelTrackingHelper
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent
import com.zendemex.route.ViralLoopSharingPanelRoute.EntryPointSource
import com.zendemex.route.ViralLoopSharingPanelRoute.ViralLoopSharingDetails
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ViralLoopSharingPanelAnalyticsMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val referralRepository: ReferralRepository,
    private val trackingHelper: ViralLoopSharingPanelTrackingHelper
) : SimpleMiddleware<ViralLoopSharingPanelCommand.Analytics, ViralLoopSharingPanelEvent.Internal> {

    /**
     * Exhaustive over the four analytics subtypes, so a new subtype forces a compile error here
     * until it is routed.
     */
    override fun execute(command: ViralLoopSharingPanelCommand.Analytics): Observable<ViralLoopSharingPanelEvent.Internal> {
        return when (command) {
            is ViralLoopSharingPanelCommand.Analytics.SharingPanelOpened -> sendViralLoopSharingPanelDisplayEvent(command.entryPointSource)
            is ViralLoopSharingPanelCommand.Analytics.SharingPanelClosed -> sendViralLoopSharingPanelCloseEvent(command.entryPointSource)
            is ViralLoopSharingPanelCommand.Analytics.SharingOptionClicked -> sendSharingOptionClickedEvent(command)
            is ViralLoopSharingPanelCommand.Analytics.SocialSheetTarget -> sendSocialSheetTargetEvent(command)
        }
    }

    private fun sendViralLoopSharingPanelDisplayEvent(
        entryPointSource: EntryPointSource
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        // The lambda subscribes a completable source: it runs the tracking call and then completes
        // the observer, so each subscription sends the event once and emits nothing.
        return Observable.fromCompletable {
            trackingHelper.sendViralLoopSharingPanelDisplayEvent(trackingInfo = getTrackingInfo(entryPointSource))
            it.onComplete()
        }
    }

    private fun sendViralLoopSharingPanelCloseEvent(
        entryPointSource: EntryPointSource
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        return Observable.fromCompletable {
            trackingHelper.sendViralLoopSharingPanelCloseEvent(trackingInfo = getTrackingInfo(entryPointSource))
            it.onComplete()
        }
    }

    private fun sendSharingOptionClickedEvent(
        command: ViralLoopSharingPanelCommand.Analytics.SharingOptionClicked
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        // COPY_LINK and WHATSAPP pass the referral link and need the promo-code lookup; OTHER
        // sends without either, so it has no repository dependency.
        return when (command.type) {
            SharingOptionType.COPY_LINK -> sendViralLoopSharingPanelCopyLinkClickEvent(
                command.entryPointSource,
                command.shareDetails.referralLink
            )
            SharingOptionType.WHATSAPP -> sendViralLoopSharingPanelWhatsappClickEvent(
                command.entryPointSource,
                command.shareDetails.referralLink
            )
            SharingOptionType.OTHER -> sendViralLoopSharingPanelOtherOptionsClickEvent(command.entryPointSource)
        }
    }

    private fun sendViralLoopSharingPanelCopyLinkClickEvent(
        entryPointSource: EntryPointSource,
        shareUrl: String
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        // If the customer or referral configuration lookup errors, the stream errors and this
        // copy-link event is not sent.
        return getReferralConfigurationDiscountCode {
            trackingHelper.sendViralLoopSharingPanelCopyLinkClickEvent(
                trackingInfo = getTrackingInfo(entryPointSource),
                promoCode = it,
                shareUrl = shareUrl
            )
        }
    }

    private fun sendViralLoopSharingPanelWhatsappClickEvent(
        entryPointSource: EntryPointSource,
        shareUrl: String
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        // Same lookup-then-track path as copy link, differing only in the tracking call used.
        return getReferralConfigurationDiscountCode {
            trackingHelper.sendViralLoopSharingPanelWhatsappClickEvent(
                trackingInfo = getTrackingInfo(entryPointSource),
                promoCode = it,
                shareUrl = shareUrl
            )
        }
    }

    private fun sendViralLoopSharingPanelOtherOptionsClickEvent(
        entryPointSource: EntryPointSource
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        return Observable.fromCompletable {
            // Runs directly, without a promo code or repository lookup, so it cannot fail on
            // customer or referral data.
            trackingHelper.sendViralLoopSharingPanelOtherOptionsClickEvent(trackingInfo = getTrackingInfo(entryPointSource))
            it.onComplete()
        }
    }

    private fun sendSocialSheetTargetEvent(
        command: ViralLoopSharingPanelCommand.Analytics.SocialSheetTarget
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        val shareDetails = command.shareDetails
        // The URL reported depends on the link variant: WithViralLoopLink reports its
        // fallbackLink, while WithBAULink reports its referralLink; the command's target string is
        // passed as the share method in both cases.
        return when (shareDetails) {
            is ViralLoopSharingDetails.WithViralLoopLink -> {
                sendViralLoopSharingPanelNativeSharingClickEvent(
                    command.entryPointSource,
                    command.target,
                    shareDetails.fallbackLink
                )
            }
            is ViralLoopSharingDetails.WithBAULink -> {
                sendViralLoopSharingPanelNativeSharingClickEvent(
                    command.entryPointSource,
                    command.target,
                    shareDetails.referralLink
                )
            }
        }
    }

    private fun sendViralLoopSharingPanelNativeSharingClickEvent(
        entryPointSource: EntryPointSource,
        shareMethod: String,
        shareUrl: String
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        // Like the other promo-code events, this depends on both lookups succeeding before
        // anything is tracked.
        return getReferralConfigurationDiscountCode {
            trackingHelper.sendViralLoopSharingPanelNativeSharingClickEvent(
                trackingInfo = getTrackingInfo(entryPointSource),
                promoCode = it,
                shareMethod = shareMethod,
                shareUrl = shareUrl
            )
        }
    }

    /**
     * Copies origin and type from the entry point source; every event in this class builds its
     * tracking info this way.
     */
    private fun getTrackingInfo(entryPointSource: EntryPointSource): ViralLoopSharingPanelTrackingInfo {
        return with(entryPointSource) {
            ViralLoopSharingPanelTrackingInfo(
                origin = origin,
                type = type
            )
        }
    }

    // Resolves the customer's referral discount code and hands it to the tracking lambda, emitting no events.
    private fun getReferralConfigurationDiscountCode(lambda: (String) -> Unit): Observable<ViralLoopSharingPanelEvent.Internal> {
        // `firstOrError` takes only the first customer emission and turns an empty completion into
        // an error, so later customer updates never retrigger tracking.
        return customerRepository.getCustomer()
            .firstOrError()
            .flatMap { referralRepository.getReferralConfiguration(false, it.uuid) }
            .flatMapObservable { referralConfigurationData ->
                Observable.fromCompletable<ViralLoopSharingPanelEvent.Internal> {
                    // The discount code is read from the fetched referral configuration and handed
                    // to the caller's tracking call.
                    lambda(referralConfigurationData.discountCode)
                    // Completing right after the lambda makes the whole chain finish without
                    // emitting a panel event.
                    it.onComplete()
                }
            }
    }
}

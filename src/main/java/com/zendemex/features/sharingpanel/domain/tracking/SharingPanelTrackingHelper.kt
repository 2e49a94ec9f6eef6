/*
 * Turns actions in the sharing panel into analytics events. Each event method builds one event
 * object and hands it to the processor qualified with @FirebaseEventProcessor. That object carries
 * the screen name read from ScreenNameProvider at call time and a SharingPanelTrackingInfo
 * wrapping the caller's entry point. Methods that take a SharingPanelState.Screen choose one of
 * two events from that screen and send nothing for any other screen. The two Adjust methods take a
 * separate path: they write a name into the shared AdjustReferralEvent and then track it, so the
 * name is always set before its track call.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.SharingPanelTrackingInfo
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelState
import com.zendemex.route.SharingPanelRoute
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

/**
 * Stateless apart from its three injected collaborators. The adjustReferralEvent instance is
 * reused by both Adjust methods, and each of them overwrites its event name.
 */
class SharingPanelTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val adjustReferralEvent: AdjustReferralEvent,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {
    /**
     * Records the panel opening with customerId as referenceId. It is the only method here that
     * passes the entry point to SharingPanelTrackingInfo by the named argument entryPoint; the
     * others pass it by position.
     */
    fun sendFreebieSharingPanelOpenedEvent(
        customerId: String,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        // getScreenName() is called while the event is built, so the name is whichever screen the
        // provider reports at that moment, not when the panel was created.
        trackingEventProcessor.track(
            FreebieEvent.SharingPanelOpenedEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPoint = entryPointSource),
                referenceId = customerId
            )
        )
    }

    /**
     * The Freebie variant puts freebieCount into additionalInfo and sends no referenceId. The
     * HelloShare variant of the same action sends the referral code instead.
     */
    fun sendAddAnotherEmailInputEventForFreebie(
        freebieCount: Int,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            FreebieEvent.AddAnotherEmailInputEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                additionalInfo = freebieCount
            )
        )
    }

    /**
     * Same shape as the add-input event: freebieCount goes into additionalInfo, so a count of 0 is
     * still sent rather than omitted.
     */
    fun sendRemoveEmailInputEventForFreebie(
        freebieCount: Int,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            FreebieEvent.RemoveEmailInputEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                additionalInfo = freebieCount
            )
        )
    }

    /**
     * Unlike the add and remove events of the Freebie flow, losing focus carries the customer id
     * as referenceId and no count.
     */
    fun sendUnfocusEmailInputEventForFreebie(
        customerId: String,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            FreebieEvent.UnfocusEmailInputEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                referenceId = customerId
            )
        )
    }

    /**
     * Carries only the screen name and entry point; no email or id goes with the invalid-format
     * event.
     */
    fun sendInvalidEmailFormatEventForFreebie(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            FreebieEvent.InvalidEmailFormatEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * freebieId becomes referenceId and the send outcome becomes additionalInfo. For example, a
     * failed send of freebie "f1" gives referenceId "f1", additionalInfo false.
     */
    fun sendSubmitFreebieEvent(
        freebieId: String,
        isSent: Boolean,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            FreebieEvent.SubmitFreebieEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                referenceId = freebieId,
                additionalInfo = isSent
            )
        )
    }

    /**
     * In the HelloShare flow, every email-input event is keyed by referralCode as referenceId,
     * with no count.
     */
    fun sendAddAnotherEmailInputEventForHelloShare(
        referralCode: String,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            HelloShareEvent.AddAnotherEmailInputEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                referenceId = referralCode
            )
        )
    }

    /**
     * Mirrors the add-input event above with the removal event type, again keyed by referralCode.
     */
    fun sendRemoveEmailInputEventForHelloShare(
        referralCode: String,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            HelloShareEvent.RemoveEmailInputEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                referenceId = referralCode
            )
        )
    }

    /**
     * Same payload as the other HelloShare input events: screen name, entry point and
     * referralCode.
     */
    fun sendUnfocusEmailInputEventForHelloShare(
        referralCode: String,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            HelloShareEvent.UnfocusEmailInputEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                referenceId = referralCode
            )
        )
    }

    /**
     * HelloShare counterpart of the Freebie invalid-format event, with no reference id.
     */
    fun sendInvalidEmailFormatEventForHelloShare(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            HelloShareEvent.InvalidEmailFormatEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Unlike the Freebie submit, which packs isSent into additionalInfo, this event takes credit
     * and isSent as separate named fields beside referralCode.
     */
    fun sendSubmitHelloShareEvent(
        referralCode: String,
        credit: Int,
        isSent: Boolean,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        trackingEventProcessor.track(
            HelloShareEvent.SubmitHelloShareEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource),
                referenceId = referralCode,
                credit = credit,
                isSent = isSent
            )
        )
    }

    /**
     * Only the two form screens produce a page-load event; a success screen such as
     * FREEBIE_SUCCESS falls into the else branch and sends nothing.
     */
    fun sendPageLoadedEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        // The else branch means a new Screen value compiles without change here and stays
        // untracked until it is added to this when.
        when(screen) {
            SharingPanelState.Screen.FREEBIE -> sendPageLoadedEventForFreebie(entryPointSource)
            SharingPanelState.Screen.HELLO_SHARE -> sendPageLoadedEventForHelloShare(entryPointSource)
            else -> { /* Do nothing for the other screens */ }
        }
    }

    private fun sendPageLoadedEventForFreebie(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            FreebieEvent.PageLoadedEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Uses the same screen mapping as sendPageLoadedEvent, so closing the popup from a success
     * screen sends no exit event.
     */
    fun sendPopupExitEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        when(screen) {
            SharingPanelState.Screen.FREEBIE -> sendPopupExitEventForFreebie(entryPointSource)
            SharingPanelState.Screen.HELLO_SHARE ->  sendPopupExitEventForHelloShare(entryPointSource)
            else -> { /* Do nothing */ }
        }
    }


    /**
     * Private helper reached only through sendPopupExitEvent for the FREEBIE screen.
     */
    private fun sendPopupExitEventForFreebie(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            FreebieEvent.PopupExitEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Private helper reached only through sendPageLoadedEvent for the HELLO_SHARE screen.
     */
    private fun sendPageLoadedEventForHelloShare(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            HelloShareEvent.PageLoadedEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Private helper reached only through sendPopupExitEvent for the HELLO_SHARE screen.
     */
    private fun sendPopupExitEventForHelloShare(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            HelloShareEvent.PopupExitEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * The same tap maps to a different event by the success screen it came from. FREEBIE_SUCCESS
     * sends "discount instead", because the user switches flows. HELLO_SHARE_SUCCESS sends "more
     * discount", because the user stays in the discount flow. Form screens send nothing.
     */
    fun trackSendDiscountEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        when(screen) {
            SharingPanelState.Screen.FREEBIE_SUCCESS -> trackSendDiscountInsteadEvent(entryPointSource)
            SharingPanelState.Screen.HELLO_SHARE_SUCCESS -> trackSendMoreDiscountEvent(entryPointSource)
            else -> { /* Do nothing */ }
        }
    }

    /**
     * Mirror of trackSendDiscountEvent. FREEBIE_SUCCESS sends "more freebie" and
     * HELLO_SHARE_SUCCESS sends "freebie instead"; every other screen sends nothing.
     */
    fun trackSendFreebieEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        when(screen) {
            SharingPanelState.Screen.FREEBIE_SUCCESS -> trackSendMoreFreebieEvent(entryPointSource)
            SharingPanelState.Screen.HELLO_SHARE_SUCCESS -> trackSendFreebieInsteadEvent(entryPointSource)
            else -> { /* Do nothing */ }
        }
    }

    /**
     * NavigationEvent helpers carry no reference id, only screen name and entry point.
     */
    private fun trackSendFreebieInsteadEvent(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            NavigationEvent.SendFreebieInsteadEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Reached only from trackSendDiscountEvent on FREEBIE_SUCCESS.
     */
    private fun trackSendDiscountInsteadEvent(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            NavigationEvent.SendDiscountInsteadEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Reached only from trackSendFreebieEvent on FREEBIE_SUCCESS.
     */
    private fun trackSendMoreFreebieEvent(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            NavigationEvent.SendMoreFreebieEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Reached only from trackSendDiscountEvent on HELLO_SHARE_SUCCESS.
     */
    private fun trackSendMoreDiscountEvent(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            NavigationEvent.SendMoreDiscountEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Reports leaving a success screen toward the upcoming meal. The helper it calls is named by
     * flow, not by destination, and non-success screens are ignored.
     */
    fun sendGoToUpcomingMealEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) {
        when(screen) {
            SharingPanelState.Screen.FREEBIE_SUCCESS -> trackSuccessNavigationEventForFreebie(entryPointSource)
            SharingPanelState.Screen.HELLO_SHARE_SUCCESS -> trackSuccessNavigationEventForHelloShare(entryPointSource)
            else -> { /* Do nothing */ }
        }
    }

    /**
     * Reached only from sendGoToUpcomingMealEvent on FREEBIE_SUCCESS.
     */
    private fun trackSuccessNavigationEventForFreebie(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            NavigationEvent.SuccessNavigationForFreebieEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }

    /**
     * Reached only from sendGoToUpcomingMealEvent on HELLO_SHARE_SUCCESS.
     */
    private fun trackSuccessNavigationEventForHelloShare(entryPointSource: SharingPanelRoute.EntryPointSource) {
        trackingEventProcessor.track(
            NavigationEvent.SuccessNavigationForHelloShareEvent(
                screenName = screenNameProvider.getScreenName(),
                trackingInfo = SharingPanelTrackingInfo(entryPointSource)
            )
        )
    }


    /**
     * The name must be set before track(), because the shared event keeps whatever name was
     * written last. Without this line, a call after trackAdjustHelloShareInviteEvent would report
     * the HelloShare name.
     */
    fun trackAdjustFreebieInviteEvent() {
        adjustReferralEvent.setEventName("adjust_freebieinvite")
        adjustReferralEvent.track()
    }

    /**
     * Same set-then-track order as the Freebie method, with the HelloShare invite name; each call
     * rewrites the name so it never depends on the previous call.
     */
    fun trackAdjustHelloShareInviteEvent() {
        adjustReferralEvent.setEventName("adjust_helloshareinvite")
        adjustReferralEvent.track()
    }

}

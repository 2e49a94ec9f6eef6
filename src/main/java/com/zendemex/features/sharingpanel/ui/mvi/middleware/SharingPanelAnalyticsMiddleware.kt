/*
 * Turns each sharing-panel analytics command into calls on one of three tracking helpers, returned
 * as an Observable of internal events. execute first loads customer info, freebie count and
 * referral credit, then loads the referral configuration for the customer's uuid to get the
 * discount code, and only after that hands everything to sendAnalyticsEvents. That method picks
 * one sender per command type. Senders that depend on the screen split further on FREEBIE versus
 * HELLO_SHARE and skip every other screen. All senders but one track inside
 * Observable.fromCompletable and complete without items, so SuccessDismissCtaTracked from the
 * challenge-completed branch is the only event fed back.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.mapper.HelloFriendsShortReferralLinkMapper
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.core.hellofriends.domain.usecase.GetReferralCreditByCountryUseCase
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.sharingpanel.domain.tracking.SharingPanelChallengeTrackingHelper
import com.zendemex.features.sharingpanel.domain.tracking.SharingPanelTrackingHelper
import com.zendemex.features.sharingpanel.domain.usecase.GetCustomerInfoUseCase
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelState
import com.zendemex.hellofriends.sharingoptions.domain.tracking.HelloFriendsSocialShareTrackingHelper
import com.zendemex.route.SharingPanelRoute
import com.zendemex.rx.extensions.triple
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Injected with the helpers that record events and with the use cases and repository that supply
 * the data those events carry. The class holds no mutable state of its own, so each execute call
 * is independent and calls the use cases again.
 */
class SharingPanelAnalyticsMiddleware @Inject constructor(
    private val sharingPanelTrackingHelper: SharingPanelTrackingHelper,
    private val challengeTrackingHelper: SharingPanelChallengeTrackingHelper,
    private val socialShareTrackingHelper: HelloFriendsSocialShareTrackingHelper,
    private val freebiesCountUseCase: GetFreebiesCountUseCase,
    private val getCustomerInfoUseCase: GetCustomerInfoUseCase,
    private val getReferralCreditByCountryUseCase: GetReferralCreditByCountryUseCase,
    private val referralRepository: ReferralRepository,
    private val shortReferralLinkMapper: HelloFriendsShortReferralLinkMapper
) : SimpleMiddleware<SharingPanelCommand.Analytics, SharingPanelEvent.Internal> {

    /**
     * Tracking happens only after all four lookups have produced a value. If any of them errors,
     * zip or flatMap passes the error downstream and nothing is tracked for that command.
     */
    override fun execute(command: SharingPanelCommand.Analytics): Observable<SharingPanelEvent.Internal> {
        // zip pairs items by position and waits for every source, so no tracking starts until
        // customer info, freebie count and credit have each emitted. triple() combines the three
        // values, which are destructured below. Each source is subscribed on Schedulers.io(), so
        // the lookups run off the subscribing thread.
        return Observable.zip(
            getCustomerInfoUseCase.observe(false).subscribeOn(Schedulers.io()),
            freebiesCountUseCase.observe(false).subscribeOn(Schedulers.io()),
            getReferralCreditByCountryUseCase.get(false).subscribeOn(Schedulers.io()).toObservable(),
            triple()
        ).flatMap { (customer, freebieCount, credit) ->
            referralRepository.getReferralConfiguration(false, customer.uuid).toObservable()
                .flatMap {
                    // customer.id is passed on as customerId, while customer.uuid was used only
                    // for the configuration lookup. Of the configuration, only discountCode is
                    // used from here on.
                    sendAnalyticsEvents(
                        command = command,
                        customerId = customer.id,
                        freebieCount = freebieCount,
                        discountCode = it.discountCode,
                        credit = credit
                    )
                }
        }
    }

    /**
     * The when is an expression without an else, so the compiler requires a branch for every
     * Analytics subtype, and a new command needs a branch here. Each branch passes only the
     * fetched values its sender uses. freebieCount reaches only the add and remove email handlers,
     * credit reaches only the HelloShare submit handler, and customerId reaches only the unfocus,
     * panel-opened and freebie-failed handlers.
     */
    private fun sendAnalyticsEvents(
        command: SharingPanelCommand.Analytics,
        customerId: String,
        freebieCount: Int,
        discountCode: String,
        credit: ReferralCredit
    ): Observable<SharingPanelEvent.Internal> {
        // PopupExit gets the whole command because its sender reads the challenge, screen and
        // newShares together. Every other branch unpacks its fields first.
        return when (command) {
            is SharingPanelCommand.Analytics.AddAnotherEmailInput -> sendAddAnotherEmailInputEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource,
                freebieCount = freebieCount,
                discountCode = discountCode
            )
            is SharingPanelCommand.Analytics.RemoveEmailInput -> sendRemoveEmailInputEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource,
                freebieCount = freebieCount,
                discountCode = discountCode
            )
            is SharingPanelCommand.Analytics.UnfocusInput -> sendUnfocusEmailInputEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource,
                customerId = customerId,
                discountCode = discountCode
            )
            is SharingPanelCommand.Analytics.PageLoaded -> sendPageLoadedEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource
            )
            is SharingPanelCommand.Analytics.PopupExit -> sendPopupExitEvent(command)
            is SharingPanelCommand.Analytics.FreebieSharingPanelOpened -> sendFreebieSharingPanelOpenedEvent(
                entryPointSource = command.entryPointSource,
                customerId = customerId
            )
            is SharingPanelCommand.Analytics.SubmitFreebieSuccess -> sendSubmitFreebieSuccessEvent(
                emailInputs = command.emailInputs,
                entryPointSource = command.entryPointSource
            )
            is SharingPanelCommand.Analytics.SubmitFreebieFailed -> sendSubmitFreebieFailedEvent(
                emailInputs = command.emailInputs,
                entryPointSource = command.entryPointSource,
                customerId = customerId
            )
            is SharingPanelCommand.Analytics.SubmitHelloShare -> sendSubmitHelloShareEvent(
                emailInputs = command.emailInputs,
                entryPointSource = command.entryPointSource,
                discountCode = discountCode,
                credit = credit,
                isSent = command.isSent
            )
            is SharingPanelCommand.Analytics.LaunchSocialShare -> sendLaunchSocialShareEvent(
                entryPointSource = command.entryPointSource
            )
            is SharingPanelCommand.Analytics.CopyLinkClicked -> sendCopyLinkShareEvent(
                entryPointSource = command.entryPointSource,
                discountCode = discountCode,
                viralLoopUrl = command.viralLoopUrl
            )
            is SharingPanelCommand.Analytics.WhatsAppClicked -> sendWhatsAppShareEvent(
                entryPointSource = command.entryPointSource,
                discountCode = discountCode,
                viralLoopUrl = command.viralLoopUrl
            )
            is SharingPanelCommand.Analytics.OtherOptionClicked -> sendOtherOptionShareEvent(
                entryPointSource = command.entryPointSource
            )
            is SharingPanelCommand.Analytics.SocialShareEvent -> sendSocialShareEvent(
                shareDetails = command.shareDetails,
                entryPointSource = command.entryPointSource,
                discountCode = discountCode,
                target = command.target
            )
            is SharingPanelCommand.Analytics.ViralLoopSocialShareEvent -> sendViralLoopSocialShareEvent(
                shareDetails = command.shareDetails,
                entryPointSource = command.entryPointSource,
                discountCode = discountCode,
                target = command.target
            )
            is SharingPanelCommand.Analytics.InvalidEmailFormat -> sendInvalidEmailFormatEvent(
                screen = command.screen,
                emailInputs = command.emailInputs,
                entryPointSource = command.entryPointSource,
            )
            is SharingPanelCommand.Analytics.GoToUpcomingMeal -> sendGoToUpcomingMealEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource,
                challenge = command.challenge
            )
            is SharingPanelCommand.Analytics.SendDiscount -> trackSendDiscountEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource,
                challenge = command.challenge
            )
            is SharingPanelCommand.Analytics.SendFreebie -> trackSendFreebieEvent(
                screen = command.screen,
                entryPointSource = command.entryPointSource
            )
            is SharingPanelCommand.Analytics.ChallengeCompletedGotIt -> trackChallengeCompletedGotIt(
                entryPointSource = command.entryPointSource,
                challenge = command.challenge
            )
            is SharingPanelCommand.Analytics.ChallengeDisplaySuccess -> trackChallengeDisplaySuccess(
                entryPointSource = command.entryPointSource,
                newShares = command.newShares,
                sharingChallenge = command.challenge,
                sharesLeft = command.sharesLeft
            )
            is SharingPanelCommand.Analytics.AdjustFreebieInvite -> trackAdjustFreebieInviteEvent()
            is SharingPanelCommand.Analytics.AdjustHelloShareInvite -> trackAdjustHelloShareInviteEvent()
        }

    }

    /**
     * Routes by screen. FREEBIE tracks with the freebie count and HELLO_SHARE with the discount
     * code. Any other screen yields an Observable that completes at once without tracking
     * anything.
     */
    private fun sendAddAnotherEmailInputEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        freebieCount: Int,
        discountCode: String
    ) = when (screen) {
        SharingPanelState.Screen.FREEBIE -> sendAddAnotherEmailInputEventForFreebie(
            entryPointSource = entryPointSource,
            freebieCount = freebieCount
        )
        SharingPanelState.Screen.HELLO_SHARE -> sendAddAnotherEmailInputEventForHelloShare(
            entryPointSource = entryPointSource,
            discountCode = discountCode
        )
        else -> Observable.fromCompletable { it.onComplete() }
    }

    /**
     * Uses the same screen split as adding an input: the freebie count for FREEBIE, the discount
     * code for HELLO_SHARE, and a completion with no tracking on other screens.
     */
    private fun sendRemoveEmailInputEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        freebieCount: Int,
        discountCode: String
    ) = when (screen) {
        SharingPanelState.Screen.FREEBIE -> removeEmailInputEventForFreebie(
            entryPointSource = entryPointSource,
            freebieCount = freebieCount
        )
        SharingPanelState.Screen.HELLO_SHARE -> removeEmailInputEventForHelloShare(
            entryPointSource = entryPointSource,
            discountCode = discountCode
        )
        else -> Observable.fromCompletable { it.onComplete() }
    }

    /**
     * Unlike the add and remove handlers, the FREEBIE branch here carries the customer id rather
     * than the freebie count. Other screens track nothing.
     */
    private fun sendUnfocusEmailInputEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        customerId: String,
        discountCode: String
    ) = when (screen) {
        SharingPanelState.Screen.FREEBIE -> unFocusEmailInputEventForFreebie(
            entryPointSource = entryPointSource,
            customerId = customerId
        )
        SharingPanelState.Screen.HELLO_SHARE -> unFocusEmailInputEventForHelloShare(
            entryPointSource = entryPointSource,
            discountCode = discountCode
        )
        else -> Observable.fromCompletable { it.onComplete() }
    }

    /**
     * The tracking call runs inside the fromCompletable source, so it happens on subscription and
     * not when this method returns the Observable. The source then completes with no events. The
     * other fromCompletable senders below follow the same pattern.
     */
    private fun sendPageLoadedEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendPageLoadedEvent(screen, entryPointSource)
        it.onComplete()
    }

    /**
     * Records that the freebie panel opened, keyed by the customer id rather than by any freebie
     * data.
     */
    private fun sendFreebieSharingPanelOpenedEvent(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        customerId: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendFreebieSharingPanelOpenedEvent(customerId, entryPointSource)
        it.onComplete()
    }

    /**
     * Freebie variant of the add-input event, carrying the count from GetFreebiesCountUseCase.
     */
    private fun sendAddAnotherEmailInputEventForFreebie(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        freebieCount: Int
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendAddAnotherEmailInputEventForFreebie(freebieCount, entryPointSource)
        it.onComplete()
    }

    /**
     * HelloShare variant, carrying the discount code from the referral configuration instead of a
     * count.
     */
    private fun sendAddAnotherEmailInputEventForHelloShare(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendAddAnotherEmailInputEventForHelloShare(discountCode, entryPointSource)
        it.onComplete()
    }

    private fun removeEmailInputEventForFreebie(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        freebieCount: Int
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendRemoveEmailInputEventForFreebie(freebieCount, entryPointSource)
        it.onComplete()
    }

    private fun removeEmailInputEventForHelloShare(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendRemoveEmailInputEventForHelloShare(discountCode, entryPointSource)
        it.onComplete()
    }

    /**
     * Reached only from the unfocus handler on the FREEBIE screen.
     */
    private fun unFocusEmailInputEventForFreebie(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        customerId: String,
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendUnfocusEmailInputEventForFreebie(customerId, entryPointSource)
        it.onComplete()
    }

    private fun unFocusEmailInputEventForHelloShare(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String,
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.sendUnfocusEmailInputEventForHelloShare(discountCode, entryPointSource)
        it.onComplete()
    }

    /**
     * Sends one sent event per input, each with that input's own freebieId and isSent true. Every
     * input must already be in EmailInputState.Success, otherwise the cast throws. An empty list
     * tracks nothing and just completes.
     */
    private fun sendSubmitFreebieSuccessEvent(
        emailInputs: List<EmailInputUiModel>,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        emailInputs.forEach { emailInput ->
            val emailInputState = emailInput.emailInputState as EmailInputState.Success
            sharingPanelTrackingHelper.sendSubmitFreebieEvent(
                freebieId = emailInputState.freebieId,
                isSent = true,
                entryPointSource = entryPointSource
            )
        }
        it.onComplete()
    }

    /**
     * Sends one not-sent event per input, so two failed inputs give two identical events. The
     * customer id fills the freebieId slot for all of them, because no per-input id is read.
     */
    private fun sendSubmitFreebieFailedEvent(
        emailInputs: List<EmailInputUiModel>,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        customerId: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        repeat(emailInputs.size) {
            sharingPanelTrackingHelper.sendSubmitFreebieEvent(
                freebieId = customerId,
                isSent = false,
                entryPointSource = entryPointSource
            )
        }
        it.onComplete()
    }

    /**
     * Sends the same event once per input. For example, three inputs produce three events with
     * identical referral code, credit.discountCredit and isSent. isSent comes from the command, so
     * this one handler covers both outcomes.
     */
    private fun sendSubmitHelloShareEvent(
        emailInputs: List<EmailInputUiModel>,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String,
        credit: ReferralCredit,
        isSent: Boolean
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        repeat(emailInputs.size) {
            sharingPanelTrackingHelper.sendSubmitHelloShareEvent(
                referralCode = discountCode,
                credit = credit.discountCredit,
                isSent = isSent,
                entryPointSource = entryPointSource
            )
        }
        it.onComplete()
    }

    /**
     * Launch and other-option events carry only the entry point's origin and type, with no code or
     * link.
     */
    private fun sendLaunchSocialShareEvent(
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        socialShareTrackingHelper.sendLaunchSocialShareEvent(entryPointSource.origin, entryPointSource.type)
        it.onComplete()
    }

    /**
     * Passes viralLoopUrl from the command unchanged and adds the discount code, in the order
     * origin, type, url, code.
     */
    private fun sendCopyLinkShareEvent(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String,
        viralLoopUrl: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        socialShareTrackingHelper.sendCopyLinkShareEvent(
            entryPointSource.origin,
            entryPointSource.type,
            viralLoopUrl,
            discountCode
        )
        it.onComplete()
    }

    /**
     * Takes the same arguments in the same order as the copy-link event, but reports them as a
     * WhatsApp share.
     */
    private fun sendWhatsAppShareEvent(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String,
        viralLoopUrl: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        socialShareTrackingHelper.sendWhatsAppShareEvent(
            entryPointSource.origin,
            entryPointSource.type,
            viralLoopUrl,
            discountCode
        )
        it.onComplete()
    }

    private fun sendOtherOptionShareEvent(
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        socialShareTrackingHelper.sendOtherOptionShareEvent(entryPointSource.origin, entryPointSource.type)
        it.onComplete()
    }

    /**
     * A ShortReferralLink url goes through shortReferralLinkMapper together with the discount code
     * before tracking. Any other ShareDetails keeps its url as is. The helper receives code,
     * target, url, origin and type, in that order.
     */
    private fun sendSocialShareEvent(
        shareDetails: ShareDetails,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String,
        target: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        val url = if (shareDetails is ShareDetails.ShortReferralLink) {
            shortReferralLinkMapper.apply(shareDetails.url, discountCode)
        } else {
            shareDetails.url
        }
        socialShareTrackingHelper.sendSocialShareEvent(
            discountCode,
            target,
            url,
            entryPointSource.origin,
            entryPointSource.type
        )
        it.onComplete()
    }

    /**
     * Resolves the url the same way as sendSocialShareEvent, but reports through the viral-loop
     * social share event.
     */
    private fun sendViralLoopSocialShareEvent(
        shareDetails: ShareDetails,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        discountCode: String,
        target: String
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        val url = if (shareDetails is ShareDetails.ShortReferralLink) {
            shortReferralLinkMapper.apply(shareDetails.url, discountCode)
        } else {
            shareDetails.url
        }
        socialShareTrackingHelper.sendViralLoopSocialShareEvent(
            discountCode,
            target,
            url,
            entryPointSource.origin,
            entryPointSource.type
        )
        it.onComplete()
    }

    /**
     * Only the FREEBIE and HELLO_SHARE screens are tracked. Other screens complete without events.
     */
    private fun sendInvalidEmailFormatEvent(
        screen: SharingPanelState.Screen,
        emailInputs: List<EmailInputUiModel>,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ) = when (screen) {
        SharingPanelState.Screen.FREEBIE -> sendInvalidEmailFormatEventForFreebie(
            emailInputs = emailInputs,
            entryPointSource = entryPointSource
        )
        SharingPanelState.Screen.HELLO_SHARE -> sendInvalidEmailFormatEventForHelloShare(
            emailInputs = emailInputs,
            entryPointSource = entryPointSource
        )
        else -> Observable.fromCompletable { it.onComplete() }
    }
    /**
     * Counts only inputs whose state equals EmailInputState.Error.Validation and sends one event
     * for each. For three inputs where two failed validation, two events are sent. Valid inputs
     * and other error kinds are ignored, and the event carries no email address.
     */
    private fun sendInvalidEmailFormatEventForFreebie(
        emailInputs: List<EmailInputUiModel>,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        emailInputs.filter { it.emailInputState == EmailInputState.Error.Validation }.forEach { _ ->
            sharingPanelTrackingHelper.sendInvalidEmailFormatEventForFreebie(entryPointSource)
        }
        it.onComplete()
    }

    /**
     * HelloShare counterpart that counts invalid inputs the same way.
     */
    private fun sendInvalidEmailFormatEventForHelloShare(
        emailInputs: List<EmailInputUiModel>,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        emailInputs.filter { it.emailInputState == EmailInputState.Error.Validation }.forEach { _ ->
            sharingPanelTrackingHelper.sendInvalidEmailFormatEventForHelloShare(entryPointSource)
        }
        it.onComplete()
    }

    /**
     * A challenge close event replaces the plain exit event only when a challenge is present and
     * the panel is on HELLO_SHARE_SUCCESS. Every other combination, including a challenge on
     * another screen, sends the regular popup exit for the current screen.
     */
    private fun sendPopupExitEvent(
        command: SharingPanelCommand.Analytics.PopupExit
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        if (command.challenge != null && command.screen == SharingPanelState.Screen.HELLO_SHARE_SUCCESS) {
            // isDone is true only for a CreditChallenge whose newShares reach its own sharesLeft.
            // With sharesLeft 2, newShares 2 or 3 counts as done and newShares 1 does not. Any
            // other challenge type reports false.
            val isDone = command.challenge is SharingPanelRoute.SharingChallenge.CreditChallenge &&
                command.newShares >= command.challenge.sharesLeft
            challengeTrackingHelper.sendCloseEvent(command.challenge, command.entryPointSource, isDone)
        } else {
            sharingPanelTrackingHelper.sendPopupExitEvent(command.screen, command.entryPointSource)
        }
        it.onComplete()
    }

    /**
     * With a challenge, the click goes to the challenge helper, which is not given the screen.
     * Without one, the regular event is sent with the screen.
     */
    private fun sendGoToUpcomingMealEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        challenge: SharingPanelRoute.SharingChallenge?
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        if (challenge != null) {
            challengeTrackingHelper.sendUpcomingMealsClickEvent(challenge, entryPointSource)
        } else {
            sharingPanelTrackingHelper.sendGoToUpcomingMealEvent(screen, entryPointSource)
        }
        it.onComplete()
    }

    /**
     * Uses the same challenge-or-regular split as the upcoming-meal click, reported as the
     * another-box click when a challenge is present.
     */
    private fun trackSendDiscountEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource,
        challenge: SharingPanelRoute.SharingChallenge?
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        if (challenge != null) {
            challengeTrackingHelper.sendAnotherBoxClickEvent(challenge, entryPointSource)
        } else {
            sharingPanelTrackingHelper.trackSendDiscountEvent(screen, entryPointSource)
        }
        it.onComplete()
    }

    /**
     * Has no challenge variant and always reports through the sharing panel helper.
     */
    private fun trackSendFreebieEvent(
        screen: SharingPanelState.Screen,
        entryPointSource: SharingPanelRoute.EntryPointSource
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        sharingPanelTrackingHelper.trackSendFreebieEvent(screen, entryPointSource)
        it.onComplete()
    }

    /**
     * The only handler that emits an event. The tracking call runs as soon as this method is
     * invoked inside flatMap, not on subscription, and is skipped when challenge is null.
     * SuccessDismissCtaTracked is emitted either way, so the downstream subscriber receives it
     * even without a challenge.
     */
    private fun trackChallengeCompletedGotIt(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        challenge: SharingPanelRoute.SharingChallenge?
    ): Observable<SharingPanelEvent.Internal> {
        challenge?.also { challengeTrackingHelper.sendSuccessClickEvent(challenge, entryPointSource) }
        return Observable.just(SharingPanelEvent.Internal.SuccessDismissCtaTracked)
    }

    /**
     * Only a CreditChallenge produces a display event. Any other challenge type completes without
     * tracking.
     */
    private fun trackChallengeDisplaySuccess(
        entryPointSource: SharingPanelRoute.EntryPointSource,
        sharingChallenge: SharingPanelRoute.SharingChallenge,
        newShares: Int,
        sharesLeft: Int?
    ): Observable<SharingPanelEvent.Internal> = Observable.fromCompletable {
        if (sharingChallenge is SharingPanelRoute.SharingChallenge.CreditChallenge) {
            // The sharesLeft from the command wins over the challenge's own value. For example,
            // sharesLeft 3 with newShares 3 gives 0, which is done. With newShares 4 the result is
            // -1, which also counts as done.
            val updatedSharesLeft = (sharesLeft ?: sharingChallenge.sharesLeft) - newShares

            // isCompleted comes from updatedSharesLeft, so a null sharesLeft in the command falls
            // back to the challenge's own count. For example, a challenge sharesLeft of 5 with
            // newShares 2 gives 3, which is not completed.
            challengeTrackingHelper.sendDisplayEvent(
                sharingChallenge,
                entryPointSource,
                isCompleted = updatedSharesLeft <= 0
            )
        }
        it.onComplete()
    }

    /**
     * Uses nothing from the command or the fetched data, yet execute still loads all of that data
     * before this call runs.
     */
    private fun trackAdjustFreebieInviteEvent(): Observable<SharingPanelEvent.Internal> =
        Observable.fromCompletable {
            sharingPanelTrackingHelper.trackAdjustFreebieInviteEvent()
            it.onComplete()
        }

    /**
     * HelloShare counterpart with the same lack of inputs, also run only after execute has
     * finished its lookups.
     */
    private fun trackAdjustHelloShareInviteEvent(): Observable<SharingPanelEvent.Internal> =
        Observable.fromCompletable {
            sharingPanelTrackingHelper.trackAdjustHelloShareInviteEvent()
            it.onComplete()
        }
}

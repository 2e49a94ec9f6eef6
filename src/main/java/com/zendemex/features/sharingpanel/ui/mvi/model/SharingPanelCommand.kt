/*
 * Defines the closed set of commands for the sharing panel's MVI model. Each subtype is an
 * immutable payload that names one side effect: adding, removing or clearing an email input,
 * validating inputs, loading initial data, sending invites, or showing a success view. Commands
 * that only report analytics events sit under the nested Analytics branch, so a single `is
 * Analytics` check separates them from the behavioural commands. Because the hierarchy is sealed,
 * every exhaustive `when` over it must change whenever a subtype is added. Data classes and data
 * objects give value equality, so two commands with equal fields compare equal.
 */
package com.zendemex.features.sharingpanel.ui.mvi.model

import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.SharingPanelRoute.EntryPointSource
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel

sealed class SharingPanelCommand {

    /**
     * Carries only the current input count and the freebie flag, not the inputs. It shares its
     * simple name with Analytics.AddAnotherEmailInput, so code outside this class must qualify
     * which one it means.
     */
    data class AddAnotherEmailInput(
        val emailInputsSize: Int,
        val useFreebies: Boolean
    ) : SharingPanelCommand()

    /**
     * Subtypes here carry event data only. Most of them pair the screen with the entry point
     * source, plus fields specific to the event.
     */
    sealed class Analytics : SharingPanelCommand() {

        data class RemoveEmailInput(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class AddAnotherEmailInput(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class PageLoaded(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        /**
         * Carries the whole input list rather than a count, so list contents become part of this
         * command's equality.
         */
        data class InvalidEmailFormat(
            val screen: SharingPanelState.Screen,
            val emailInputs: List<EmailInputUiModel>,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        /**
         * challenge is nullable here, unlike in ChallengeDisplaySuccess, so the event can be built
         * when no sharing challenge is present.
         */
        data class SendDiscount(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource,
            val challenge: SharingPanelRoute.SharingChallenge?
        ) : Analytics()

        data class GoToUpcomingMeal(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource,
            val challenge: SharingPanelRoute.SharingChallenge?
        ) : Analytics()

        data class UnfocusInput(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class SendFreebie(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class ChallengeCompletedGotIt(
            val entryPointSource: EntryPointSource,
            val challenge: SharingPanelRoute.SharingChallenge?
        ) : Analytics()

        /**
         * Data objects have no fields: there is one instance of each, and a `when` matches it
         * directly without `is`.
         */
        data object AdjustHelloShareInvite : Analytics()
        data object AdjustFreebieInvite : Analytics()

        data class WhatsAppClicked(
            val entryPointSource: EntryPointSource,
            val viralLoopUrl: String
        ) : Analytics()

        data class CopyLinkClicked(
            val entryPointSource: EntryPointSource,
            val viralLoopUrl: String
        ) : Analytics()

        data class OtherOptionClicked(
            val entryPointSource: EntryPointSource
        ) : Analytics()

        /**
         * isSent lets one type report both outcomes of a HelloShare submit, while freebie
         * submission uses the two separate types below.
         */
        data class SubmitHelloShare(
            val emailInputs: List<EmailInputUiModel>,
            val entryPointSource: EntryPointSource,
            val isSent: Boolean
        ) : Analytics()

        data class SubmitFreebieSuccess(
            val emailInputs: List<EmailInputUiModel>,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class SubmitFreebieFailed(
            val emailInputs: List<EmailInputUiModel>,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        /**
         * sharesLeft is private. It still takes part in equals, hashCode, copy and toString, but
         * code outside the class cannot read it.
         */
        data class PopupExit(
            val screen: SharingPanelState.Screen,
            val entryPointSource: EntryPointSource,
            val newShares: Int,
            val challenge: SharingPanelRoute.SharingChallenge?,
            private val sharesLeft: Int?
        ) : Analytics()

        /**
         * challenge is non-null here, so this event can only be built once a challenge value
         * exists.
         */
        data class ChallengeDisplaySuccess(
            val entryPointSource: EntryPointSource,
            val challenge: SharingPanelRoute.SharingChallenge,
            val newShares: Int,
            val sharesLeft: Int?
        ) : Analytics()

        data class FreebieSharingPanelOpened(
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class LaunchSocialShare(
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class SocialShareEvent(
            val shareDetails: ShareDetails,
            val target: String,
            val entryPointSource: EntryPointSource
        ) : Analytics()

        data class ViralLoopSocialShareEvent(
            val shareDetails: ShareDetails,
            val target: String,
            val entryPointSource: EntryPointSource
        ) : Analytics()
    }

    /**
     * index is positional, so it refers to the input list as it stood when the command was built.
     * Nothing here checks it against emailInputsSize.
     */
    data class RemoveEmailInput(val index: Int, val emailInputsSize: Int, val useFreebies: Boolean) : SharingPanelCommand()

    data class ValidateEmailInputs(val emailInputs: List<EmailInputUiModel>) : SharingPanelCommand()

    data object FreebieLoadInitialData : SharingPanelCommand()

    data class SendFreebieInvite(val emailInputs: List<EmailInputUiModel>) : SharingPanelCommand()

    data class SendHelloShareInvite(val emailInputs: List<EmailInputUiModel>) : SharingPanelCommand()

    /**
     * sharingChallenge is required while sharesLeft may be null, so a challenge can be reported
     * without a remaining-share count.
     */
    data class ShowHelloShareSuccess(
        val emailInputs: List<EmailInputUiModel>,
        val translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
        val sharingChallenge: SharingPanelRoute.SharingChallenge,
        val sharesLeft: Int?
    ) : SharingPanelCommand()

    /**
     * entryPointSource is private. It affects equality and toString, but other code can only read
     * shareDetails and referralTranslation.
     */
    data class HelloShareLoadInitialData(
        private val entryPointSource: EntryPointSource,
        val shareDetails: SharingPanelRoute.ShareDetails,
        val referralTranslation: SharingPanelRoute.CDPDiscountSchemeTranslation
    ) : SharingPanelCommand()

    /**
     * whatsAppShareMessage may be null while viralLoopUrl is always required. This type shares its
     * simple name with Analytics.WhatsAppClicked.
     */
    data class WhatsAppClicked(
        val viralLoopUrl: String,
        val whatsAppShareMessage: String?
    ) : SharingPanelCommand()

    /**
     * Unlike RemoveEmailInput, it carries only the index, with no size or freebie flag.
     */
    data class ClearEmailInput(val index: Int) : SharingPanelCommand()

    data class ShowFreebieSuccess(val emailInputs: List<EmailInputUiModel>) : SharingPanelCommand()
}

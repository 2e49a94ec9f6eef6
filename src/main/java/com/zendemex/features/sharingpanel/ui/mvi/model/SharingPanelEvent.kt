/*
 * Defines the closed set of events for the sharing panel's MVI model. They fall into two branches:
 * Ui events raised from the screen, and Internal events that carry loaded data or outcomes such as
 * validated inputs, sent invites and failures. Both branches are sealed, so a when over
 * SharingPanelEvent, Ui or Internal can be exhaustive without an else, and adding a subclass
 * forces every such when to handle it. Every event is an immutable data class or data object, so
 * two events holding equal values compare equal.
 */
package com.zendemex.features.sharingpanel.ui.mvi.model

import androidx.compose.ui.text.input.TextFieldValue
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.sharingpanel.ui.model.HeaderUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelFooterUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelHeaderUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelSuccessUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopWhatsAppLaunchData
import com.zendemex.route.SharingPanelRoute
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel

sealed class SharingPanelEvent {

    sealed class Ui : SharingPanelEvent() {

        /**
         * Carries a TextFieldValue rather than a String, so the selection and composition travel
         * with the typed text for the input at index.
         */
        data class ChangeEmailInput(
            val index: Int,
            val email: TextFieldValue
        ) : Ui()

        /**
         * The index is private, so handlers cannot read it, yet as a data class constructor
         * property it still takes part in equals, hashCode and toString.
         */
        data class UnfocusEmailInput(private val index: Int) : Ui()
        data class ClearEmailInput(val index: Int) : Ui()
        data class ValidateInput(val emailInputs: List<EmailInputUiModel>) : Ui()
        /**
         * Besides the index it carries emailInputsSize and useFreebies, while the Internal event
         * EmailInputRemoved reports an index with isAddEmailButtonVisible.
         */
        data class RemoveEmailInput(
            val index: Int,
            val emailInputsSize: Int,
            val useFreebies: Boolean
        ) : Ui()

        /**
         * Data objects are singletons with a name-based toString, so these payload-free events
         * always compare equal to themselves wherever they are raised.
         */
        data object ShareViaSMSClicked : Ui()
        data object WhatsAppClicked : Ui()
        data object WhatsAppLaunched : Ui()
        data object OtherOptionClicked : Ui()

        data object CopyLinkClicked : Ui()
        data object FragmentResultSet : Ui()
        data object LaunchSocialShare : Ui()

        /**
         * Like RemoveEmailInput, it carries the current input count and the freebie flag;
         * AnotherEmailInputAdded returns the new input with isAddEmailButtonVisible.
         */
        data class AddAnotherEmailInput(
            val emailInputsSize: Int,
            val useFreebies: Boolean
        ) : Ui()

        data class CloseSharingPanel(val newShares: Int) : Ui()

        /**
         * Only the first three values are required, so HelloShareInit(source, details,
         * translation) gets SharingChallenge.EmptyChallenge and a null sharesLeft.
         */
        data class HelloShareInit(
            val entryPointSource: SharingPanelRoute.EntryPointSource,
            val shareDetails: SharingPanelRoute.ShareDetails,
            val translation: SharingPanelRoute.CDPDiscountSchemeTranslation,
            val challenge: SharingPanelRoute.SharingChallenge = SharingPanelRoute.SharingChallenge.EmptyChallenge,
            val sharesLeft: Int? = null,
        ) : Ui()

        data class FreebieInit(
            val entryPointSource: SharingPanelRoute.EntryPointSource
        ) : Ui()

        data object KeyboardClosed : Ui()

        data class SendFreebie(
            val screen: SharingPanelState.Screen
        ) : Ui()

        /**
         * sharesLeft is private and defaults to null, yet it still counts in equals, so
         * SendDiscount(screen, 3) differs from SendDiscount(screen).
         */
        data class SendDiscount(
            val screen: SharingPanelState.Screen,
            private val sharesLeft: Int? = null,
        ) : Ui()

        data object SuccessDismissed : Ui()
        data object TrackSuccessDismissCta : Ui()

        data class SocialSheetTarget(val target: String) : Ui()

        /**
         * The screen is private, so only equality, hashing and toString can see it.
         */
        data class GoToUpcomingMeal(private val screen: SharingPanelState.Screen) : Ui()

        data object ViralLoopSocialSharingSheetOpened : Ui()
        data class ViralLoopSocialSheetTarget(val target: String) : Ui()

        data object SocialSharingSheetOpened : Ui()
    }

    sealed class Internal : SharingPanelEvent() {

        data class ShowSuccess(val successUiModel: SharingPanelSuccessUiModel) : Internal()
        data object ShowFailure : Internal()
        data class EmailValidated(val emailInputs: List<EmailInputUiModel>) : Internal()

        data class EmailInputCleared(
            val index: Int,
            val emailInput: EmailInputUiModel
        ) : Internal()

        data class AnotherEmailInputAdded(
            val emailInput: EmailInputUiModel,
            val isAddEmailButtonVisible: Boolean
        ) : Internal()

        data class EmailInputRemoved(
            val index: Int,
            val isAddEmailButtonVisible: Boolean
        ) : Internal()

        data object SuccessDismissCtaTracked : Internal()

        /**
         * A HelloShare load yields a header, body, footer, ShareDetails and a variation, whereas
         * FreebieInitialDataLoaded carries only a SharingPanelHeaderUiModel and a body.
         */
        data class HelloShareInitialDataLoaded(
            val header: HeaderUiModel,
            val body: SharingPanelUiModel,
            val footer: SharingPanelFooterUiModel,
            val shareDetails: ShareDetails,
            val sharingPanelVariation: SharingPanelVariationUiModel
        ) : Internal()

        data class FreebieInitialDataLoaded(
            val header: SharingPanelHeaderUiModel,
            val body: SharingPanelUiModel
        ) : Internal()

        /**
         * Sent and failed outcomes each carry the whole list of email inputs, and the freebie
         * success also carries a new header model.
         */
        data class HelloShareInviteSent(
            val emailInputs: List<EmailInputUiModel>
        ) : Internal()

        data class InviteFailed(
            val emailInputs: List<EmailInputUiModel>
        ) : Internal()

        data class FreebieInviteSent(
            val emailInputs: List<EmailInputUiModel>,
            val headerUiModel: SharingPanelHeaderUiModel
        ) : Internal()

        data class LaunchWhatsApp(
            val launchData: ViralLoopWhatsAppLaunchData
        ) : Internal()
    }
}

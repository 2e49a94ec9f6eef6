/*
 * Describes every state the delivery check-in sheet can render, and every page or action it can
 * hand off to, as one sealed hierarchy that the view receives through renderModel. Steps carry
 * their icon, texts and button labels. Page hand-offs carry only a URL with a screen title and
 * name, and CallSupport carries a phone number. SupportedWeeks and CertEligibility group their own
 * sub-states, so a when over either one can be exhaustive.
 */
package com.zendemex.features.deliverycheckin.ui.model

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInAgentsOfflineSource

/** What the delivery check-in sheet shows, or the page it opens. */
sealed class DeliveryCheckInUiModel {

    /**
     * The first question of a week's check-in, with one option for each answer the customer can
     * give.
     */
    data class Main(
        val iconResourceId: Int,
        val title: String,
        val description: String,
        val options: List<DeliveryCheckInOptionUiModel>,
    ) : DeliveryCheckInUiModel()

    data class Success(
        val image: Int,
        val title: String,
        val description: String,
        val buttonText: String,
    ) : DeliveryCheckInUiModel()

    /**
     * shouldShowWithAnimation defaults to false, so a step built without it appears without
     * animation.
     */
    data class BeginChat(
        val iconResourceId: Int,
        val title: String,
        val description: String,
        val beginChatButtonText: String,
        val maybeLaterButtonText: String,
        val shouldShowWithAnimation: Boolean = false,
    ) : DeliveryCheckInUiModel()

    /**
     * sourceScreen is the step the chat was asked from. The presenter picks it from the clicked
     * option or from a failed eligibility check.
     */
    data class AgentsOffline(
        val title: String,
        val description: String,
        val gotItButtonText: String,
        val goBackButtonText: String,
        val sourceScreen: DeliveryCheckInAgentsOfflineSource,
    ) : DeliveryCheckInUiModel()

    /**
     * A hand-off to a web page: the URL, plus the title and name of the screen that shows it.
     */
    data class Chat(val chatWebPageUrl: String, val screenTitle: String, val screenName: String) : DeliveryCheckInUiModel()

    data class ContactSupport(val customerCareUrl: String, val screenTitle: String, val screenName: String) : DeliveryCheckInUiModel()

    /** The week picker, when the check-in was opened without a week. */
    sealed class SupportedWeeks : DeliveryCheckInUiModel() {
        /**
         * One entry for each week the customer may pick; buttonText labels the continue action.
         */
        data class Main(
            val title: String,
            val description: String,
            val weeks: List<DeliveryCheckInSupportedWeekUiModel>,
            val buttonText: String,
            val shouldShowWithAnimation: Boolean = false,
        ) : SupportedWeeks()

        /**
         * Rendered when loading the delivered weeks fails.
         */
        data class Error(val image: Int, val title: String, val description: String, val buttonText: String) : SupportedWeeks()

        data class Empty(val image: Int, val title: String, val description: String, val buttonText: String) : SupportedWeeks()
    }

    data class IngredientsIssues(
        val iconResourceId: Int,
        val title: String,
        val description: String,
        val openCertButtonText: String,
        val dismissButtonText: String,
    ) : DeliveryCheckInUiModel()

    data class OtherIssues(
        val iconResourceId: Int,
        val title: String,
        val description: String,
        val beginChatButtonText: String,
        val maybeLaterButtonText: String,
    ) : DeliveryCheckInUiModel()

    /**
     * The web page for reporting ingredients, built with customer care's page as its URL.
     */
    data class Cert(val certUrl: String, val screenTitle: String, val screenName: String) : DeliveryCheckInUiModel()

    data class ConceptOfChoiceIngredientsIssues(
        val iconResourceId: Int,
        val title: String,
        val description: String,
        val reportButtonText: String,
        val chatButtonText: String,
        val callButtonText: String,
        val shouldShowWithAnimation: Boolean = false,
    ) : DeliveryCheckInUiModel()

    data class ConceptOfChoiceDeliveryIssues(
        val iconResourceId: Int,
        val title: String,
        val description: String,
        val chatButtonText: String,
        val callButtonText: String,
        val shouldShowWithAnimation: Boolean = false,
    ) : DeliveryCheckInUiModel()

    /**
     * Holds only the number to call.
     */
    data class CallSupport(val contactPhoneNumber: String) : DeliveryCheckInUiModel()

    /**
     * The result of checking whether ingredients can be reported. Failed is a step with two
     * actions; Success carries no data.
     */
    sealed class CertEligibility : DeliveryCheckInUiModel() {
        data class Failed(
            val iconResourceId: Int,
            val title: String,
            val description: String,
            val invokeActionButtonText: String,
            val dismissActionButtonText: String,
        ) : CertEligibility()

        /** Eligible: the app's own self-reporting screen opens. */
        object Success : CertEligibility()
    }
}

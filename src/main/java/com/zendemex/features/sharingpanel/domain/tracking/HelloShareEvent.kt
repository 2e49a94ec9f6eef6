/*
 * The Hello Share sharing panel's analytics events, each subclass fixing its event name, action
 * and label under the "RAF" category. The extras always carry the program key set to "helloshare",
 * then the reference id when one is given, then moreExtras, which only the submit event fills.
 * Since putAll runs last, a moreExtras key equal to one already set would replace that value.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.SharingPanelTrackingInfo

/**
 * The Hello Share sharing panel's events; [referenceId] is the customer's referral code.
 */
sealed class HelloShareEvent(
    override val screenName: String,
    override val eventName: String,
    override val eventAction: String,
    override val eventLabel: String,
    override val trackingInfo: SharingPanelTrackingInfo,
    private val referenceId: String? = null,
    private val moreExtras: Map<String, Any> = emptyMap(),
) : SharingPanelEvent(screenName, eventName, RAF_EVENT_CATEGORY, eventAction, eventLabel, trackingInfo) {

    /**
     * Rebuilt on each read; an event with no reference id and no more extras sends only
     * referral_program "helloshare".
     */
    override val extras: Map<String, Any>
        get() = buildMap {
            put(REFERRAL_PROGRAM_KEY, REFERRAL_PROGRAM_HELLOSHARE)
            referenceId?.let { put(REFERENCE_ID_KEY, it) }
            putAll(moreExtras)
        }

    /**
     * Unlike the free box add and remove events, which send a count as additional_info, these send
     * the referral code as reference_id.
     */
    data class AddAnotherEmailInputEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
    ) : HelloShareEvent(screenName, "RAF_HelloshareAddEmailInput", "Click", "Helloshare|AddEmail", trackingInfo, referenceId)

    data class RemoveEmailInputEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
    ) : HelloShareEvent(screenName, "RAF_HelloshareRemoveEmailInput", "Click", "Helloshare|RemoveEmail", trackingInfo, referenceId)

    data class UnfocusEmailInputEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
    ) : HelloShareEvent(screenName, "RAF_HelloshareEmailInputUnfocus", "Unfocus", "Helloshare|EmailInput", trackingInfo, referenceId)

    /**
     * Sends only the program key.
     */
    data class InvalidEmailFormatEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
    ) : HelloShareEvent(screenName, "RAF_HelloshareInvalidEmail", "Error", "Helloshare|InvalidEmailFormat", trackingInfo)

    /**
     * Credit and sent flag go out as their own "credit" and "is_sent" keys rather than one
     * additional_info; e.g. credit 20 and isSent false give referral_program "helloshare",
     * reference_id the code, credit 20, is_sent false.
     */
    data class SubmitHelloShareEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
        val credit: Int,
        val isSent: Boolean,
    ) : HelloShareEvent(
        screenName, "RAF_HelloshareSubmit", "Submit", "Helloshare|Invite", trackingInfo, referenceId,
        mapOf("credit" to credit, "is_sent" to isSent),
    )

    data class PageLoadedEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
    ) : HelloShareEvent(screenName, "RAF_HellosharePageLoaded", "Display", "Helloshare|PageLoaded", trackingInfo)

    /**
     * Shares the "Helloshare|SharingPanel" label; the event name and the "Close" action identify
     * it.
     */
    data class PopupExitEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
    ) : HelloShareEvent(screenName, "RAF_HellosharePopupExit", "Close", "Helloshare|SharingPanel", trackingInfo)

    /**
     * Private to this class; the key strings match FreebieEvent's so both programs report under
     * the same extras keys.
     */
    private companion object {
        const val RAF_EVENT_CATEGORY = "RAF"
        const val REFERRAL_PROGRAM_KEY = "referral_program"
        const val REFERRAL_PROGRAM_HELLOSHARE = "helloshare"
        const val REFERENCE_ID_KEY = "reference_id"
    }
}

/*
 * The free box sharing panel's analytics events, each subclass fixing its event name, action and
 * label under the shared "RAF" category and passing through the screen name and entry point. The
 * base class builds the extras on every read: the program key set to "freebie", plus the reference
 * id and additional info only when a subclass passes them non-null. Subclasses that carry either
 * value declare it again as a public data class property and hand the same value to the private
 * base one, so equality and toString include it while the base reads its own copy for the extras.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.SharingPanelTrackingInfo

/**
 * The free box sharing panel's events. [referenceId] (customer or free box id) and
 * [additionalInfo] (boxes left or whether the invite went out) are sent as extras when given.
 */
sealed class FreebieEvent(
    override val screenName: String,
    override val eventName: String,
    override val eventAction: String,
    override val eventLabel: String,
    override val trackingInfo: SharingPanelTrackingInfo,
    private val referenceId: String? = null,
    private val additionalInfo: Any? = null,
) : SharingPanelEvent(screenName, eventName, RAF_EVENT_CATEGORY, eventAction, eventLabel, trackingInfo) {

    /**
     * A getter, so a fresh map is built on every access rather than stored; an event with neither
     * value carries only the program key, e.g. InvalidEmailFormatEvent gives just referral_program
     * to "freebie".
     */
    override val extras: Map<String, Any>
        get() = buildMap {
            put(REFERRAL_PROGRAM_KEY, REFERRAL_PROGRAM_FREEBIE)
            // A null reference id leaves the key out entirely rather than sending it empty.
            referenceId?.let { put(REFERENCE_ID_KEY, it) }
            // Typed as Any so that an Int count and a Boolean sent flag share the one
            // "additional_info" key; e.g. SubmitFreebieEvent with referenceId "42" and true gives
            // referral_program "freebie", reference_id "42", additional_info true.
            additionalInfo?.let { put(ADDITIONAL_INFO_KEY, it) }
        }

    /**
     * Carries the reference id and no additional info.
     */
    data class SharingPanelOpenedEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
    ) : FreebieEvent(screenName, "RAF_FreebieSharingPanelOpen", "Display", "Freebie|SharingPanel", trackingInfo, referenceId)

    /**
     * Passes null for the reference id explicitly to reach the additionalInfo position, so only
     * the Int goes out as additional_info.
     */
    data class AddAnotherEmailInputEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val additionalInfo: Int,
    ) : FreebieEvent(screenName, "RAF_FreebieAddEmailInput", "Click", "Freebie|AddEmail", trackingInfo, null, additionalInfo)

    /**
     * Same shape as the add event: no reference id, and the Int is sent as additional_info.
     */
    data class RemoveEmailInputEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val additionalInfo: Int,
    ) : FreebieEvent(screenName, "RAF_FreebieRemoveEmailInput", "Click", "Freebie|RemoveEmail", trackingInfo, null, additionalInfo)

    /**
     * Carries the reference id only.
     */
    data class UnfocusEmailInputEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
    ) : FreebieEvent(screenName, "RAF_FreebieEmailInputUnfocus", "Unfocus", "Freebie|EmailInput", trackingInfo, referenceId)

    /**
     * Sends neither extra, only the program key.
     */
    data class InvalidEmailFormatEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
    ) : FreebieEvent(screenName, "RAF_FreebieInvalidEmail", "Error", "Freebie|InvalidEmailFormat", trackingInfo)

    /**
     * The only event that sends both extras: the reference id and the Boolean as additional_info.
     */
    data class SubmitFreebieEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
        val referenceId: String,
        val additionalInfo: Boolean,
    ) : FreebieEvent(screenName, "RAF_FreebieSubmit", "Submit", "Freebie|Invite", trackingInfo, referenceId, additionalInfo)

    data class PageLoadedEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
    ) : FreebieEvent(screenName, "RAF_FreebiePageLoaded", "Display", "Freebie|PageLoaded", trackingInfo)

    /**
     * Shares the label "Freebie|SharingPanel" with SharingPanelOpenedEvent; the event name and the
     * "Close" action tell the two apart.
     */
    data class PopupExitEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo,
    ) : FreebieEvent(screenName, "RAF_FreebiePopupExit", "Close", "Freebie|SharingPanel", trackingInfo)

    /**
     * Private, so these keys are seen only inside this class; HelloShareEvent keeps its own copies
     * of the shared key strings.
     */
    private companion object {
        const val RAF_EVENT_CATEGORY = "RAF"
        const val REFERRAL_PROGRAM_KEY = "referral_program"
        const val REFERRAL_PROGRAM_FREEBIE = "freebie"
        const val REFERENCE_ID_KEY = "reference_id"
        const val ADDITIONAL_INFO_KEY = "additional_info"
    }
}

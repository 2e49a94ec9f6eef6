package com.zendemex.features.sharingpanel.ui.model

/**
 * A button of the sharing panel's success step and where it goes.
 */
sealed class SharingPanelAction(open val buttonTitle: String) {

    /** Opens the editable week through the app's own [deepLinkUrl]. */
    data class SeeUpcomingMeals(override val buttonTitle: String, val deepLinkUrl: String) : SharingPanelAction(buttonTitle)

    /** Back to the Hello Share panel, with the challenge's [sharesLeft] when there is one. */
    data class SendDiscount(override val buttonTitle: String, val sharesLeft: Int? = null) : SharingPanelAction(buttonTitle)

    /** Back to the free box panel. */
    data class SendFreebie(override val buttonTitle: String) : SharingPanelAction(buttonTitle)

    /** Closes the panel. */
    data class Dismiss(override val buttonTitle: String) : SharingPanelAction(buttonTitle)
}

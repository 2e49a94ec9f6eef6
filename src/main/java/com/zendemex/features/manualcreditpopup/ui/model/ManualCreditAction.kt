package com.zendemex.features.manualcreditpopup.ui.model

/**
 * A button of the manual credit popup and what it does.
 */
sealed class ManualCreditAction(open val buttonText: String) {

    /** Opens the sharing panel to send free boxes. */
    data class SendFreeBoxes(override val buttonText: String) : ManualCreditAction(buttonText)

    /** Opens the sharing panel after a reward that was already claimed. */
    data class SendAnotherFreeBox(override val buttonText: String) : ManualCreditAction(buttonText)

    /** Opens the credit balance through the app's own link. */
    data class CheckCreditBalance(override val buttonText: String, val deeplinkUrl: String) : ManualCreditAction(buttonText)

    /** Claims the reward again after a failure. */
    data class TryAgain(override val buttonText: String) : ManualCreditAction(buttonText)
}

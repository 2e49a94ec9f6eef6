package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Asks the user to confirm their legal age before [ageVerificationFlow] goes on.
 */
data class AgeVerificationDialogRoute(
    val ageVerificationFlow: AgeVerificationFlow,
    val onConfirmation: () -> Unit,
    val onDeniedConfirmation: () -> Unit,
    val shouldShowAddonSubscription: Boolean,
) : Route {
    enum class AgeVerificationFlow {
        SELECTION,
        SAVE,
    }
}

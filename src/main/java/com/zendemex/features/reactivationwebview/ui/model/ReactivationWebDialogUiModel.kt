package com.zendemex.features.reactivationwebview.ui.model

/**
 * The dialog that confirms a reactivation: its texts and the screen its button leads to.
 */
data class ReactivationWebDialogUiModel(
    val title: String,
    val message: String,
    val buttonText: String,
    val nextScreen: NextScreen,
) {
    sealed class NextScreen {
        data class MyMenu(val subscriptionId: String) : NextScreen()
        data object SubscriptionList : NextScreen()
        data class Settings(val subscriptionId: String) : NextScreen()
    }
}

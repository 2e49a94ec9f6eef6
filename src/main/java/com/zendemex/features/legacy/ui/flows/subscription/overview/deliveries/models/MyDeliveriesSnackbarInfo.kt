package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * The message a week shows at the bottom when opened: none, its donation (with undo), or the
 * saved meal choice.
 */
sealed class MyDeliveriesSnackbarInfo {
    object None : MyDeliveriesSnackbarInfo()
    object Donate : MyDeliveriesSnackbarInfo()
    object MealChoiceSuccess : MyDeliveriesSnackbarInfo()
}

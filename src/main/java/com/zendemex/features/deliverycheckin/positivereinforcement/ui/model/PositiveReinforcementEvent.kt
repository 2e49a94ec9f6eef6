/*
 * Events fed to the feedback sheet's logic: Ui ones come from the customer, and Internal ones come
 * from the middleware once a screen's model is built.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui.model

/** What happens on the feedback sheet: the customer's actions, and the screens loaded. */
sealed class PositiveReinforcementEvent {

    sealed class Ui : PositiveReinforcementEvent() {
        /**
         * The access flow arrives as a String, not the enum the state keeps, and the delivery date
         * id may be null.
         */
        data class Init(val deliveryDateId: String?, val accessFlow: String) : Ui()

        data class SendFeedback(
            val data: List<PositiveReinforcementUiModel.FeedbackScreenUiModel.FeedbackOption>,
            val extraInfo: String?,
        ) : Ui()

        object Dismiss : Ui()
    }

    sealed class Internal : PositiveReinforcementEvent() {
        data class FeedbackScreenDataLoaded(val screenModel: PositiveReinforcementUiModel.FeedbackScreenUiModel) : Internal()

        data class FeedbackCompleteScreenDataLoaded(val screenModel: PositiveReinforcementUiModel.FeedbackCompleteScreenUiModel) : Internal()
    }
}

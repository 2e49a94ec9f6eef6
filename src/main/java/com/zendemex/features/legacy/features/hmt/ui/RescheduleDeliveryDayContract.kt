/*
 * Declares, as one nested View interface, what a caller can ask of the holiday-move prompt: show
 * and fill the delay notice and the slot list, show a confirmation or an error message, hide the
 * prompt, or close it.
 */
package com.zendemex.features.legacy.features.hmt.ui

import com.zendemex.features.legacy.features.hmt.ui.model.AvailableSlotsUiModel
import com.zendemex.features.legacy.features.hmt.ui.model.DelayDialogUiModel
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad

/**
 * The holiday-move prompt: the delay notice, the other slots of the week, and the confirmation.
 */
interface RescheduleDeliveryDayContract {

    interface View : MvpView, ProgressLoad {
        fun showDelayView()
        /**
         * Fills the notice's texts, separately from showDelayView; the model is the kind
         * DelayUiModelMapper.toModel returns.
         */
        fun renderDelayView(model: DelayDialogUiModel)
        fun showAvailableSlotsView()
        /**
         * Fills the slot list with a model such as AvailableSlotsUiModelMapper.toModel returns.
         */
        fun renderAvailableSlotsView(model: AvailableSlotsUiModel)
        fun hideRescheduleDeliveryDay()
        fun showConfirmationView(model: RescheduleConfirmationUiModel, isFromDelayView: Boolean)
        fun showError(errorMessage: String)
        fun close()
    }
}

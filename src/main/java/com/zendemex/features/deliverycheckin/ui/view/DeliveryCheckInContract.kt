package com.zendemex.features.deliverycheckin.ui.view

import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.legacy.mvp.ProgressLoad

/** The delivery check-in sheet: "how did your delivery go?" and the step each answer leads to. */
interface DeliveryCheckInContract {

    interface View : MvpView, ProgressLoad {
        fun renderModel(model: DeliveryCheckInUiModel)

        /** The thanks' invitation to choose the meals of [targetDeliveryDateId] was accepted. */
        fun handleEarlyCheckInCtaClick(targetDeliveryDateId: String)

        /** A delivery that went well: the feedback sheet takes over. */
        fun handlePositiveReinforcementClick()

        fun close()
    }
}

package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.models

/** Which title the days and slots of an unpause are shown under. */
sealed class UltimateUnpauseChangeDeliveryDateTitle {

    /** The week a plan settings reschedule left without a delivery. */
    object MissingDeliveryAfterPlanSettingsReschedule : UltimateUnpauseChangeDeliveryDateTitle()

    object Fallback : UltimateUnpauseChangeDeliveryDateTitle()

    sealed class UltimateUnpause : UltimateUnpauseChangeDeliveryDateTitle() {
        object HomeBannerEntryPoint : UltimateUnpause()

        /** [oldDate]: the skipped delivery; [newDate]: the first one it can move to. */
        data class Default(val oldDate: String, val newDate: String) : UltimateUnpause()
    }
}

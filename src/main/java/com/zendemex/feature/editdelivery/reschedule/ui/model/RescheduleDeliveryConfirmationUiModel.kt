package com.zendemex.feature.editdelivery.reschedule.ui.model

/**
 * The confirmation step of a reschedule: the new delivery day and whether the change is for this
 * week only or for every week from now on ([oneOffOptions], one selected).
 */
data class RescheduleDeliveryConfirmationUiModel(
    val title: String,
    val deliveryDate: String,
    val description: String,
    val oneOffOptions: List<RescheduleOneOffDeliveryUiModel>,
    val backButtonText: String,
    val confirmButtonText: String,
) {
    /** The selected option's choice; this week only when none is selected. */
    val oneOffState: State get() = oneOffOptions.firstOrNull { it.isSelected }?.state ?: State.ONE_OFF

    data class RescheduleOneOffDeliveryUiModel(
        val state: State,
        val text: String,
        val isSelected: Boolean,
    )

    enum class State { ONE_OFF, PERMANENT }

    companion object {
        val EMPTY = RescheduleDeliveryConfirmationUiModel("", "", "", emptyList(), "", "")
    }
}

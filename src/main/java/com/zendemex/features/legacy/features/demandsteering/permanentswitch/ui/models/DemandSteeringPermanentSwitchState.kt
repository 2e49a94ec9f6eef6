package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models

/**
 * The permanent switch of one week's delivery: the week ([deliveryId]) of [subscriptionId], the chosen slot
 * ([deliveryOptionHandle]) and what the screen shows.
 */
data class DemandSteeringPermanentSwitchState(
    val subscriptionId: String,
    val deliveryId: String,
    val deliveryOptionHandle: String,
    val permanentSwitchUiModel: PermanentSwitchUiModel,
) {
    companion object {
        val EMPTY = DemandSteeringPermanentSwitchState(
            subscriptionId = "",
            deliveryId = "",
            deliveryOptionHandle = "",
            permanentSwitchUiModel = PermanentSwitchUiModel.EMPTY,
        )
    }
}

/** Whether the customer chose to move all later deliveries too. */
fun DemandSteeringPermanentSwitchState.isForAll(): Boolean =
    permanentSwitchUiModel.options.any { it.forAll && it.isSelected }

/*
 * Both effects end the confirmation; only CloseAndShowMessage carries a message and button text
 * onward.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui.models

/** One-shot results of the demand-steering confirmation. */
sealed class DemandSteeringSuccessEffects {

    data class CloseAndShowMessage(val message: String, val buttonText: String) : DemandSteeringSuccessEffects()

    object Close : DemandSteeringSuccessEffects()
}

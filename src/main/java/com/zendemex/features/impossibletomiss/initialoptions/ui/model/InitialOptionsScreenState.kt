/*
 * State of the first step; every field has a default, so EMPTY has an empty entry point and week,
 * no destination and both flags false.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.model

import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.navigation.compose.Destination

data class InitialOptionsScreenState(
    val entryPoint: String = "",
    val weekId: String = "",
    val screenUiModel: ImpossibleToMissUiModel = ImpossibleToMissUiModel.Empty,
    val destination: Destination<*, *>? = null,
    val isPositiveFlowClicked: Boolean = false,
    val isDismissClicked: Boolean = false,
) {
    companion object {
        val EMPTY = InitialOptionsScreenState()
    }
}

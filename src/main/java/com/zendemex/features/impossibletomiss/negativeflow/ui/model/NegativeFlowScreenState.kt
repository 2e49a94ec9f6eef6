/*
 * The whole state of one negative-flow panel. Every field has a default, so a new store starts
 * with no week, the Empty model, no destination, a blank page and number, and both flags false.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.model

import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.navigation.compose.Destination

data class NegativeFlowScreenState(
    val weekId: String = "",
    val screenUiModel: ImpossibleToMissUiModel = ImpossibleToMissUiModel.Empty,
    val destination: Destination<*, *>? = null,
    val webPageUiModel: ImpossibleToMissWebpageUiModel = ImpossibleToMissWebpageUiModel(),
    val customerCarePhoneNumber: String = "",
    val showCert: Boolean = false,
    val isBackClicked: Boolean = false,
    val isDismissClicked: Boolean = false,
) {
    companion object {
        /**
         * ImpossibleToMissModule hands this starting state to every negative-flow store.
         */
        val EMPTY = NegativeFlowScreenState()
    }
}

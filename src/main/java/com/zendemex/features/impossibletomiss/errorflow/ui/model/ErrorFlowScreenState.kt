/*
 * Holds what the error steps show and where they navigate; every field has a default, so EMPTY is
 * a blank screen.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.model

import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissUiModel
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissWebpageUiModel
import com.zendemex.navigation.compose.Destination

/**
 * A null destination means no navigation is set; the three booleans only ever turn true in the
 * reducer.
 */
data class ErrorFlowScreenState(
    val screenUiModel: ImpossibleToMissUiModel = ImpossibleToMissUiModel.Empty,
    val destination: Destination<*, *>? = null,
    val webPageUiModel: ImpossibleToMissWebpageUiModel = ImpossibleToMissWebpageUiModel(),
    val isBackPressed: Boolean = false,
    val isDismissClicked: Boolean = false,
    val isGotItButtonClicked: Boolean = false,
) {
    companion object {
        val EMPTY = ErrorFlowScreenState()
    }
}

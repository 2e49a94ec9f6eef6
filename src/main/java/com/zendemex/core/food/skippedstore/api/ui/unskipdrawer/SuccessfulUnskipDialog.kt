package com.zendemex.core.food.skippedstore.api.ui.unskipdrawer

import androidx.fragment.app.FragmentManager
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.AnalyticsData
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel

/**
 * Shows the drawer that tells a week was unskipped, with its two buttons and its cancel.
 */
interface SuccessfulUnskipDialog {
    operator fun invoke(
        fragmentManager: FragmentManager,
        uiModel: SuccessfulUnskipUiModel,
        analyticsData: AnalyticsData,
        onViewCartClick: () -> Unit,
        onKeepShoppingClick: () -> Unit,
        onCancel: () -> Unit,
    )
}

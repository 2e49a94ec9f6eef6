package com.zendemex.features.legacy.features.ultimateunpause.menu.ui

import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates.UltimateUnpauseMenuHeaderAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates.UltimateUnpauseTopViewAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryRecipeAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryRecipeUiModel
import com.zendemex.support.presentation.adapter.BaseEnhancedRecyclerViewAdapter

/**
 * The page of a week that can still be unpaused: the top view with its slots button, the header
 * that shows or hides the week's menu, and that menu's recipes.
 */
class UltimateUnpauseAdapter(
    onItemClick: (NoDeliveryRecipeUiModel) -> Unit,
    onAvailableSlotsClick: () -> Unit,
    onSeeMenuClick: () -> Unit,
    onHideMenuClick: () -> Unit,
) : BaseEnhancedRecyclerViewAdapter() {

    init {
        adapterDelegatesManager
            .addDelegate(UltimateUnpauseTopViewAdapterDelegate(onAvailableSlotsClick))
            .addDelegate(UltimateUnpauseMenuHeaderAdapterDelegate(onSeeMenuClick, onHideMenuClick))
            .addDelegate(NoDeliveryRecipeAdapterDelegate(onItemClick))
            .addDelegate(ExtrasHeaderAdapterDelegate())
    }
}

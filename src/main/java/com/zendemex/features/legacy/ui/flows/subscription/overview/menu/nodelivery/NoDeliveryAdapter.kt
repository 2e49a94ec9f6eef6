package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.NoDeliveryLayoutAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates.UndeliveredHeaderAdapterDelegate
import com.zendemex.support.presentation.adapter.BaseEnhancedRecyclerViewAdapter

/**
 * The list of a week that is not delivered: its placeholder, the header that opens the meals it
 * would have had, and those meals.
 */
class NoDeliveryAdapter(
    noDeliveryPlaceholderClickListener: NoDeliveryPlaceholderClickListener,
    onRecipeClickListener: (NoDeliveryRecipeUiModel) -> Unit,
    onUndeliveredHeaderClickListener: () -> Unit,
) : BaseEnhancedRecyclerViewAdapter() {

    init {
        adapterDelegatesManager
            .addDelegate(NoDeliveryLayoutAdapterDelegate(noDeliveryPlaceholderClickListener))
            .addDelegate(NoDeliveryRecipeAdapterDelegate(onRecipeClickListener))
            .addDelegate(ExtrasHeaderAdapterDelegate())
            .addDelegate(UndeliveredHeaderAdapterDelegate(onUndeliveredHeaderClickListener))
    }
}

/*
 * Adapter for the PCBD list that draws its rows through four adapter delegates registered when it
 * is created. The two post-cut-off item delegates share the recipe click callback, one delegate
 * draws the extras header, and an undelivered header delegate is given its own click callback.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates.UndeliveredHeaderAdapterDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view.LegacyPostCutOffBeforeDeliveryDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.view.PostCutOffBeforeDeliveryDelegate
import com.zendemex.support.presentation.adapter.BaseEnhancedRecyclerViewAdapter

class PcbdAdapter(
    onRecipeClickListener: (String, Int) -> Unit,
    onUndeliveredHeaderClickListener: () -> Unit
) : BaseEnhancedRecyclerViewAdapter() {

    init {
        // The (String, Int) recipe click listener is passed unchanged to both the current and the
        // legacy post-cut-off delegates.
        adapterDelegatesManager.addDelegate(PostCutOffBeforeDeliveryDelegate(onRecipeClickListener))
            .addDelegate(LegacyPostCutOffBeforeDeliveryDelegate(onRecipeClickListener))
            .addDelegate(ExtrasHeaderAdapterDelegate())
            .addDelegate(UndeliveredHeaderAdapterDelegate(onUndeliveredHeaderClickListener))
    }
}

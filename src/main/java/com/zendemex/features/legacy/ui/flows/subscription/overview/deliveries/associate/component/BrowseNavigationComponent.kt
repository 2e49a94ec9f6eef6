package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.MyDeliveriesAssociate

/**
 * Opens a week's browse-by-category (or store) screen from the deliveries screen.
 */
interface BrowseNavigationComponent : MyDeliveriesAssociate {
    fun openBrowseByCategoryScreen(
        weekId: String,
        subscriptionId: String,
        category: String,
        subcategory: String?,
    )
}

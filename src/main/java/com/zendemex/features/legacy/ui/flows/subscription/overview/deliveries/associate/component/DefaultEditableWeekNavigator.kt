/*
 * Connects the EditableWeekNavigator interface to BrowseNavigationComponent. navigate unpacks
 * Params and passes the week, subscription, category and subcategory to the component. bind hands
 * the view and state providers straight through, so bind must run before navigate.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import javax.inject.Inject

class DefaultEditableWeekNavigator @Inject constructor(
    private val openBrowseNavigationComponent: BrowseNavigationComponent,
) : EditableWeekNavigator {

    override fun navigate(param: EditableWeekNavigator.Params) {
        with(param) {
            openBrowseNavigationComponent.openBrowseByCategoryScreen(
                weekId = weekId,
                subscriptionId = subscriptionId,
                category = category,
                subcategory = subcategory
            )
        }
    }

    override fun bind(
        viewProvider: () -> MyDeliveriesContract.View,
        stateProvider: () -> MyDeliveriesState
    ) {
        // The component reads view and state only through these providers, so navigating before
        // this call has no view or state to use.
        openBrowseNavigationComponent.bind(viewProvider, stateProvider)
    }
}

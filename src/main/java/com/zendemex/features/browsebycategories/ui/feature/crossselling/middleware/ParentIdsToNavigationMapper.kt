/*
 * Maps the parent-ids lookup result to a cross-selling navigation event, as an RxJava Function. A
 * non-empty parent id list selects the cross-selling screen, and an empty list selects no
 * navigation.
 */
package com.zendemex.features.browsebycategories.ui.feature.crossselling.middleware

import com.zendemex.features.browsebycategories.domain.usecase.DefaultGetParentIdsUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingScreenNavigation

import io.reactivex.rxjava3.functions.Function

internal object ParentIdsToNavigationMapper : Function<DefaultGetParentIdsUseCase.Result, BrowseInternalEvent> {
    override fun apply(result: DefaultGetParentIdsUseCase.Result): BrowseInternalEvent =
        if (result.parentIds.isNotEmpty()) {
            CrossSellingNavigationInternalEvent.NavigationProvided(CrossSellingScreenNavigation.CrossSelling)
        } else {
            CrossSellingNavigationInternalEvent.NavigationProvided(CrossSellingScreenNavigation.NoNavigation)
        }
}

package com.zendemex.features.browsebycategories.ui.feature.crossselling.middleware

import com.zendemex.features.browsebycategories.domain.usecase.DefaultGetParentIdsUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationCommand
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Tells whether confirming the order leads to the cross-selling page: it does when the browse
 * configuration names cross-selling categories.
 */
internal class CrossSellingNavigationMiddleware(
    private val getParentIdsUseCase: DefaultGetParentIdsUseCase,
) : SimpleMiddleware<CrossSellingNavigationCommand.ProvideNavigation, BrowseInternalEvent> {

    override fun execute(command: CrossSellingNavigationCommand.ProvideNavigation): Observable<BrowseInternalEvent> =
        getParentIdsUseCase.get(Unit).map(ParentIdsToNavigationMapper).toObservable()
}

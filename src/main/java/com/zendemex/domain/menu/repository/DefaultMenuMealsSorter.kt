package com.zendemex.domain.menu.repository

import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Completable

/**
 * Reads the week's menu from the backend again: it comes back in the backend's order and holds the saved
 * selection, and it replaces the menu in memory that the screens observe.
 */
class DefaultMenuMealsSorter(
    private val getMenuUseCase: GetMenuUseCase,
) : MenuMealsSorter {

    override fun sort(weekId: WeekId): Completable =
        getMenuUseCase.observe(GetMenuUseCase.Params(weekId.subscriptionId, weekId.id, shouldFetch = true))
            .firstOrError()
            .ignoreElement()
}

package com.zendemex.domain.menu.repository

import com.zendemex.domain.menu.model.GetMenuRepositoryParams
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The weekly menus of the customer's subscriptions and the selection saved in them, held for the
 * session (cleared on logout).
 */
interface MenuRepository : LogoutBehaviour.Async {

    /**
     * The week's menu: the one held in memory unless [GetMenuRepositoryParams.forceFetch], then again
     * each time it is fetched anew (after a save).
     */
    fun getMenu(params: GetMenuRepositoryParams): Observable<Menu>

    /** The menus held in memory. */
    fun getAllMenus(): Observable<List<Menu>>

    /**
     * Saves the week's selection (the cart), fetches the week's menu anew and then tells
     * [cartFacade], so the selection in memory is read again from it.
     */
    fun saveCartSelection(
        compositeDisposable: CompositeDisposable?,
        cartFacade: CartFacade,
        data: SaveCartSelectionData
    ): Single<SaveCartSelectionState>

    /**
     * Told when a week's selection was saved.
     */
    fun interface CartFacade {
        fun onCartSaved(weekId: String, subscriptionId: String)
    }

    /**
     * What the backend answered to a save: whether it moved the week to a smaller box (fewer meals
     * chosen than the box holds).
     */
    data class SaveCartSelectionState(val hasSeamlessDowngraded: Boolean)
}

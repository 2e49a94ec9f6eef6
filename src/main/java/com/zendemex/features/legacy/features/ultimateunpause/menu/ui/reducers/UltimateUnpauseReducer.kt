/*
 * Turns each screen intent into a new state. Loading and error cases are handled inline, while top
 * view, header, show-menu and hide-menu intents are passed to their own reducers. Intents that
 * only lead to side effects, such as clicks, analytics, the toggle and menu header loading, return
 * the old state unchanged. Because the when is an expression with no else branch, every new intent
 * needs a matching branch here before the code compiles.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.reducers

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Analytics
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Error
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.HideMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.HideOrShowMenuHeader
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Ignore
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.LoadInitialData
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.LoadMenuHeaderData
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.LoadTopViewData
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.OnRecipeClick
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.OnSeeAvailableSlotsClick
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ShowLoadInitialDataError
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ShowMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ShowRecipePreview
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ToggleMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

/**
 * Each delegate is given the same old state and returns a complete copy, so this class never
 * merges partial results.
 */
class UltimateUnpauseReducer @Inject constructor(
    private val errorPlaceholderMapper: ErrorPlaceholderMapper,
    private val ultimateUnpauseTopViewReducer: UltimateUnpauseTopViewReducer,
    private val ultimateUnpauseMenuHeaderReducer: UltimateUnpauseMenuHeaderReducer,
    private val ultimateUnpauseShowMenuReducer: UltimateUnpauseShowMenuReducer,
    private val ultimateUnpauseHideMenuReducer: UltimateUnpauseHideMenuReducer
) : Reducer<UltimateUnpauseState, UltimateUnpauseIntents> {
    /**
     * LoadInitialData stores both ids, clears any earlier error placeholder and sets loading.
     * ShowLoadInitialDataError maps the error type to a placeholder and stops loading. Error only
     * stops loading and leaves the list and placeholder as they are. OnSeeAvailableSlotsClick and
     * Ignore are matched by value rather than by type, as single instances.
     */
    override fun invoke(
        old: UltimateUnpauseState,
        intent: UltimateUnpauseIntents
    ): UltimateUnpauseState =
        when (intent) {
            is ShowLoadInitialDataError -> old.copy(
                errorPlaceholderUiModel = errorPlaceholderMapper.apply(
                    intent.errorPlaceholderType
                ),
                isLoading = false
            )
            is Error -> old.copy(isLoading = false)
            is LoadInitialData -> old.copy(
                subscriptionId = intent.subscriptionId,
                deliveryDateId = intent.deliveryDateId,
                errorPlaceholderUiModel = ErrorPlaceholderUiModel.EMPTY,
                isLoading = true
            )
            is LoadTopViewData -> ultimateUnpauseTopViewReducer.invoke(old, intent)
            is HideOrShowMenuHeader -> ultimateUnpauseMenuHeaderReducer.invoke(old, intent)
            is ShowMenu -> ultimateUnpauseShowMenuReducer.invoke(old, intent)
            is HideMenu -> ultimateUnpauseHideMenuReducer.invoke(old, intent)
            is ToggleMenu, is Analytics, is LoadMenuHeaderData, is OnRecipeClick, is ShowRecipePreview, OnSeeAvailableSlotsClick, Ignore -> old
        }
}

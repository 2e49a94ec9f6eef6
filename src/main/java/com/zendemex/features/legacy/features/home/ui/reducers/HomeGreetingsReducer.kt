/*
 * Reducer for the ShowGreetings intent that swaps the user title entry in the home items for one
 * built from the loaded greetings, leaving every other item as it is.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeUserTitleUiModel
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeUserTitleUiMapper
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

/**
 * Fills the greeting placeholder that the segments put on the home with the loaded greeting.
 */
class HomeGreetingsReducer @Inject constructor(
    private val homeUserTitleUiMapper: HomeUserTitleUiMapper,
) : Reducer<HomeState, HomeIntents.Internal.ShowGreetings> {

    /**
     * Replaces each HomeUserTitleUiModel in place, so the order of items is kept and the mapper
     * runs once per match. If there is no title entry, the state comes back with an equal list.
     */
    override fun invoke(old: HomeState, intent: HomeIntents.Internal.ShowGreetings): HomeState = old.copy(
        items = old.items.map { if (it is HomeUserTitleUiModel) homeUserTitleUiMapper.apply(intent.greetings) else it },
    )
}

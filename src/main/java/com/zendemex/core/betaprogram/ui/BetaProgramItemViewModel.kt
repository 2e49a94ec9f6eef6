/*
 * Drives the beta programme row. The label flag's stream becomes row items, which are mapped to UI
 * models through toUiModel, and a click turns the flag off so the badge goes away.
 */
package com.zendemex.core.betaprogram.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.betaprogram.domain.ShouldShowBetaProgramLabelFlag
import com.zendemex.core.betaprogram.ui.model.BetaProgramItemUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow

/**
 * The beta programme row: it carries a "new" badge until the customer opens the programme once.
 */
@HiltViewModel
class BetaProgramItemViewModel @Inject constructor(
    private val shouldShowBetaProgramLabelFlag: ShouldShowBetaProgramLabelFlag,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * Starts in viewModelScope right away and shows None until the first flag value arrives.
     * Because sharing is Eagerly, the flag is observed even while no UI collects.
     */
    val uiStateFlow: StateFlow<BetaProgramItemUiModel> =
        MappedBetaItemFlow(shouldShowBetaProgramLabelFlag.observe().asFlow().map { BetaProgramItem.Item(it) }, this)
            .stateIn(viewModelScope, SharingStarted.Eagerly, BetaProgramItemUiModel.None)

    fun itemClicked() {
        // Clears the badge flag; the row loses its label once the flag's stream reports the
        // change.
        shouldShowBetaProgramLabelFlag.update(false)
    }

    /**
     * Looks up the strings at each call. No icon is set, and the label is null when showLabel is
     * false.
     */
    internal fun toUiModel(item: BetaProgramItem.Item): BetaProgramItemUiModel.Item =
        BetaProgramItemUiModel.Item(
            title = stringProvider.getString("settings.betaProgram"),
            iconResId = null,
            label = if (item.showLabel) stringProvider.getString("settings.betaProgram.new") else null,
        )
}

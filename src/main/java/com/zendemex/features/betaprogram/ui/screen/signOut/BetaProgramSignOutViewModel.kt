/*
 * Exposes the sign-out sheet's content as a read-only StateFlow that starts with the close icon
 * and empty texts. loadData replaces it with texts looked up by localisation key. The view model
 * has no init block and never calls loadData itself, so the screen must call it before the texts
 * appear.
 */
package com.zendemex.features.betaprogram.ui.screen.signOut

import androidx.lifecycle.ViewModel
import com.zendemex.design.R
import com.zendemex.features.betaprogram.ui.model.BetaProgramSignOutUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The sheet that explains how to leave the beta programme.
 */
@HiltViewModel
class BetaProgramSignOutViewModel @Inject constructor(
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * Initial value: collectors get the icon at once, but all three strings stay empty until
     * loadData runs.
     */
    private val _uiModel = MutableStateFlow(BetaProgramSignOutUiModel(R.drawable.ic_circle_close_outline_24, "", "", ""))
    val uiModel: StateFlow<BetaProgramSignOutUiModel> = _uiModel.asStateFlow()

    /**
     * Replaces the whole model on each call, so a second call looks the strings up again; the icon
     * is the same one as in the initial value.
     */
    fun loadData() {
        _uiModel.value = BetaProgramSignOutUiModel(
            iconResourceId = R.drawable.ic_circle_close_outline_24,
            title = stringProvider.getString("betaProgram.signOut.title"),
            description = stringProvider.getString("betaProgram.signOut.description"),
            buttonText = stringProvider.getString("betaProgram.signOut.button"),
        )
    }
}

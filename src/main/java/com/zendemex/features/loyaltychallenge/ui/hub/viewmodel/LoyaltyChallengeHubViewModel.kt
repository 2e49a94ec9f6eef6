/*
 * Keeps the hub's state in a MutableStateFlow that only this class writes, and exposes it
 * read-only as stateFlow. onBackClick copies the current state with onBackPressed set to true, and
 * whoever collects stateFlow reacts to that flag.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.viewmodel

import androidx.lifecycle.ViewModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.LoyaltyChallengeHubState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The hub activity's state: its close button asks the activity to go back. */
@HiltViewModel
class LoyaltyChallengeHubViewModel @Inject constructor() : ViewModel() {

    private val state = MutableStateFlow(LoyaltyChallengeHubState())
    val stateFlow: StateFlow<LoyaltyChallengeHubState> = state.asStateFlow()

    /**
     * Nothing in this class sets the flag back to false, so once set it stays true for the life of
     * this view model.
     */
    fun onBackClick() {
        state.value = state.value.copy(onBackPressed = true)
    }
}

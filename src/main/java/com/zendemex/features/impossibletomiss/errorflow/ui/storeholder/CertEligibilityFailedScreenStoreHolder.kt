/*
 * Reads three navigation arguments for the certificate-eligibility-failed error screen from the
 * saved state and sends them once to the error-flow store as an init event when the view model is
 * created. Unlike the agents-offline holder, it reads no selected option from the saved state.
 */
package com.zendemex.features.impossibletomiss.errorflow.ui.storeholder

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenEvent
import com.zendemex.features.impossibletomiss.errorflow.ui.model.ErrorFlowScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store

@HiltViewModel
internal class CertEligibilityFailedScreenStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    errorFlowScreenStore: Store<ErrorFlowScreenEvent, ErrorFlowScreenState>,
) : ViewModelStoreHolder<ErrorFlowScreenEvent, ErrorFlowScreenState>(errorFlowScreenStore) {

    /**
     * Each checkNotNull throws IllegalStateException at creation if its argument is missing.
     */
    private val entryPoint: String = checkNotNull(savedStateHandle["entryPoint"])
    private val weekId: String = checkNotNull(savedStateHandle["weekId"])
    private val subscriptionId: String = checkNotNull(savedStateHandle["subscriptionId"])

    init {
        // The option is fixed to INGREDIENTS, so this event carries the same option every time,
        // whatever the user picked earlier.
        store.accept(
            ErrorFlowScreenEvent.Ui.InitCertEligibilityFailedScreen(
                entryPoint = entryPoint,
                selectedOption = NegativeOption.INGREDIENTS,
                subscriptionId = subscriptionId,
                weekId = weekId
            )
        )
    }
}

/*
 * Holds the onboarding store for the screen's lifetime, builds a week identifier from saved
 * navigation state, and sends the store one Init event when the holder is created.
 */
package com.zendemex.feature.editdelivery.onboarding.ui.storeholder

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingEvent
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store

@HiltViewModel
class OnboardingStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    onboardingStore: Store<OnboardingEvent, OnboardingState>,
) : ViewModelStoreHolder<OnboardingEvent, OnboardingState>(onboardingStore) {
    /**
     * Both keys must be present, because checkNotNull throws IllegalStateException when either is
     * missing.
     */
    private val weekId = WeekId(
        checkNotNull(savedStateHandle.get<String>("weekId")),
        checkNotNull(savedStateHandle.get<String>("subscriptionId")),
    )

    init {
        // Property initializers run before this block, so weekId is already set when Init is sent.
        store.accept(OnboardingEvent.Ui.Init(weekId))
    }
}

/*
 * Decides back-press interception from the current storefront screen state, read synchronously
 * from the state container's flow.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class HandleBackActionDelegate @Inject constructor(
    screenStateContainer: StateContainer<StorefrontScreenState>
) : HandleBackAction {

    private val screenStateFlow: StateFlow<StorefrontScreenState> by screenStateContainer

    override fun shouldInterceptBackAction(): Boolean {
        val screenState = screenStateFlow.value
        // Intercepts when interaction is disabled or edit mode is on, so edit mode with
        // interaction enabled still returns true.
        return !screenState.isInteractionEnabled || screenState.isEditMode
    }
}

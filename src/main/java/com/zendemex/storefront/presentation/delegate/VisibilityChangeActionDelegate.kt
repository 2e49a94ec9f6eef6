/*
 * Maps storefront visibility onto the store mode producer's state, with visible setting ACTIVE and
 * hidden setting INACTIVE.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.store.api.domain.StoreModeProducer
import javax.inject.Inject

class VisibilityChangeActionDelegate @Inject constructor(
    private val storeModeProducer: StoreModeProducer
) : VisibilityChangeAction {
    override fun onVisibilityChange(isVisible: Boolean) {
        // Only the producer's state changes here; its mode is left untouched.
        storeModeProducer.setState(if (isVisible) StoreModeProducer.State.ACTIVE else StoreModeProducer.State.INACTIVE)
    }
}

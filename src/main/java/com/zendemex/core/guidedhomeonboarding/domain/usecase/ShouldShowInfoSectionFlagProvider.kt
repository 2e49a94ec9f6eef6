package com.zendemex.core.guidedhomeonboarding.domain.usecase

import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex

/**
 * Provides whether the guided onboarding info section should be shown for a given delivery.
 * The decision may depend on the delivery index and the onboarding experiment variant.
 */
fun interface ShouldShowInfoSectionFlagProvider {
    /**
     * Declared as a fun interface, so a lambda can stand in for an implementation.
     */
    operator fun invoke(deliveryIndex: DeliveryIndex): Boolean
}

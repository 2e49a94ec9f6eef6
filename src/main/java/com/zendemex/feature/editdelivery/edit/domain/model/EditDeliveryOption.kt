package com.zendemex.feature.editdelivery.edit.domain.model

/**
 * Each subclass overrides isEnabled in its constructor, so data-class equality and copy include
 * it.
 */
sealed class EditDeliveryOption(
    open val isEnabled: Boolean
) {

    data class Donate(override val isEnabled: Boolean) : EditDeliveryOption(isEnabled)

    data class Skip(override val isEnabled: Boolean) : EditDeliveryOption(isEnabled)

    data class ChangeDeliveryDate(override val isEnabled: Boolean) : EditDeliveryOption(isEnabled)

    data class Resize(override val isEnabled: Boolean) : EditDeliveryOption(isEnabled)
}

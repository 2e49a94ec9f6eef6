/*
 * Lists the two store modes, EDIT and VIEW, accepted by StoreModeProducer.setMode.
 */
package com.zendemex.core.food.store.api.domain

enum class StoreMode {
    EDIT,
    VIEW
}

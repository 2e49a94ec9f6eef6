package com.zendemex.features.loyaltyprogram.hub.ui.model

/**
 * The kind of celebration drawer: a level reached, a one-off reward, or the drawer shown when the
 * reward's benefits could not be loaded.
 */
enum class CelebrationDrawerType {
    BIG_MILESTONE,
    SMALL_MILESTONE,
    ERROR
}

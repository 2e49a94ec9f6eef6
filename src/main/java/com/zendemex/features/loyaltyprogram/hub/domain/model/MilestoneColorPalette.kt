package com.zendemex.features.loyaltyprogram.hub.domain.model

/**
 * The colours a level's celebration animation is drawn in: the reached level's, or the one of a
 * level still in progress.
 */
enum class MilestoneColorPalette {
    UNLOCKED,
    IN_PROGRESS
}

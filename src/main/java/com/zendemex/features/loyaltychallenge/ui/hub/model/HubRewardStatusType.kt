/*
 * Colour of a reward card's status label, chosen from its RewardStatus.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

enum class HubRewardStatusType {
    PINK,
    ORANGE,
    GREY
}

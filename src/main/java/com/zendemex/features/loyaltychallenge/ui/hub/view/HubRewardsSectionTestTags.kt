/*
 * Builds the test tags shared by the hub's reward cards and the tests that look for them, one
 * function per part of a card.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

/** The test tags of the hub's reward cards, each suffixed with the card's index. */
object HubRewardsSectionTestTags {
    object RewardCards {
        /**
         * Each tag is a fixed prefix plus the index, so for index 2 this gives
         * TAG_HUB_REWARD_CARD_2 and title gives TAG_HUB_REWARD_CARD_TITLE_2.
         */
        fun content(index: Int) = "TAG_HUB_REWARD_CARD_$index"
        fun title(index: Int) = "TAG_HUB_REWARD_CARD_TITLE_$index"
        fun subTitle(index: Int) = "TAG_HUB_REWARD_CARD_SUBTITLE_$index"
        fun status(index: Int) = "TAG_HUB_REWARD_CARD_STATUS_$index"
        fun image(index: Int) = "TAG_HUB_REWARD_CARD_IMAGE_$index"
        fun additionalInfoIcon(index: Int) = "TAG_HUB_REWARD_CARD_INFO_ICON_$index"
        fun additionalInfoText(index: Int) = "TAG_HUB_REWARD_CARD_INFO_TEXT_$index"
        fun button(index: Int) = "TAG_HUB_REWARD_CARD_BUTTON_$index"
    }
}

/*
 * The rewards section: a title and one card per step.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

data class HubRewardsSectionUiModel(
    val title: String,
    val rewards: List<HubRewardUiModel>,
) : HubSectionUiModel

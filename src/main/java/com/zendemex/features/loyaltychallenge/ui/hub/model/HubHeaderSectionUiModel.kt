/*
 * The hub's top section: its title and the subtitle text.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

data class HubHeaderSectionUiModel(val title: String, val subtitle: String) : HubSectionUiModel

/*
 * A divider between hub sections; it carries no data.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

data object HubDividerUiModel : HubSectionUiModel

/*
 * The shortcut section: a title and the referrals text below it.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

data class HubShortcutsSectionUiModel(val title: String, val text: String) : HubSectionUiModel

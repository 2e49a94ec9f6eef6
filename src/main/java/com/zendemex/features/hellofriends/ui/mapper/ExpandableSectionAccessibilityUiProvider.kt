/*
 * Builds the accessibility click labels for an expandable section, fetching one localised string
 * for its expanded state and one for its collapsed state on each call.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.ui.model.ExpandableSectionAccessibilityUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class ExpandableSectionAccessibilityUiProvider @Inject constructor(private val stringProvider: StringProvider) {

    fun get(): ExpandableSectionAccessibilityUiModel {
        return ExpandableSectionAccessibilityUiModel(
            expandedClickLabel = stringProvider.getString("hellofriends.inviteHistory.expanded.action"),
            collapsedClickLabel = stringProvider.getString("hellofriends.inviteHistory.collapsed.action"),
        )
    }
}

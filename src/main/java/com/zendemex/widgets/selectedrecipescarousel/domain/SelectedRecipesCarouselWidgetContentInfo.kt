package com.zendemex.widgets.selectedrecipescarousel.domain

import com.zendemex.widgetframework.api.WidgetContentInfo

/**
 * Content info of the selected recipes carousel widget
 * @property weekId week identifier
 * @property boxContentTitleKey title key for the box content
 * @property modifiedSelectionTitleKey title key for a modified selection
 */
public class SelectedRecipesCarouselWidgetContentInfo(
    public val weekId: String,
    public val boxContentTitleKey: String,
    public val modifiedSelectionTitleKey: String
) : WidgetContentInfo {

    /**
     * Two instances are equal only when all three properties match. Any new property must be added
     * here and in hashCode to keep them consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedRecipesCarouselWidgetContentInfo) return false
        if (weekId != other.weekId) return false
        if (boxContentTitleKey != other.boxContentTitleKey) return false
        if (modifiedSelectionTitleKey != other.modifiedSelectionTitleKey) return false
        return true
    }

    /**
     * For example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026. Int overflow wraps silently, which
     * does no harm to hashing.
     */
    override fun hashCode(): Int {
        return (weekId.hashCode() * 31 + boxContentTitleKey.hashCode()) * 31 + modifiedSelectionTitleKey.hashCode()
    }

    override fun toString(): String {
        return "SelectedRecipesCarouselWidgetContentInfo(weekId=" + weekId + ", boxContentTitleKey=" +
            boxContentTitleKey + ", modifiedSelectionTitleKey=" + modifiedSelectionTitleKey + ")"
    }
}

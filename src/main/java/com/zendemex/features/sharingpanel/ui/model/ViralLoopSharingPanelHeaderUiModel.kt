/*
 * A header variant that pairs social sharing options with a title for the email section. Equality,
 * hashing and the string form are written by hand over both fields.
 */
package com.zendemex.features.sharingpanel.ui.model

import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SocialSharingOptionsUiModel

class ViralLoopSharingPanelHeaderUiModel(
    val socialSharing: SocialSharingOptionsUiModel,
    val emailTitle: String
) : HeaderUiModel {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViralLoopSharingPanelHeaderUiModel) return false
        // This comparison defers to the equals of SocialSharingOptionsUiModel, so header equality
        // is only as deep as that type's own comparison.
        if (socialSharing != other.socialSharing) return false
        if (emailTitle != other.emailTitle) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the sharing options' hash and folds in the title with a multiplier of 31, so
        // equal headers produce equal hashes.
        var result = socialSharing.hashCode()
        result = 31 * result + emailTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViralLoopSharingPanelHeaderUiModel(socialSharing=$socialSharing, emailTitle=$emailTitle)"
    }

    companion object {
        private val EMPTY: ViralLoopSharingPanelHeaderUiModel =
            ViralLoopSharingPanelHeaderUiModel(
                socialSharing = SocialSharingOptionsUiModel.EMPTY,
                emailTitle = ""
            )
    }
}

/*
 * Maps the copy-link flag to a sharing option. True gives the copy-link icon with its localized
 * title, and false gives SharingOptionUiModel.EMPTY.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.socialsharingoptions

import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SharingOptionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class SocialSharingOptionsCopyLinkUiMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(shouldShowCopyLink: Boolean): SharingOptionUiModel {
        return if (shouldShowCopyLink) {
            SharingOptionUiModel(
                icon = R.drawable.ic_viral_loop_copy_link_48,
                title = stringProvider.getString("hellofriends.viralLoop.sharingOption.copyLink")
            )
        } else {
            // EMPTY is returned instead of null, so the result stays non-null whatever the flag,
            // and callers need no null check.
            SharingOptionUiModel.EMPTY
        }
    }
}

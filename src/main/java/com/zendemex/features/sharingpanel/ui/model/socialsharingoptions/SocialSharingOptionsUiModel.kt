/*
 * Groups a heading with the three sharing options the panel offers: copy link, WhatsApp and other
 * methods.
 */
package com.zendemex.features.sharingpanel.ui.model.socialsharingoptions

data class SocialSharingOptionsUiModel(
    val title: String,
    val copyLinkOption: SharingOptionUiModel,
    val whatsAppOption: SharingOptionUiModel,
    val otherMethodsOption: SharingOptionUiModel,
) {
    companion object {
        /**
         * Blank value with an empty title and SharingOptionUiModel.EMPTY in all three option
         * slots.
         */
        val EMPTY = SocialSharingOptionsUiModel(
            title = "",
            copyLinkOption = SharingOptionUiModel.EMPTY,
            whatsAppOption = SharingOptionUiModel.EMPTY,
            otherMethodsOption = SharingOptionUiModel.EMPTY
        )
    }
}

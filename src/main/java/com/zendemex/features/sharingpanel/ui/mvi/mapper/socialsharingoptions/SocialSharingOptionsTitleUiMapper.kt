/*
 * Resolves the viral loop title: a non-null title is returned as it is, and only null falls back
 * to the localized default title.
 */
package com.zendemex.features.sharingpanel.ui.mvi.mapper.socialsharingoptions

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class SocialSharingOptionsTitleUiMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(title: String?): String = title ?: stringProvider.getString("hellofriends.viralLoop.title")
}

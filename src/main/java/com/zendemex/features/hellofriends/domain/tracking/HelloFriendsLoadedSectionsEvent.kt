/*
 * Builds the page-loaded event. The loaded section list goes into the label through List.toString,
 * so sections [a, b] give "success : [a, b]" and an empty list gives "success : []".
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

/**
 * Share-option visibility travels separately in the params as visible_share_options. All three
 * constructor values take part in data-class equality.
 */
data class HelloFriendsLoadedSectionsEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
    val loadedSections: List<String>,
    val hasVisibleShareOptions: Boolean,
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_HomePageLoaded",
    eventAction = "Page loaded successfully",
    eventLabel = "success : $loadedSections",
    additionalParams = mapOf("visible_share_options" to hasVisibleShareOptions),
)

/*
 * Exposes a no-argument callback for the FAQ section's call-to-action click.
 */
package com.zendemex.features.hellofriends.ui.view.composables

interface HelloFriendsFAQDelegate {
    val onFAQSectionCtaClick: () -> Unit
}

package com.zendemex.hellofriends.sharingoptions.ui.model

/**
 * The [message] to hand to the system's share sheet.
 */
data class SharingOptionLaunchData(val message: String)

/*
 * Holds the message text and target package name for a WhatsApp share.
 */
package com.zendemex.features.sharingpanel.ui.model.viralloop

data class ViralLoopWhatsAppLaunchData(
    val message: String,
    val packageName: String,
)

/*
 * Describes how a chosen share is carried out: copy the message to the clipboard, open a chooser,
 * or send it to one app named by package.
 */
package com.zendemex.features.sharingpanel.ui.model.viralloop

sealed class ViralLoopSharingOptionLaunchData {
    data class CopyToClipboard(
        val message: String,
    ) : ViralLoopSharingOptionLaunchData()
    data class Chooser(
        val message: String,
    ) : ViralLoopSharingOptionLaunchData()
    data class App(
        val message: String,
        val packageName: String,
    ) : ViralLoopSharingOptionLaunchData()
}

/*
 * Turns a sharing-option click into a single internal event that tells the UI how to launch the
 * share. The mapper first builds the message from the command's share details, option type and
 * translation. A `when` over the option type then wraps that message in launch data: a specific
 * app package for WhatsApp, the system chooser for OTHER, or a clipboard copy for COPY_LINK. The
 * result is emitted as a one-item Observable.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop

import com.zendemex.features.sharingpanel.domain.model.SharingOptionType
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingOptionLaunchData
import com.zendemex.features.sharingpanel.ui.mvi.mapper.viralloop.ViralLoopSocialShareMessageMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ViralLoopSharingPanelSharingOptionClickedMiddleware @Inject constructor(
    private val socialShareMessageMapper: ViralLoopSocialShareMessageMapper
) : SimpleMiddleware<ViralLoopSharingPanelCommand.SharingOptionClicked, ViralLoopSharingPanelEvent.Internal> {

    override fun execute(
        command: ViralLoopSharingPanelCommand.SharingOptionClicked
    ): Observable<ViralLoopSharingPanelEvent.Internal> {
        val message = socialShareMessageMapper.apply(
            shareDetails = command.shareDetails,
            sharingOptionType = command.sharingOptionType,
            translation = command.translation
        )

        // The `when` is an exhaustive expression with no else branch, so adding a
        // SharingOptionType value stops compilation here until a branch for it is written.
        val sharingOptionLaunchData = when (command.sharingOptionType) {
            SharingOptionType.WHATSAPP -> ViralLoopSharingOptionLaunchData.App(
                message = message,
                packageName = "com.whatsapp"
            )

            SharingOptionType.OTHER -> ViralLoopSharingOptionLaunchData.Chooser(
                message = message
            )

            SharingOptionType.COPY_LINK -> ViralLoopSharingOptionLaunchData.CopyToClipboard(
                message = message
            )
        }

        // Observable.just emits exactly one event and completes, so each click yields one launch
        // event; an exception from the mapper is thrown before this line, not emitted.
        return Observable.just(ViralLoopSharingPanelEvent.Internal.LaunchSharingOption(sharingOptionLaunchData))
    }
}

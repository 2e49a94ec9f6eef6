/*
 * Turns a WhatsApp-clicked command into a single internal event that asks the panel to launch
 * WhatsApp with a prepared message. The mapper combines the command's viral-loop URL and share
 * message into the text, and the launch data pins the target app's package name.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopWhatsAppLaunchData
import com.zendemex.features.sharingpanel.ui.mvi.mapper.viralloop.ViralLoopSocialShareWhatsAppMessageMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SharingPanelWhatsAppClickedMiddleware @Inject constructor(
    private val viralLoopSocialShareWhatsAppMessageMapper: ViralLoopSocialShareWhatsAppMessageMapper
) : SimpleMiddleware<SharingPanelCommand.WhatsAppClicked, SharingPanelEvent.Internal> {

    /**
     * Work happens synchronously at call time, before subscription, so the mapper runs even if the
     * returned stream is never subscribed.
     */
    override fun execute(command: SharingPanelCommand.WhatsAppClicked): Observable<SharingPanelEvent.Internal> {
        val data = ViralLoopWhatsAppLaunchData(
            message = viralLoopSocialShareWhatsAppMessageMapper.apply(
                viralLoopUrl = command.viralLoopUrl,
                whatsAppShareMessage = command.whatsAppShareMessage
            ),
            packageName = WHATSAPP_PACKAGE_NAME
        )
        // Emits exactly one event and completes; there is no failure path beyond an exception
        // thrown by the mapper.
        return Observable.just(SharingPanelEvent.Internal.LaunchWhatsApp(data))
    }

    companion object {
        /**
         * Package identifier that the launch data carries so the launch targets WhatsApp rather
         * than a generic share chooser.
         */
        private const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    }
}

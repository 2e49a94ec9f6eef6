/*
 * Routes each sharing panel command to the middleware that handles it and returns that
 * middleware's event stream unchanged. Twelve command types are matched, each to its own injected
 * middleware. The delegate keeps no state and adds no ordering, threading or error handling of its
 * own, so any failure handling must live in the individual middlewares. Freebie and share-credit
 * variants of loading initial data, sending invites and showing success are separate commands
 * routed to separate middlewares.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.AddAnotherEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.Analytics
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ClearEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.FreebieLoadInitialData
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.HelloShareLoadInitialData
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.RemoveEmailInput
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.SendFreebieInvite
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.SendHelloShareInvite
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ShowFreebieSuccess
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ShowHelloShareSuccess
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ValidateEmailInputs
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.WhatsAppClicked
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Each constructor parameter is used by exactly one branch in processCommands. Adding a command
 * therefore means adding both a parameter here and a matching branch below.
 */
class SharingPanelMiddlewareDelegate @Inject constructor(
    private val freebieLoadInitialDataMiddleware: FreebieSharingPanelLoadInitialDataMiddleware,
    private val helloShareLoadInitialDataMiddleware: HelloShareSharingPanelLoadInitialDataMiddleware,
    private val addAnotherEmailMiddleware: SharingPanelAddAnotherEmailMiddleware,
    private val removeEmailInputMiddleware: SharingPanelRemoveEmailInputMiddleware,
    private val clearEmailInputMiddleware: SharingPanelClearEmailInputMiddleware,
    private val validateEmailInputsMiddleware: SharingPanelValidateEmailInputsMiddleware,
    private val freebieSendInviteMiddleware: FreebieSharingPanelSendInviteMiddleware,
    private val helloShareSendInviteMiddleware: HelloShareSharingPanelSendInviteMiddleware,
    private val showFreebieSuccessMiddleware: FreebieSharingPanelShowSuccessMiddleware,
    private val showHelloShareSuccessMiddleware: HelloShareSharingPanelShowSuccessMiddleware,
    private val sharingPanelAnalyticsMiddleware: SharingPanelAnalyticsMiddleware,
    private val sharingPanelWhatsAppClickedMiddleware: SharingPanelWhatsAppClickedMiddleware
) : MiddlewareDelegate<SharingPanelCommand, Internal> {

    /**
     * The when is an expression with no else branch, so it must cover every SharingPanelCommand
     * subtype, and a new subtype will not compile until it is routed here. Smart casting narrows
     * each command so it can be passed to the matching middleware's typed execute.
     */
    override fun processCommands(command: SharingPanelCommand): Observable<Internal> =
        when (command) {
            is FreebieLoadInitialData -> freebieLoadInitialDataMiddleware.execute(command)
            is HelloShareLoadInitialData -> helloShareLoadInitialDataMiddleware.execute(command)
            is AddAnotherEmailInput -> addAnotherEmailMiddleware.execute(command)
            is RemoveEmailInput -> removeEmailInputMiddleware.execute(command)
            is ClearEmailInput -> clearEmailInputMiddleware.execute(command)
            is ValidateEmailInputs -> validateEmailInputsMiddleware.execute(command)
            is SendFreebieInvite -> freebieSendInviteMiddleware.execute(command)
            is SendHelloShareInvite -> helloShareSendInviteMiddleware.execute(command)
            is ShowFreebieSuccess -> showFreebieSuccessMiddleware.execute(command)
            is ShowHelloShareSuccess -> showHelloShareSuccessMiddleware.execute(command)
            is Analytics -> sharingPanelAnalyticsMiddleware.execute(command)
            is WhatsAppClicked -> sharingPanelWhatsAppClickedMiddleware.execute(command)
        }
}

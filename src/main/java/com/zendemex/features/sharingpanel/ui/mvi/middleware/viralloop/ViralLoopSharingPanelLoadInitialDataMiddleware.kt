/*
 * Builds the viral-loop panel's initial UI model from the command's title and a use-case check for
 * whether the copy-link icon should be shown. It returns that model as a single loaded event.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop

import com.zendemex.features.sharingpanel.domain.usecase.ShouldShowCopyLinkIconUseCase
import com.zendemex.features.sharingpanel.ui.mvi.mapper.viralloop.ViralLoopInitialDataMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ViralLoopSharingPanelLoadInitialDataMiddleware @Inject constructor(
    private val shouldShowCopyLinkIconUseCase: ShouldShowCopyLinkIconUseCase,
    private val mapper: ViralLoopInitialDataMapper
) : SimpleMiddleware<ViralLoopSharingPanelCommand.LoadInitialData, ViralLoopSharingPanelEvent.Internal> {

    /**
     * Runs the use case and mapper eagerly on the calling thread, before subscription.
     */
    override fun execute(command: ViralLoopSharingPanelCommand.LoadInitialData): Observable<ViralLoopSharingPanelEvent.Internal> {
        val uiModel = mapper.apply(
            viralLoopTitle = command.viralLoopTitle,
            shouldShowCopyLink = shouldShowCopyLinkIconUseCase()
        )
        // Always emits one InitialDataLoaded event and then completes.
        return Observable.just(ViralLoopSharingPanelEvent.Internal.InitialDataLoaded(uiModel))
    }
}

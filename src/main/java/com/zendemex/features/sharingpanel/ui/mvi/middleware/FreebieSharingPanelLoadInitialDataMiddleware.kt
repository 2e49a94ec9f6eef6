/*
 * Loads the starting state of the freebie sharing panel. It reads the freebie count and whether
 * another email input may be added, both on the IO scheduler. It then zips the two values into one
 * FreebieInitialDataLoaded event that carries the mapped header and body. Neither source has error
 * handling here, so a failure in either one ends the stream with that error.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.features.sharingpanel.domain.usecase.IsAddAnotherEmailAllowedUseCase
import com.zendemex.features.sharingpanel.ui.mvi.mapper.FreebieSharingPanelHeaderUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.mapper.SharingPanelBodyUiMapper
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class FreebieSharingPanelLoadInitialDataMiddleware @Inject constructor(
    private val getFreebieCountUseCase: GetFreebiesCountUseCase,
    private val isAddAnotherEmailAllowedUseCase: IsAddAnotherEmailAllowedUseCase,
    private val headerMapper: FreebieSharingPanelHeaderUiMapper,
    private val bodyMapper: SharingPanelBodyUiMapper,
) : SimpleMiddleware<SharingPanelCommand.FreebieLoadInitialData, SharingPanelEvent.Internal> {

    override fun execute(command: SharingPanelCommand.FreebieLoadInitialData): Observable<SharingPanelEvent.Internal> {
        // Only the first count is used, so a source that keeps emitting is disposed after one
        // value and the zip can complete.
        val freebieCount = getFreebieCountUseCase
            .observe(ignoreCache = false)
            .take(1)

        // The check is made as if one email input exists and freebies are in use.
        val isAddAnotherEmailAllowed = isAddAnotherEmailAllowedUseCase
            .get(IsAddAnotherEmailAllowedUseCase.Params(emailInputsSize = 1, useFreebies = true))

        return Observable
            .zip(
                freebieCount.subscribeOn(Schedulers.io()),
                isAddAnotherEmailAllowed.subscribeOn(Schedulers.io()).toObservable(),
                { count, isAllowed ->
                    SharingPanelEvent.Internal.FreebieInitialDataLoaded(
                        header = headerMapper.getHeader(count),
                        body = bodyMapper.getBody(isAddEmailButtonVisible = isAllowed)
                    )
                }
            )
    }
}

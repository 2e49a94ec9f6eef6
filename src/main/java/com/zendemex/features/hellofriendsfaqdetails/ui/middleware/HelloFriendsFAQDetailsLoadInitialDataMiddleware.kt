/*
 * Handles the initial-load command by fetching FAQ data through the use case and mapping its items
 * into the details-screen model, which is emitted as a loaded event. On an error, it logs the
 * throwable and emits a failed event carrying the error-screen model. As a result, failures reach
 * the loop as an ordinary event rather than as a stream error.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.middleware

import com.zendemex.features.hellofriendsfaqdetails.domain.usecase.GetFAQUseCase
import com.zendemex.features.hellofriendsfaqdetails.ui.mapper.HelloFriendsFAQDetailsMapper
import com.zendemex.features.hellofriendsfaqdetails.ui.mapper.HelloFriendsFAQErrorMapper
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand.LoadInitialData
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Internal
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Internal.InitialDataLoadFailed
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Internal.InitialDataLoaded
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

import timber.log.Timber
import javax.inject.Inject

internal class HelloFriendsFAQDetailsLoadInitialDataMiddleware @Inject constructor(
    private val getFAQUseCase: GetFAQUseCase,
    private val mapper: HelloFriendsFAQDetailsMapper,
    private val errorMapper: HelloFriendsFAQErrorMapper
) : SimpleMiddleware<LoadInitialData, Internal> {

    override fun execute(command: LoadInitialData): Observable<Internal> {
        // The use case is called with Unit, so every load asks for the same data.
        return getFAQUseCase.get(Unit)
            .flatMapObservable { jsonFAQOutput ->
                Observable.just<Internal>(
                    InitialDataLoaded(
                        uiModel = mapper.apply(jsonFAQOutput.faqs)
                    )
                )
            }
            .onErrorReturn { throwable ->
                Timber.i(throwable)
                InitialDataLoadFailed(uiModel = errorMapper.apply())
            }
    }
}

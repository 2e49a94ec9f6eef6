package com.zendemex.usecase

import io.reactivex.rxjava3.core.Observable

/**
 * A use case that keeps answering: [observe] returns an Observable built from [Params].
 */
interface ObservableUseCase<Params, Result : Any> {
    fun observe(params: Params): Observable<Result>
}

package com.zendemex.usecase

import io.reactivex.rxjava3.core.Completable

/**
 * A use case that only does work: [execute] returns a Completable built from [Params].
 */
interface CompletableUseCase<Params> {
    fun execute(params: Params): Completable
}

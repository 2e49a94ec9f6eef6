package com.zendemex.core.food.menu.providers.delegates

import io.reactivex.rxjava3.core.Observable

/**
 * One source behind the menu providers.
 */
fun interface ProviderDelegate<Input, Output : Any> {
    operator fun invoke(input: Input): Observable<Output>
}

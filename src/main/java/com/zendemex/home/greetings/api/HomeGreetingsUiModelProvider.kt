package com.zendemex.home.greetings.api

import io.reactivex.rxjava3.core.Observable

/**
 * The home greeting (title with the customer's name, inbox and recipe-share icons), rebuilt
 * whenever one of its sources changes.
 */
interface HomeGreetingsUiModelProvider {
    fun get(): Observable<HomeGreetingsUiModel>
}

package com.zendemex.support.mvi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A view of the MVI loop: it renders states and handles one-off effects.
 */
interface MviView<S : Any, E : Any> {

    fun render(state: S)

    fun handleEffect(effect: E)

    /** Renders [viewModel]'s states and handles its effects on the main thread until disposed. */
    fun bind(viewModel: BaseMviViewModel<*, S, E>): Disposable = CompositeDisposable(
        viewModel.states.observeOn(AndroidSchedulers.mainThread()).subscribe(::render),
        viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe(::handleEffect),
    )
}

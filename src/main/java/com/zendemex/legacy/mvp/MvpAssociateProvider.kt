/*
 * Binds a group of associates to the same view and state providers and gathers their disposables
 * into one container, which is returned so that disposing it disposes them all.
 */
package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

@Deprecated("Will be replaced with the use of MVI")
abstract class MvpAssociateProvider<VIEW : MvpView, STATE> : MvpAssociate<VIEW, STATE> {

    private val compositeDisposable = CompositeDisposable()

    override fun bind(
        viewProvider: () -> VIEW,
        stateProvider: () -> STATE,
    ): Disposable {
        // getAssociateList is called on every bind, and each call adds more disposables to the
        // same container.
        getAssociateList()
            .map { associate -> associate.bind(viewProvider, stateProvider) }
            .forEach { compositeDisposable.add(it) }
        return compositeDisposable
    }

    protected abstract fun getAssociateList(): List<MvpAssociate<VIEW, STATE>>
}

/*
 * Checks BasePresenter's attach and detach cycle with a small Presenter subclass. In onPostAttach
 * it subscribes to a PublishSubject through subscribeToDisposeLater and records each value it
 * receives. Values sent while no view is attached must not arrive, and a second attach must
 * subscribe again.
 */
package com.zendemex.legacy.mvp

import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Subscriptions a presenter makes while attached end when its view detaches, and the presenter
 * works again for the next view.
 */
class BasePresenterTest {

    private class View : MvpView

    private class Presenter(private val updates: PublishSubject<Int>) : BasePresenter<View>() {
        val received = mutableListOf<Int>()
        /**
         * Exposes the base class's view so the test can check that it is null after detach.
         */
        val currentView get() = view

        override fun onPostAttach() {
            // Registered for disposal at detach, so the subscription lasts only while a view is
            // attached.
            updates.subscribeToDisposeLater { received += it }
        }
    }

    @Test
    fun `detach ends the subscriptions and a new attach subscribes again`() {
        val updates = PublishSubject.create<Int>()
        val presenter = Presenter(updates)

        presenter.attachView(View())
        updates.onNext(1)
        presenter.detachView()

        // Detach disposed the only subscription, so the subject has no observers left.
        assertFalse(updates.hasObservers())
        assertNull(presenter.currentView)
        // Sent while detached, so this value must not be received.
        updates.onNext(2)

        presenter.attachView(View())
        updates.onNext(3)

        // Only 1 and 3 arrive: 2 fell between detach and the second attach.
        assertEquals(listOf(1, 3), presenter.received)
    }
}

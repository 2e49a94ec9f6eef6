package com.zendemex.deeplink.listener

import com.zendemex.route.deeplink.model.action.DeepLinkAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

/**
 * Hands a deep link's action (opened by the main screen) to the screen that acts on it. Actions
 * are grouped by their [DeepLinkAction.key]; an action nobody took yet waits for the first screen
 * that asks for its key, so a screen created after the link still gets it, once.
 */
@Singleton
class DeepLinkActionsHandler @Inject constructor() {

    private val pending = mutableMapOf<KClass<out DeepLinkAction>, DeepLinkAction>()
    private val actions = PublishSubject.create<DeepLinkAction>()

    fun onAction(action: DeepLinkAction) {
        synchronized(pending) { pending[action.key] = action }
        actions.onNext(action)
    }

    /**
     * The waiting action of [key] (if any), then each new one; each is taken off the waiting list
     * as it is handed on.
     */
    fun getAction(key: KClass<out DeepLinkAction>): Observable<DeepLinkAction> =
        Observable.defer {
            val waiting = synchronized(pending) { pending.remove(key) }
            val live = actions
                .filter { it.key == key }
                .doOnNext { action -> synchronized(pending) { if (pending[key] === action) pending.remove(key) } }
            if (waiting != null) live.startWithItem(waiting) else live
        }
}

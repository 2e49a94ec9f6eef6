/*
 * Holds the latest processed deep link for each navigation item in a BehaviorSubject, so a screen
 * that subscribes after the link arrived still receives it. Each link is delivered once: on
 * delivery it is replaced with the placeholder 0, which subscribers filter out.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.navigation.NavigationItem
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

@Suppress("UNCHECKED_CAST")
class MainDeeplinkHandler {
    private val deeplinksSubjects = mutableMapOf<NavigationItem, BehaviorSubject<Any>>()

    fun onDeeplinkProcessed(navigationItem: NavigationItem, deeplink: ProcessedDeepLink) {
        getSubject(navigationItem).onNext(deeplink)
    }

    fun subscribe(
        navigationItem: NavigationItem,
        successBlock: ((ProcessedDeepLink) -> Unit),
        errorBlock: ((Throwable) -> Unit),
    ): Disposable {
        // clear runs in doOnNext, before successBlock, so the cached link is consumed first and a
        // later subscriber for the same item receives nothing.
        return getSubject(navigationItem)
            .filter { it is ProcessedDeepLink }
            .cast(ProcessedDeepLink::class.java)
            .doOnNext { clear(navigationItem) }
            .subscribe(
                { successBlock(it) },
                { errorBlock(it) },
            )
    }

    fun clear() {
        deeplinksSubjects
            .forEach { (item: NavigationItem, _: BehaviorSubject<*>) ->
                clear(item)
            }
    }

    /**
     * Both posting and subscribing create the subject lazily, so either may come first.
     */
    private fun getSubject(navigationItem: NavigationItem): BehaviorSubject<Any> {
        return deeplinksSubjects[navigationItem] ?: BehaviorSubject.create<Any>().also {
            deeplinksSubjects[navigationItem] = it
        }
    }

    private fun clear(navigationItem: NavigationItem) {
        // Replaces the cached deeplink with a placeholder that subscribers filter out
        deeplinksSubjects[navigationItem]?.onNext(0)
    }
}

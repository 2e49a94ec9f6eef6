/*
 * Answers LoadInitialData by starting a launch trace flow and then emitting a single
 * InitialDataLoaded event that carries the toolbar model.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsToolbarMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.RafLaunchTraceFlow
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsLoadInitialDataMiddleware @Inject constructor(
    private val helloFriendsToolbarMapper: HelloFriendsToolbarMapper,
    private val tracer: Tracer
) : SimpleMiddleware<HelloFriendsCommand.LoadInitialData, Internal> {

    override fun execute(command: HelloFriendsCommand.LoadInitialData): Observable<Internal> {
        // The trace starts when execute is called, not when the returned Observable is subscribed.
        startLaunchTrace()

        return Observable.just(
            Home.InitialDataLoaded(
                toolbar = helloFriendsToolbarMapper.apply()
            )
        )
    }

    private fun startLaunchTrace() {
        val flow = RafLaunchTraceFlow()
        tracer.startTraceFlow(flow)
        // The page type is set on the same flow instance after it has been handed to the tracer.
        flow.setPageType("native")
    }
}

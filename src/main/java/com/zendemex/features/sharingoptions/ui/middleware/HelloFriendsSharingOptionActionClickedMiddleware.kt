/*
 * Maps a sharing-option click to one internal event that decides how sharing starts. The use case
 * is asked for a flag, and its single result picks the viral-loop link or the native sharing
 * panel. The command's contents are not read.
 */
package com.zendemex.features.sharingoptions.ui.middleware

import com.zendemex.core.hellofriends.domain.usecase.IsHelloShareViralLoopEnabledUseCase
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsSharingOptionActionClickedMiddleware @Inject constructor(
    private val isHelloShareViralLoopEnabledUseCase: IsHelloShareViralLoopEnabledUseCase,
) : SimpleMiddleware<HelloFriendsCommand.SharingOptionActionClicked, Internal> {

    /**
     * The use case is called with `true`. If its Single fails, the error passes through as the
     * Observable's error and no event is emitted.
     */
    override fun execute(command: HelloFriendsCommand.SharingOptionActionClicked): Observable<Internal> =
        isHelloShareViralLoopEnabledUseCase.get(true).flatMapObservable<Internal> { enabled ->
            when {
                // Each branch emits exactly one event and then completes.
                enabled -> Observable.just(Home.LaunchSharingOptionWithViralLoopLink)
                else -> Observable.just(Home.LaunchSharingOptionWithNativeSharingPanel)
            }
        }
}

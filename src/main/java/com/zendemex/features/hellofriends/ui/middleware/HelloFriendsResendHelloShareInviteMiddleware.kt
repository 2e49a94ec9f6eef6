/*
 * Resends a hello-share invite for one id and email, and reports the result as a single internal
 * event. If the use case completes, the event is Sent with the sent CTA model. If anything in the
 * chain errors, the event is Failed with the enabled CTA model.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.usecase.HelloShareResendInviteUseCase
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsInviteHistoryCtaUiMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.HelloShareInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsResendHelloShareInviteMiddleware @Inject constructor(
    private val useCase: HelloShareResendInviteUseCase,
    val mapper: HelloFriendsInviteHistoryCtaUiMapper,
) : SimpleMiddleware<HelloFriendsCommand.ResendHelloShareInvite, Internal> {

    override fun execute(command: HelloFriendsCommand.ResendHelloShareInvite): Observable<Internal> {
        return useCase(HelloShareResendInviteUseCase.Params(command.id, command.email))
            .andThen(Observable.defer { Observable.just<Internal>(HelloShareInvite.Sent(command.id, mapper.getSentCtaUiModel())) })
            .onErrorReturnItem(HelloShareInvite.Failed(command.id, mapper.getEnabledCtaUiModel()))
    }
}

/*
 * Resends a freebie invite email and reports the result as one internal FreebieInvite event, keyed
 * by the command id and carrying a CTA model. If the resend completes, a Sent event with the sent
 * CTA model is emitted. If it fails, a Failed event with the enabled CTA model is emitted instead.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.model.FreebieResendInviteEmail
import com.zendemex.features.hellofriends.domain.usecase.FreebieResendInviteUseCase
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsInviteHistoryCtaUiMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.FreebieInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsResendFreebieInviteMiddleware @Inject constructor(
    private val useCase: FreebieResendInviteUseCase,
    val mapper: HelloFriendsInviteHistoryCtaUiMapper,
) : SimpleMiddleware<HelloFriendsCommand.ResendFreebieInvite, Internal> {

    override fun execute(command: HelloFriendsCommand.ResendFreebieInvite): Observable<Internal> {
        // The resend call emits no value, so andThen starts the Sent event only after the call
        // completes.
        return useCase
            .invoke(
                FreebieResendInviteUseCase
                    .Params(
                        id = command.id,
                        freebieResendInviteEmail = FreebieResendInviteEmail(command.email)
                    ),
            )
            .andThen(
                Observable.defer {
                    // Wrapping this in defer delays building the event and calling the mapper
                    // until the resend has finished.
                    Observable.just<Internal>(
                        FreebieInvite.Sent(command.id, mapper.getSentCtaUiModel())
                    )
                }
            )
            .onErrorResumeNext {
                // Errors from the resend, or from building the Sent event, are replaced by this
                // Failed event instead of reaching the subscriber.
                Observable.just(
                    FreebieInvite.Failed(command.id, mapper.getEnabledCtaUiModel())
                )
            }
    }

}

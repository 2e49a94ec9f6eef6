/*
 * Loads the current subscription, turns its cancelled flag into the main screen model through the
 * mapper, and emits one LoadMainUi event carrying the model, the flag and the subscription id.
 */
package com.zendemex.features.accountdeletion.ui.middleware

import com.zendemex.features.accountdeletion.ui.mapper.AccountDeletionMainUiModelMapper
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.LoadSubscriptionState
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class LoadSubscriptionStateMiddleware(
    private val accountDeletionMainUiModelMapper: AccountDeletionMainUiModelMapper,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase
) : SimpleMiddleware<LoadSubscriptionState, Internal> {

    /**
     * The flag and the id are paired first so both survive the fallback. If the use case or the
     * first map fails, the pair becomes true with an empty id, which shows the cancelled layout
     * and hands LoadMainUi an empty subscription id. The fallback does not cover errors from the
     * second map.
     */
    override fun execute(command: LoadSubscriptionState): Observable<Internal> = getCurrentSubscriptionUseCase.get(Unit)
        .map { it.isCanceled to it.id }
        .onErrorResumeWith(Single.just(true to "")) // Default to Subscription canceled state on error
        .map<Internal> { (isSubscriptionCancelled, subscriptionId) ->
            isSubscriptionCancelled
                .let(accountDeletionMainUiModelMapper::apply)
                .let { model -> Internal.LoadMainUi(model, isSubscriptionCancelled, subscriptionId) }
        }
        .toObservable()
}

/*
 * Answers whether the blocked recipe archive is shown by combining the customer's sign-in state
 * with the archive feature toggle read from the configuration.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the explore tab shows the blocked recipe archive: to guests, where the configuration keeps the
 * archive for customers.
 */
class ShouldShowBlockedRecipesUseCase @Inject constructor(
    private val userSessionState: UserSessionState,
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : UseCase<Unit, Boolean> {

    /**
     * Both values are read inside callables when the Single is subscribed to, not at construction,
     * so each subscription sees the current session and configuration. An exception in either
     * callable makes the Single fail.
     */
    override fun get(params: Unit): Single<Boolean> = Single.zip(
        Single.fromCallable { userSessionState.isAuthenticated() },
        Single.fromCallable { universalToggle.isFeatureEnabled(configurationRepository.configuration.features.recipeArchiveBlockedToggle) },
        ShouldShowBlockedRecipesCombiner,
    )
}

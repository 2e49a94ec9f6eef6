/*
 * Decides whether age verification should be shown for one addon recipe in a week's menu. It loads
 * the menu once and collects the distinct tag names of addons whose recipe id matches the params.
 * It then zips those tags with the tags to verify from the flow use case and the current value of
 * the already-shown flag. Once that flag is true the answer is false, whatever the tags are.
 */
package com.zendemex.features.food.ageconfirmation.domain.usecase

import com.zendemex.core.food.ageconfirmation.api.ShouldShowSelectionAgeVerificationParams
import com.zendemex.core.food.ageconfirmation.api.ShouldShowSelectionAgeVerificationUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.features.food.ageconfirmation.domain.flag.DefaultSelectedAgeVerificationShowedFlag
import com.zendemex.features.food.ageconfirmation.domain.model.AddonAgeVerification
import io.reactivex.rxjava3.core.Single

/**
 * Use case that checks if the age verification should be shown for the current selection or not
 *
 * Returns [Single] of [Boolean]
 *
 * [Boolean] = true if user must fill up age verification. False otherwise.
 */
class DefaultShouldShowSelectionAgeVerificationUseCase(
    private val getAgeVerificationFlowUseCase: GetAgeVerificationFlowUseCase,
    private val defaultSelectedAgeVerificationShowedFlag: DefaultSelectedAgeVerificationShowedFlag,
    private val getMenuUseCase: GetMenuUseCase
) : ShouldShowSelectionAgeVerificationUseCase {

    /**
     * Only the first menu emission is used, so later menu updates do not change this result.
     */
    override fun get(params: ShouldShowSelectionAgeVerificationParams): Single<Boolean> =
        getMenuUseCase.observe(
            GetMenuUseCase.Params(
                subscriptionId = params.weekId.subscriptionId,
                weekId = params.weekId.id
            )
        )
            .firstOrError()
            .map { menu ->
                menu.extras.addons
                    .filter { addon -> addon.recipe.id == params.recipeId }
                    .flatMap { addon -> addon.recipe.tags.map { it.name } }
                    .distinct()
            }
            .flatMap { tags ->
                Single.zip(
                    Single.just(tags),
                    getTagsToVerify(),
                    defaultSelectedAgeVerificationShowedFlag.observe().firstOrError(),
                    ::isAgeVerificationRequired
                )
            }

    /**
     * A Hide flow gives no tags, which makes isAgeVerificationRequired return false.
     */
    private fun getTagsToVerify(): Single<List<String>> =
        getAgeVerificationFlowUseCase.get(Unit).map { addonAgeVerification ->
            when (addonAgeVerification) {
                is AddonAgeVerification.Show -> addonAgeVerification.tags
                is AddonAgeVerification.Hide -> listOf()
            }
        }

    private fun isAgeVerificationRequired(
        selectedAddonTags: List<String>,
        tagsWhichRequestsAgeVerification: List<String>,
        isSelectedAgeVerificationShowedFlag: Boolean
    ): Boolean {
        // The shown flag is checked first, so a prompt that was already shown is not repeated.
        when {
            isSelectedAgeVerificationShowedFlag -> return false
            tagsWhichRequestsAgeVerification.isEmpty() -> return false
            selectedAddonTags.isEmpty() -> return false
        }

        // For example, addon tags ["alcohol"] with tags to verify ["alcohol", "tobacco"] and the
        // flag false gives true.
        return selectedAddonTags.any { tagsWhichRequestsAgeVerification.contains(it) }
    }
}

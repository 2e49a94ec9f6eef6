/*
 * Decides whether saving a week's selection should prompt for age verification. A WeekId built
 * from the params drives two checks. The first asks whether the selection changes include addon
 * changes. The second asks whether any selected addon tag appears in the tag list from the age
 * verification flow. The private and operator starts the second check only after the first emits
 * true. Any error from the underlying use cases fails the returned Single.
 */
package com.zendemex.features.food.ageconfirmation.domain.usecase

import com.zendemex.core.food.ageconfirmation.api.ShouldShowSaveAgeVerificationUseCase
import com.zendemex.features.food.ageconfirmation.domain.model.AddonAgeVerification
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Use case that checks if the age verification prompt should be shown when saving a selection or not.
 * Returns [Single] of [Boolean]
 *
 * [Boolean] - Returns true if there are addon changes and the selected addons have tags that need age verification.
 */
class DefaultShouldShowSaveAgeVerificationUseCase(
    private val getAgeVerificationFlowUseCase: GetAgeVerificationFlowUseCase,
    private val getSelectedAddonTagsUseCase: GetSelectedAddonTagsUseCase,
    private val getSelectionChangesUseCase: GetSelectionChangesUseCase,
) : ShouldShowSaveAgeVerificationUseCase {

    override fun get(params: ShouldShowSaveAgeVerificationUseCase.Params): Single<Boolean> {
        val weekId = WeekId(
            id = params.weekId,
            subscriptionId = params.subscriptionId
        )

        // Short-circuits, so with no addon changes the tag lookups are never subscribed and the
        // result is false.
        return hasAddonChanges(weekId) and hasAddonsThatNeedAgeConfirmation(weekId)
    }

    /**
     * firstOrError keeps only the first emitted changes; a stream that completes without emitting
     * yields an error instead of a value.
     */
    private fun hasAddonChanges(weekId: WeekId): Single<Boolean> =
        getSelectionChangesUseCase.observe(weekId)
            .map { selectionChanges -> selectionChanges.addonsChanged }
            .firstOrError()

    /**
     * zip waits for one value from each source; an error from either fails the result.
     */
    private fun hasAddonsThatNeedAgeConfirmation(weekId: WeekId): Single<Boolean> =
        Single.zip(
            getSelectedAddonTagsUseCase.get(weekId),
            getTagsToVerify(),
            ::isAgeVerificationRequired
        )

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
        tagsWhichRequestsAgeVerification: List<String>
    ): Boolean {
        // Either list being empty means there is nothing to match.
        if (tagsWhichRequestsAgeVerification.isEmpty()) return false
        if (selectedAddonTags.isEmpty()) return false

        // For example, selected ["vegan", "alcohol"] with tags to verify ["alcohol"] gives true.
        return selectedAddonTags.any { tagsWhichRequestsAgeVerification.contains(it) }
    }

    /**
     * flatMap subscribes to other only after this Single emits true; otherwise it emits false.
     */
    private infix fun Single<Boolean>.and(other: Single<Boolean>): Single<Boolean> {
        return this.flatMap { value ->
            if (value) other else Single.just(false)
        }
    }
}

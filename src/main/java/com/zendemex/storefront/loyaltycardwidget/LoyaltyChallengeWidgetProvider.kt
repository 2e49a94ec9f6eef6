/*
 * Turns loyalty card widget content into a UI model for one week's loyalty challenge. It first
 * resolves the current subscription id, then combines the week's menu extras, selected add-ons,
 * editable week status and enrollment availability. Content is emitted only when the enrollment is
 * available for the challenge of the widget's first item and one of the widget's recipe ids
 * matches an add-on in the extras. In every other case the stream fails with
 * OptionalWidgetErrorException, and any processing error maps to the Ignored error model.
 */
package com.zendemex.storefront.loyaltycardwidget

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.storefront.loyaltycardwidget.domain.LoyaltyCardWidgetContentInfo
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltyCardWidgetLoadingUiModel
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltySectionWidgetContentUiModel
import com.zendemex.storefront.loyaltycardwidget.ui.mapper.LoyaltyCardUiModelMapper
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.widgetframework.api.OptionalWidgetErrorException
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import io.reactivex.rxjava3.core.Observable
import kotlinx.collections.immutable.persistentListOf

class LoyaltyChallengeWidgetProvider(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val extrasProvider: MenuExtrasProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val getEnrollmentsUseCase: GetEnrollmentsUseCase,
    private val loyaltyCardUiModelMapper: LoyaltyCardUiModelMapper,
    private val countryProvider: CountryProvider,
    private val stringProvider: SimpleStringProvider
) : WidgetUiModelProvider<LoyaltyCardWidgetContentInfo> {

    @Suppress("LongMethod")
    override fun processContent(info: LoyaltyCardWidgetContentInfo): Observable<WidgetUiModel.Content> {
        val loyaltyRecipeIds = info.items.map { it.id }
        // Only the first item's challenge id is used; with no items the call returns an error
        // stream at once, before any provider is subscribed.
        val challengeId =
            info.items.firstOrNull()?.challengeId ?: return Observable.error(OptionalWidgetErrorException())

        // The subscription id is needed to build the WeekId for the selected-recipes query, so the
        // combined stream is created for each emitted id.
        return currentSubscriptionIdProvider.getId().flatMapObservable { subscriptionId ->
            Observable.combineLatest(
                extrasProvider.observeExtras(info.week, false),
                getSelectedRecipes(info, subscriptionId),
                editableWeekStatusProvider.get(info.week),
                getEnrollmentsUseCase.observe(false)
            ) { extras,
                addons,
                editableWeekStatus,
                enrollmentAvailability ->
                val isMenuLocked = editableWeekStatus !is EditableWeekStatus.Running
                // Any editable status other than Running counts as locked, and that one flag sets
                // the skipped-or-donated state on both the section and its card.
                when {
                    // The enrollment's challenge id is a string, so the widget's id is compared
                    // via toString; an unavailable or different enrollment falls to the error
                    // branch.
                    enrollmentAvailability is EnrollmentAvailability.Available &&
                        enrollmentAvailability.enrollment.challengeId == challengeId.toString() -> {
                        // Takes the first add-on in extras order whose recipe id is among the
                        // widget's ids, e.g. ids [a, b] with add-ons [c, b, a] selects b.
                        val addon = extras.addons.firstOrNull { loyaltyRecipeIds.contains(it.recipe.id) }
                        if (addon != null) {
                            LoyaltySectionWidgetContentUiModel(
                                sectionTitle = getTitle(info),
                                bannerText = getDescription(enrollmentAvailability),
                                isSkippedOrDonatedWeek = isMenuLocked,
                                cards = persistentListOf(
                                    loyaltyCardUiModelMapper.get(
                                        addon = addon,
                                        selectedAddons = addons,
                                        extras = extras,
                                        country = countryProvider.getCountry(),
                                        isSkippedOrDonated = isMenuLocked
                                    )
                                )
                            )
                        } else {
                            // Throwing inside the combiner ends the stream with an error, so later
                            // source emissions yield no further content.
                            throw OptionalWidgetErrorException()
                        }
                    }
                    else -> throw OptionalWidgetErrorException()
                }
            }
        }
    }

    private fun getSelectedRecipes(
        info: LoyaltyCardWidgetContentInfo,
        subscriptionId: String
    ): Observable<List<SelectedAddon>> {
        val params =
            GetSelectedRecipesUseCase.Params(WeekId(info.week, subscriptionId))
        return getSelectedRecipesUseCase.observe(params).map { it.selectedAddons }
    }
    /**
     * The title comes from the first item's titleKey; with no items or no key it is empty.
     */
    internal fun getTitle(info: LoyaltyCardWidgetContentInfo) =
        info.items.firstOrNull()?.titleKey?.let { stringProvider.getString(it) }.orEmpty()

    /**
     * The result is empty unless the enrollment is Available and its achievement translation has a
     * key.
     */
    internal fun getDescription(availability: EnrollmentAvailability) = when (availability) {
        is EnrollmentAvailability.Available ->
            availability.enrollment.translationKeys.achievementDescription.key
                ?.let { stringProvider.getString(it) }
                .orEmpty()
        else -> ""
    }

    override fun processLoading(): WidgetUiModel.Loading = LoyaltyCardWidgetLoadingUiModel

    /**
     * Every processing exception, whatever its type, yields the same Ignored error model.
     */
    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error.Ignored =
        WidgetUiModel.Error.Ignored
}

/*
 * Builds live content for the subcategory pills widget by combining the current subscription id,
 * the week's categories and the meal preference, then mapping the configured parent category's
 * subcategories into pills and analytics entries. A missing parent category throws
 * IllegalItemCountException with a count of zero inside the combiner. processError reports that
 * exception type before returning a fixed error content. Loading is always the same constant
 * object.
 */
package com.zendemex.widgets.subcategorypills.presentation

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.core.food.profile.api.model.MealPreference
import com.zendemex.core.food.profile.api.provider.CurrentMealPreferenceProvider
import com.zendemex.core.food.store.api.reportError
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.common.presentation.IllegalItemCountException
import com.zendemex.widgets.subcategorypills.domain.SubcategoryPillsWidgetContentInfo

import io.reactivex.rxjava3.core.Observable

import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

class SubcategoryPillsWidgetUiModelProvider(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val categoriesProvider: CategoriesProvider,
    private val stringProvider: SimpleStringProvider,
    private val currentMealPreferenceProvider: CurrentMealPreferenceProvider,
) : WidgetUiModelProvider<SubcategoryPillsWidgetContentInfo> {

    override fun processContent(info: SubcategoryPillsWidgetContentInfo): Observable<WidgetUiModel.Content> {
        // combineLatest emits only after every source has emitted once, then rebuilds the model on
        // each later emission. A failed meal preference lookup is replaced by an empty identifier,
        // but errors from the other two sources end the stream.
        return Observable.combineLatest(
            currentSubscriptionIdProvider.getId().toObservable(),
            categoriesProvider.observeCategories(info.weekId, false),
            currentMealPreferenceProvider.getMealPreference()
                .toObservable()
                .onErrorReturnItem(MealPreference("")),
        ) { subscriptionId, categoriesCollection, mealPreference ->
            val category = categoriesCollection.parents.firstOrNull { it.id == info.categoryId }
            // With no parent matching info.categoryId this throws, and RxJava turns the throw into
            // onError, ending the stream. An empty subcategories list passes and yields no pills.
            val subcategories = category?.subcategories
                ?: throw IllegalItemCountException(info.weekId, 0, info.categoryId)
            SubcategoryPillsWidgetUiModel(
                weekId = info.weekId,
                subscriptionId = subscriptionId,
                subscriptionPreset = mealPreference.identifier,
                categoryTitle = stringProvider.getString(info.titleKey),
                categoryId = info.categoryId,
                subcategories = subcategories.toUiModel(info),
                analyticsData = subcategories.toAnalyticsData(info.categoryId),
            )
        }
    }

    override fun processLoading(): WidgetUiModel.Loading {
        return SubcategoryPillsWidgetLoadingUiModel
    }

    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error {
        // Only IllegalItemCountException is reported; other exceptions get the same error content
        // without logging.
        when (exception) {
            is IllegalItemCountException -> logHiddenWidget(exception)
            else -> Unit
        }

        return WidgetUiModel.Error.ErrorContent(
            "Whoops! No categories are showing",
            "There was an error, but we're on it! Please try again",
            null,
        )
    }

    private fun logHiddenWidget(widgetException: IllegalItemCountException) {
        reportError { "[SubcategoryPillsWidget] No subcategories found for: categoryId = ${widgetException.categoryId} weekId = ${widgetException.weekId}" }
    }

    /**
     * Keeps order and every entry, even those with empty names or ids, so pills can outnumber
     * analytics entries.
     */
    private fun List<Subcategory>.toUiModel(contentInfo: SubcategoryPillsWidgetContentInfo) =
        map { SubcategoryPillUiModel(it.name, it.id, contentInfo.categoryId) }.toImmutableList()

    /**
     * Positions are one-based and counted before filtering: for ids a, b and c where b has an
     * empty name, the map holds a at 1 and c at 3. associateBy keeps the last entry for a repeated
     * id.
     */
    private fun List<Subcategory>.toAnalyticsData(parentId: String) =
        this.mapIndexed { index, subcategory ->
            SubcategoryPillAnalyticsData(
                parentId = parentId,
                handle = subcategory.id,
                position = (index + 1),
                parentPosition = 1,
                name = subcategory.name,
            )
        }
            .filter { it.name.isNotEmpty() && it.handle.isNotEmpty() }
            .associateBy { it.handle }
            .toImmutableMap()
}

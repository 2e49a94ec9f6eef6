/*
 * Hilt module on the view-model component that builds DefaultProviders, the object behind both
 * SelectedItemsProvider and ToolbarUiModelProvider. provideDefaultProviders builds section mappers
 * for selected add-ons, selected courses and the toolbar, plus a delivery date info provider. It
 * passes these into DefaultProviders with the selection use cases, the subscription repository and
 * the menu extras provider. The two interface bindings then return that object. Revamp mapper
 * classes share simple names with ui.mapper classes, so the imports decide which
 * SelectedCoursesUiModelMapper is built.
 */
package com.zendemex.food.editableordersummary.di

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.delivery.deliverydate.DateShortFormatter
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.food.editableordersummary.domain.provider.DefaultDeliveryDateInfoProvider
import com.zendemex.food.editableordersummary.domain.provider.GetMaxMealSizeProvider
import com.zendemex.food.editableordersummary.domain.provider.NumberOfPeopleProvider
import com.zendemex.food.editableordersummary.ui.mapper.AddAddonUiModelMapper
import com.zendemex.food.editableordersummary.ui.mapper.SeamlessExtraUiModelMapper
import com.zendemex.food.editableordersummary.ui.revamp.component.DefaultProviders
import com.zendemex.food.editableordersummary.ui.revamp.component.SelectedItemsProvider
import com.zendemex.food.editableordersummary.ui.revamp.component.ToolbarUiModelProvider
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedAddonTitleUiModelMapper
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedAddonUiModelMapper
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedAddonsSectionMapper
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedCourseLabelMapper
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedCoursesSectionMapper
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedCoursesUiModelMapper
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.ToolbarUiModelMapper
import com.zendemex.food.extrameal.domain.mapper.SeamlessExtraMealPriceCalculator
import com.zendemex.food.extrameal.ui.mapper.ExtraMealPriceTextsMapper
import com.zendemex.food.extrameal.ui.mapper.ProductPricePerMealCalculator
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.localisation.api.extensions.OrdinalFormatter
import com.zendemex.localisation.api.stringprovider.PluralStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * The cart revamp's selected items and toolbar (`CartScreen`): one [DefaultProviders] per view model over the week's
 * selection, with the course and add-on row mappers.
 */
@Module
@InstallIn(ViewModelComponent::class)
internal object EditableOrderSummaryRevampModule {

    /**
     * DefaultProviders takes nine positional arguments: the selected meals count use case, the
     * add-ons section mapper, the toolbar mapper, the courses section mapper, the delivery date
     * info provider, the selected recipes use case, the subscription repository, the
     * meals-available use case and the menu extras provider. The meals-available use case is
     * injected as the generic UseCase<WeekId, Map<Int, ProductType>>, so a binding of exactly that
     * type must exist. countryProvider::getCountry goes to three mappers.
     * SeamlessExtraUiModelMapper is built as in EditableOrderSummaryModule, but as a separate
     * instance.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideDefaultProviders(
        countryProvider: CountryProvider,
        stringProvider: StringProvider,
        simpleStringProvider: SimpleStringProvider,
        pluralStringProvider: PluralStringProvider,
        dateShortFormatter: DateShortFormatter,
        ordinalFormatter: OrdinalFormatter,
        cartRevampFeatureFlagState: CartRevampFeatureFlagState,
        editableWeekCourseSelectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
        editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
        getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase,
        deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
        numberOfPeopleProvider: NumberOfPeopleProvider,
        getMinCoursesUseCase: GetMinCoursesUseCase,
        getMaxMealSizeProvider: GetMaxMealSizeProvider,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        getMealsAvailableTypeUseCase: UseCase<WeekId, Map<Int, ProductType>>,
        menuExtrasProvider: MenuExtrasProvider,
    ): DefaultProviders = DefaultProviders(
        getSelectedMealsCountUseCase,
        SelectedAddonsSectionMapper(
            pluralStringProvider,
            SelectedAddonUiModelMapper(
                simpleStringProvider,
                SelectedAddonTitleUiModelMapper(simpleStringProvider, countryProvider::getCountry),
                editableWeekAddonSelectionInfoMapper,
            ),
            AddAddonUiModelMapper(stringProvider),
        ),
        ToolbarUiModelMapper(simpleStringProvider, dateShortFormatter),
        SelectedCoursesSectionMapper(
            simpleStringProvider,
            pluralStringProvider,
            SelectedCoursesUiModelMapper(
                simpleStringProvider,
                countryProvider::getCountry,
                SelectedCourseLabelMapper(simpleStringProvider),
                editableWeekCourseSelectionInfoMapper,
            ),
            dateShortFormatter,
            SeamlessExtraUiModelMapper(
                ExtraMealPriceTextsMapper(simpleStringProvider, ProductPricePerMealCalculator(), ordinalFormatter),
                SeamlessExtraMealPriceCalculator(),
                countryProvider::getCountry,
                cartRevampFeatureFlagState,
            ),
        ),
        DefaultDeliveryDateInfoProvider(deliveryStatusInfoProvider, numberOfPeopleProvider, getMinCoursesUseCase, getMaxMealSizeProvider),
        getSelectedRecipesUseCase,
        singleSubscriptionRepository,
        getMealsAvailableTypeUseCase,
        menuExtrasProvider,
    )

    /**
     * Returns the DefaultProviders built above as a SelectedItemsProvider. This binding and the
     * toolbar binding hand out one shared object only if the DefaultProviders binding is scoped,
     * and provideDefaultProviders carries no scope annotation.
     */
    @Provides
    fun provideSelectedItemsProvider(providers: DefaultProviders): SelectedItemsProvider = providers

    /**
     * Works the same way as the SelectedItemsProvider binding: callers asking for
     * ToolbarUiModelProvider get a DefaultProviders, whose toolbar mapper is built from
     * simpleStringProvider and dateShortFormatter.
     */
    @Provides
    fun provideToolbarUiModelProvider(providers: DefaultProviders): ToolbarUiModelProvider = providers
}

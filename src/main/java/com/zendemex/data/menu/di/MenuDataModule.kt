/*
 * Wires the menu data layer and related food data into the app-wide Hilt graph. Each API provider
 * builds its proxy from the shared Retrofit instance on every injection, while the menu,
 * delivery-date, preset and profile repositories are singletons. The menu repository gets a domain
 * mapper built here by hand from its recipe and category mappers, plus the injected selection body
 * mapper. The menu and delivery-date repositories are also added to the set of asynchronous logout
 * behaviours, so whatever runs that set reaches the same instances the app reads from.
 */
package com.zendemex.data.menu.di

import com.zendemex.core.food.profile.DefaultMealPreferenceProvider
import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.core.food.profile.api.repository.ProfileRepository
import com.zendemex.core.food.profile.data.api.ProfileApi
import com.zendemex.core.food.profile.data.datasource.DefaultRemoteProfileDataSource
import com.zendemex.core.food.profile.data.datasource.MemoryProfileDataSource
import com.zendemex.core.food.profile.data.repository.DefaultProfileRepository
import com.zendemex.core.preset.DefaultGetPresetsUseCase
import com.zendemex.core.preset.DefaultGetSubscriptionByIdWithPresetUseCase
import com.zendemex.core.preset.DefaultPresetRepository
import com.zendemex.core.preset.api.GetPresetsUseCase
import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.core.preset.api.PresetRepository
import com.zendemex.core.preset.datasource.MemoryPresetDataSource
import com.zendemex.core.preset.datasource.PresetApi
import com.zendemex.data.deliverydate.DefaultDeliveryDateRepository
import com.zendemex.data.deliverydate.DeliveryDateApi
import com.zendemex.data.menu.DefaultMenuRepository
import com.zendemex.data.menu.SelectionRawMapper
import com.zendemex.data.menu.datasource.MenuApi
import com.zendemex.data.menu.mapper.MenuDomainMapper
import com.zendemex.data.menu.mapper.ParentCategoriesDomainMapper
import com.zendemex.data.menu.mapper.RecipeMenuDomainMapper
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.domain.subscription.repository.DefaultSubscriptionRepository
import com.zendemex.domain.subscription.repository.SubscriptionApi
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.storage.cache.MapCache
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The food data of the session: weekly menus (with their saved selection), the weeks' deliveries,
 * presets, the food profile and the subscription's box options. Held until logout.
 */
@Module
@InstallIn(SingletonComponent::class)
object MenuDataModule {

    /**
     * Unscoped, so each injection gets a new Retrofit proxy for the menu endpoints.
     */
    @Provides
    fun provideMenuApi(retrofit: Retrofit): MenuApi = retrofit.create(MenuApi::class.java)

    /**
     * A singleton, so screens and the logout set share one instance; the domain mapper is
     * assembled here from its recipe and category mappers.
     */
    @Provides
    @Singleton
    fun provideMenuRepository(menuApi: MenuApi, selectionRawMapper: SelectionRawMapper): MenuRepository =
        DefaultMenuRepository(
            menuApi,
            MenuDomainMapper(RecipeMenuDomainMapper(), ParentCategoriesDomainMapper()),
            selectionRawMapper
        )

    /**
     * Adds the singleton menu repository to the logout set, which requires it to be a
     * LogoutBehaviour.Async.
     */
    @Provides
    @IntoSet
    fun provideMenuLogoutBehaviour(repository: MenuRepository): LogoutBehaviour.Async = repository

    /**
     * Unscoped, like the menu API.
     */
    @Provides
    fun provideDeliveryDateApi(retrofit: Retrofit): DeliveryDateApi = retrofit.create(DeliveryDateApi::class.java)

    /**
     * Provided under its concrete type so the one singleton can be bound both as
     * DeliveryDateRepository and as a logout behaviour.
     */
    @Provides
    @Singleton
    fun provideDefaultDeliveryDateRepository(api: DeliveryDateApi): DefaultDeliveryDateRepository =
        DefaultDeliveryDateRepository(api)

    /**
     * This provider is unscoped but returns the scoped instance, so no second repository is ever
     * made.
     */
    @Provides
    fun provideDeliveryDateRepository(repository: DefaultDeliveryDateRepository): DeliveryDateRepository = repository

    /**
     * Registers that same delivery-date instance in the logout set.
     */
    @Provides
    @IntoSet
    fun provideDeliveryDateLogoutBehaviour(repository: DefaultDeliveryDateRepository): LogoutBehaviour.Async =
        repository

    /**
     * The in-memory preset cache is created here, so it lives exactly as long as this singleton
     * repository.
     */
    @Provides
    @Singleton
    fun providePresetRepository(retrofit: Retrofit): PresetRepository =
        DefaultPresetRepository(retrofit.create(PresetApi::class.java), MemoryPresetDataSource(MapCache()))

    /**
     * Unscoped: each injection gets a new use case over the singleton preset repository.
     */
    @Provides
    fun provideGetPresetsUseCase(repository: PresetRepository): GetPresetsUseCase =
        DefaultGetPresetsUseCase(repository)

    /**
     * Combines a subscription lookup with the presets use case from the provider above.
     */
    @Provides
    fun provideGetSubscriptionByIdWithPresetUseCase(
        singleSubscriptionRepository: SingleSubscriptionRepository,
        getPresetsUseCase: GetPresetsUseCase
    ): GetSubscriptionByIdWithPresetUseCase =
        DefaultGetSubscriptionByIdWithPresetUseCase(singleSubscriptionRepository, getPresetsUseCase)

    /**
     * The remote source over the profile API and the memory source are each created once, together
     * with this singleton.
     */
    @Provides
    @Singleton
    fun provideProfileRepository(retrofit: Retrofit): ProfileRepository = DefaultProfileRepository(
        DefaultRemoteProfileDataSource(retrofit.create(ProfileApi::class.java)),
        MemoryProfileDataSource()
    )

    /**
     * Unscoped, reading through the singleton profile repository and the subscription repository.
     */
    @Provides
    fun provideMealPreferenceProvider(
        profileRepository: ProfileRepository,
        singleSubscriptionRepository: SingleSubscriptionRepository
    ): MealPreferenceProvider = DefaultMealPreferenceProvider(profileRepository, singleSubscriptionRepository)

    /**
     * Unscoped: each injection builds a new subscription repository and API proxy.
     */
    @Provides
    fun provideSubscriptionRepository(retrofit: Retrofit): SubscriptionRepository =
        DefaultSubscriptionRepository(retrofit.create(SubscriptionApi::class.java))
}

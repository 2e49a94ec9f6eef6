/*
 * A Hilt module in the singleton component that supplies the reactivation my-menu tab. It adds the
 * tab's screen provider to the shared set of fragment providers, and it binds the tab's reducer,
 * recipe mapper and middleware delegate. None of these bindings is scoped, so every injection
 * builds a new instance. The delegate's binding creates its section mapper itself, so this module
 * needs no binding for that mapper.
 */
package com.zendemex.features.reactivationmymenu.di

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.reactivationsection.ui.mapper.ReactivationSectionUiModelMapper
import com.zendemex.core.stickybutton.util.ReactivationCtaUtil
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivation.usecase.GetPriceCalculationWithVoucherUseCase
import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.features.reactivationmymenu.navigation.ReactivationMyMenuScreenProvider
import com.zendemex.features.reactivationmymenu.ui.mvi.mapper.ComingUpNextMenuUiModelMapper
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuScreenReducer
import com.zendemex.features.reactivationmymenu.ui.tea.middleware.LoadComingUpRecipesMiddleware
import com.zendemex.features.reactivationmymenu.ui.tea.middleware.ReactivationMyMenuTabMiddlewareDelegate
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object ReactivationMyMenuModule {

    @Provides
    @IntoSet
    fun provideReactivationMyMenuScreenProvider(): FragmentScreenProvider<out Screen> = ReactivationMyMenuScreenProvider()

    /**
     * The reducer takes no dependencies, and the binding is unscoped, so each request gets a fresh
     * reducer.
     */
    @Provides
    fun provideReactivationMyMenuScreenReducer(): ReactivationMyMenuScreenReducer = ReactivationMyMenuScreenReducer()

    /**
     * The five mappers are passed by position, so their order must follow the mapper's
     * constructor.
     */
    @Provides
    fun provideComingUpNextMenuUiModelMapper(
        productTagsInfoMapper: ProductTagsInfoMapper,
        productLabelUiModelMapper: ProductLabelUiModelMapper,
        productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
        urlPresentationFactory: UrlPresentationFactory,
        spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    ) = ComingUpNextMenuUiModelMapper(
        productTagsInfoMapper,
        productLabelUiModelMapper,
        productInfoTagsUiModelMapper,
        urlPresentationFactory,
        spicyIconUiModelMapper,
    )

    /**
     * The section mapper is created here from the StringProvider rather than injected, so each
     * delegate gets its own. The eight constructor arguments are passed by position, so their
     * order must match the delegate's constructor.
     */
    @Provides
    fun provideReactivationMyMenuTabMiddlewareDelegate(
        getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
        getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
        getPriceCalculationWithVoucherUseCase: GetPriceCalculationWithVoucherUseCase,
        loadComingUpRecipesMiddleware: LoadComingUpRecipesMiddleware,
        reactivationTrackerHelper: ReactivationTrackerHelper,
        reactivationCtaUtil: ReactivationCtaUtil,
        stringProvider: StringProvider,
    ) = ReactivationMyMenuTabMiddlewareDelegate(
        getReactivationSubscriptionUseCase,
        getStoredReactivationVoucherUseCase,
        getPriceCalculationWithVoucherUseCase,
        ReactivationSectionUiModelMapper(stringProvider),
        loadComingUpRecipesMiddleware,
        reactivationTrackerHelper,
        reactivationCtaUtil,
        stringProvider,
    )
}

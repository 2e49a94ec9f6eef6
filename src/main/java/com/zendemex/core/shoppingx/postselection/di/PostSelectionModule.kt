/*
 * Provides the app's post-selection feature and fills the multibound set of queue items it is
 * built from. One item each is added for meal completion, payment verification and HelloShare.
 * Each item wraps its own deciding feature together with the RouteCoordinator. Each deciding
 * feature is built by hand from its use cases and the current subscription id provider.
 * Separately, the HelloShare slider's navigator is added to the set of RouteNavigators.
 */
package com.zendemex.core.shoppingx.postselection.di

import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.ShouldShowFreebieSliderUseCase
import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper.HelloShareSliderUiModelMapper
import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionDrawerDismissProducer
import com.zendemex.core.shoppingx.postselection.DefaultPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.DrawerFeatureQueueItem
import com.zendemex.core.shoppingx.postselection.DrawerQueueStateProvider
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import com.zendemex.core.food.mealcompletion.api.MealCompletionStateProvider
import com.zendemex.core.shoppingx.postselection.mealcompletion.DefaultMealCompletionPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.mealcompletion.MealCompletionPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.mealcompletion.MealCompletionQueueItem
import com.zendemex.core.shoppingx.postselection.payment.DefaultPaymentVerificationPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.payment.PaymentVerificationPostSelectionFeature
import com.zendemex.core.shoppingx.postselection.payment.PaymentVerificationQueueItem
import com.zendemex.core.shoppingx.postselection.raf.DefaultHelloShareFeature
import com.zendemex.core.shoppingx.postselection.raf.HelloShareFeature
import com.zendemex.core.shoppingx.postselection.raf.HelloShareQueueItem
import com.zendemex.core.shoppingx.postselection.raf.HelloShareSliderRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import javax.inject.Singleton

/**
 * The queue of drawers shown after a meal selection: each drawer feature adds its
 * [DrawerFeatureQueueItem] to the set: the meal completion drawer, the payment verification and the referral slider (HelloShare), with the
 * navigator that opens the slider.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PostSelectionModule {

    @Multibinds
    abstract fun drawerFeatureQueueItems(): Set<DrawerFeatureQueueItem>

    companion object {
        // @Singleton means one DefaultPostSelectionFeature per app component. It is built once
        // with the queue provider, the dismiss producer and the set as they are at first
        // injection, and every later injector shares that instance.
        @Provides
        @Singleton
        fun providePostSelectionFeature(
            drawerQueue: DrawerQueueStateProvider,
            dismissProducer: DefaultPostSelectionDrawerDismissProducer,
            queueItems: Set<@JvmSuppressWildcards DrawerFeatureQueueItem>,
        ): PostSelectionFeature = DefaultPostSelectionFeature(drawerQueue, dismissProducer, queueItems)

        // Unscoped, so each injection builds a new DefaultMealCompletionPostSelectionFeature. That
        // class keeps no state beyond its two providers.
        @Provides
        fun provideMealCompletionPostSelectionFeature(
            mealCompletionStateProvider: MealCompletionStateProvider,
            currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        ): MealCompletionPostSelectionFeature =
            DefaultMealCompletionPostSelectionFeature(mealCompletionStateProvider, currentSubscriptionIdProvider)

        // @IntoSet adds the meal completion item to the set declared above. The item uses whatever
        // the binding above provides, so swapping that binding changes the drawer's decision
        // without touching the item.
        @Provides
        @IntoSet
        fun provideMealCompletionQueueItem(
            feature: MealCompletionPostSelectionFeature,
            routeCoordinator: RouteCoordinator,
        ): DrawerFeatureQueueItem = MealCompletionQueueItem(feature, routeCoordinator)

        // Builds the payment verification decision from the enablement use case and the current
        // subscription id. Like the meal completion feature, it is new on each injection.
        @Provides
        fun providePaymentVerificationPostSelectionFeature(
            isPaymentVerificationEnabledUseCase: IsPaymentVerificationEnabledUseCase,
            currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        ): PaymentVerificationPostSelectionFeature =
            DefaultPaymentVerificationPostSelectionFeature(isPaymentVerificationEnabledUseCase, currentSubscriptionIdProvider)

        // Contributes the payment verification item to the same set, wrapping the feature above
        // and the RouteCoordinator.
        @Provides
        @IntoSet
        fun providePaymentVerificationQueueItem(
            feature: PaymentVerificationPostSelectionFeature,
            routeCoordinator: RouteCoordinator,
        ): DrawerFeatureQueueItem = PaymentVerificationQueueItem(feature, routeCoordinator)

        // Marked internal, so the HelloShare feature can only be seen within this Kotlin module.
        // It is built from the subscription id provider, the freebie slider check and the slider
        // UI mapper.
        @Provides
        internal fun provideHelloShareFeature(
            currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
            shouldShowFreebieSliderUseCase: ShouldShowFreebieSliderUseCase,
            helloShareSliderUiModelMapper: HelloShareSliderUiModelMapper,
        ): HelloShareFeature = DefaultHelloShareFeature(currentSubscriptionIdProvider, shouldShowFreebieSliderUseCase, helloShareSliderUiModelMapper)

        // Contributes the HelloShare item to the queue item set.
        @Provides
        @IntoSet
        internal fun provideHelloShareQueueItem(
            helloShareFeature: HelloShareFeature,
            routeCoordinator: RouteCoordinator,
        ): DrawerFeatureQueueItem = HelloShareQueueItem(helloShareFeature, routeCoordinator)

        // Contributes to a different multibound set, the RouteNavigator set, not to the queue
        // items. Because it is unscoped, each injection creates a new navigator.
        @Provides
        @IntoSet
        fun provideHelloShareSliderRouteNavigator(): RouteNavigator<out Route> = HelloShareSliderRouteNavigator()
    }
}

/*
 * Adds the referral screen provider and four route navigators to Hilt set multibindings, so code
 * that holds those sets can reach these screens without knowing their classes. No provider is
 * scoped, so each request creates a new instance. Only the meal choice slider navigator takes a
 * dependency: its ui model mapper, which comes from the graph.
 */
package com.zendemex.features.hellofriends.di

import com.zendemex.core.hellofriends.mealchoiceslider.navigation.MealChoiceSliderRouteNavigator
import com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper.HelloShareSliderUiModelMapper
import com.zendemex.features.hellofriends.navigation.HelloFriendsScreenProvider
import com.zendemex.features.hellofriendsfaqdetails.navigation.HelloFriendsFAQDetailsRouteNavigator
import com.zendemex.features.sharingpanel.navigation.SharingPanelRouteNavigator
import com.zendemex.features.sharingpanel.navigation.ViralLoopSharingPanelRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Where the referral part joins the app's navigation: the hub screen, its FAQ, the sharing
 * panels and the meal choice slider.
 */
@Module
@InstallIn(SingletonComponent::class)
object HelloFriendsNavigationModule {

    /**
     * This is the only contribution to the screen-provider set. The four below go into the
     * route-navigator set.
     */
    @Provides
    @IntoSet
    fun provideHelloFriendsScreenProvider(): FragmentScreenProvider<out Screen> = HelloFriendsScreenProvider()

    /**
     * Without IntoSet, these four providers of the same RouteNavigator type would be duplicate
     * bindings and the graph would not build.
     */
    @Provides
    @IntoSet
    fun provideHelloFriendsFAQDetailsRouteNavigator(): RouteNavigator<out Route> = HelloFriendsFAQDetailsRouteNavigator()

    @Provides
    @IntoSet
    fun provideSharingPanelRouteNavigator(): RouteNavigator<out Route> = SharingPanelRouteNavigator()

    @Provides
    @IntoSet
    fun provideViralLoopSharingPanelRouteNavigator(): RouteNavigator<out Route> = ViralLoopSharingPanelRouteNavigator()

    /**
     * Hilt resolves uiModelMapper, so the graph must have a binding for
     * HelloShareSliderUiModelMapper.
     */
    @Provides
    @IntoSet
    fun provideMealChoiceSliderRouteNavigator(uiModelMapper: HelloShareSliderUiModelMapper): RouteNavigator<out Route> =
        MealChoiceSliderRouteNavigator(uiModelMapper)
}

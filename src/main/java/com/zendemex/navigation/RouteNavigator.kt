package com.zendemex.navigation

import com.zendemex.navigation.internal.TypeArgumentResolver

/**
 * Opens routes of type [T]. Implement [com.zendemex.navigation.navigator.ContextRouteNavigator] or
 * [com.zendemex.navigation.navigator.FragmentRouteNavigator] and register the navigator in a Hilt
 * module of its feature, into the set that [RouteCoordinator] reads:
 *
 * ```
 * @Provides @IntoSet
 * fun provideMyRouteNavigator(): RouteNavigator<out Route> = MyRouteNavigator()
 * ```
 */
interface RouteNavigator<T : Route> {

    /**
     * The route type this navigator handles. By default it is the type argument that the
     * navigator's class gives to [RouteNavigator] (through its sub-interface), so
     * `class X : ContextRouteNavigator<MainRoute>` handles [com.zendemex.route.MainRoute] and its
     * subtypes.
     */
    val routeClass: Class<out Route>
        @Suppress("UNCHECKED_CAST")
        get() = TypeArgumentResolver.resolve(javaClass, RouteNavigator::class.java) as Class<out Route>
}

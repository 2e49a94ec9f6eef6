/*
 * Wires the weekly nav bar into the app-wide component. It binds the bar's composable provider to
 * its default implementation and provides a single week-id holder. It adds the drawer's route
 * navigator to the app's set of navigators. It also supplies fresh delivery mappers and a cut-off
 * date use case on each injection.
 */
package com.zendemex.weekly.nav.bar.di

import com.zendemex.core.dsattracking.domain.mapper.DefaultDeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DefaultDeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.usecase.DefaultGetUltimateCutOffDate
import com.zendemex.core.dsattracking.domain.usecase.GetDeliveryUltimateCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetUltimateCutOffDate
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.weekly.nav.bar.navigation.WeeklyNavDrawerRouteNavigator
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerWeekIdViewModel
import com.zendemex.weekly.nav.bar.ui.view.DefaultWeeklyNavBarComposableProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * The weekly nav bar for the screens that show it and the week picker its pill opens; one week-id
 * holder app-wide, so the week picked in the drawer reaches the bar of the screen that opened it;
 * the delivery mappers its tracking reads.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class WeeklyNavBarModule {

    /**
     * The default provider comes from its own injectable constructor. The binding is unscoped, so
     * each injection gets a new provider.
     */
    @Binds
    abstract fun bindWeeklyNavBarComposableProvider(
        provider: DefaultWeeklyNavBarComposableProvider,
    ): WeeklyNavBarComposableProvider

    companion object {

        @Provides
        @Singleton
        fun provideWeeklyNavDrawerWeekIdViewModel(): WeeklyNavDrawerWeekIdViewModel = WeeklyNavDrawerWeekIdViewModel()

        @Provides
        @IntoSet
        fun provideWeeklyNavDrawerRouteNavigator(): RouteNavigator<out Route> = WeeklyNavDrawerRouteNavigator()

        /**
         * Unscoped, so each request gets a new default status mapper.
         */
        @Provides
        fun provideDeliveryStatusMapper(): DeliveryStatusMapper = DefaultDeliveryStatusMapper()

        /**
         * Unscoped as well: a new editable mapper for every request.
         */
        @Provides
        fun provideDeliveryEditableMapper(): DeliveryEditableMapper = DefaultDeliveryEditableMapper()

        /**
         * The cut-off date use case wraps the ultimate cut-off status use case taken from the
         * graph.
         */
        @Provides
        fun provideGetUltimateCutOffDate(getDeliveryUltimateCutOffStatus: GetDeliveryUltimateCutOffStatus): GetUltimateCutOffDate =
            DefaultGetUltimateCutOffDate(getDeliveryUltimateCutOffStatus)
    }
}

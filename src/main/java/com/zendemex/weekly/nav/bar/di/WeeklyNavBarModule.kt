package com.zendemex.weekly.nav.bar.di

import com.zendemex.core.dsattracking.domain.mapper.DefaultDeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DefaultDeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DeliveryStatusMapper
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerWeekIdViewModel
import com.zendemex.weekly.nav.bar.ui.view.DefaultWeeklyNavBarComposableProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The weekly nav bar for the screens that show it; one week-id holder app-wide, so the week picked
 * in the drawer reaches the bar of the screen that opened it; the delivery mappers its tracking reads.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class WeeklyNavBarModule {

    @Binds
    abstract fun bindWeeklyNavBarComposableProvider(
        provider: DefaultWeeklyNavBarComposableProvider,
    ): WeeklyNavBarComposableProvider

    companion object {

        @Provides
        @Singleton
        fun provideWeeklyNavDrawerWeekIdViewModel(): WeeklyNavDrawerWeekIdViewModel = WeeklyNavDrawerWeekIdViewModel()

        @Provides
        fun provideDeliveryStatusMapper(): DeliveryStatusMapper = DefaultDeliveryStatusMapper()

        @Provides
        fun provideDeliveryEditableMapper(): DeliveryEditableMapper = DefaultDeliveryEditableMapper()
    }
}

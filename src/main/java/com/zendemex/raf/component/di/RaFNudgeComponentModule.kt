/*
 * Tells Hilt which implementations the referral nudge interfaces get in the app's singleton
 * component.
 */
package com.zendemex.raf.component.di

import com.zendemex.raf.component.DefaultRaFNudgeComponentScrollHelper
import com.zendemex.raf.component.api.RaFNudgeComponentScrollPublisher
import com.zendemex.raf.component.api.RaFNudgeComponentScrollSubscriber
import com.zendemex.raf.component.api.RaFNudgeComposableProvider
import com.zendemex.raf.component.ui.DefaultRaFNudgeComposableProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The referral nudge: one scroll helper shared by the screen that scrolls and the nudge that hides.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RaFNudgeComponentModule {

    /**
     * Publisher and subscriber both resolve to DefaultRaFNudgeComponentScrollHelper; what the
     * scrolling screen publishes reaches the nudge only if that class is provided as a single
     * instance.
     */
    @Binds
    abstract fun bindScrollPublisher(helper: DefaultRaFNudgeComponentScrollHelper): RaFNudgeComponentScrollPublisher

    @Binds
    abstract fun bindScrollSubscriber(helper: DefaultRaFNudgeComponentScrollHelper): RaFNudgeComponentScrollSubscriber

    /**
     * Screens asking for the nudge composable get DefaultRaFNudgeComposableProvider.
     */
    @Binds
    abstract fun bindRaFNudgeComposableProvider(provider: DefaultRaFNudgeComposableProvider): RaFNudgeComposableProvider
}

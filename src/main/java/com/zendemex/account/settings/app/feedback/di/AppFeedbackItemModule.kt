/*
 * Registers the app feedback entry with the account settings list through Dagger map multibindings
 * keyed by APP_FEEDBACK. The provider draws the row from the feedback form and localised strings,
 * and the delegate decides whether it is shown; both use the same key but land in separate maps,
 * one per value type.
 */
package com.zendemex.account.settings.app.feedback.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.app.feedback.analytics.FeedbackScreenTracker
import com.zendemex.account.settings.app.feedback.ui.AccountSettingsAppFeedbackItemProvider
import com.zendemex.account.settings.app.feedback.ui.IsAppFeedbackItemActiveDelegate
import com.zendemex.feedback.FeedbackForm
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.tracking.ScreenNameTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the send-app-feedback item to the account settings list, shown to everyone.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object AppFeedbackItemModule {

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.APP_FEEDBACK)
    fun provideItemProvider(feedbackForm: FeedbackForm, stringProvider: StringProvider): AccountSettingsItemProvider =
        AccountSettingsAppFeedbackItemProvider(feedbackForm, stringProvider)

    /**
     * The delegate takes no dependencies; whether the row shows is decided inside
     * IsAppFeedbackItemActiveDelegate.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.APP_FEEDBACK)
    fun provideIsActiveDelegate(): AccountSettingsIsActiveDelegate = IsAppFeedbackItemActiveDelegate()

    /**
     * Unscoped, so each injection gets a new FeedbackScreenTracker wrapping the injected
     * ScreenNameTracker.
     */
    @Provides
    fun provideFeedbackScreenTracker(screenNameTracker: ScreenNameTracker): FeedbackScreenTracker =
        FeedbackScreenTracker(screenNameTracker)
}

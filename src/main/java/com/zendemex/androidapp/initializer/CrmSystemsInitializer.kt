/*
 * Sets up the CRM, subscriber-preference and push-notification components in one fixed sequence
 * once Firebase and the app configuration are ready. All five collaborators are injected lateinit
 * fields, so inject must run before initialize. Each init or setup call runs on the calling
 * thread, and any exception it throws stops the calls that follow it.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.comms.crm.api.CrmSystemsOrchestrator
import com.zendemex.comms.crm.api.profile.CrmProfileRepository
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.comms.sps.api.SubscriberPreferencesInteractor
import javax.inject.Inject

internal class CrmSystemsInitializer : HiltInitializer() {

    @Inject
    lateinit var crmSystemsInteractor: CrmSystemsOrchestrator

    @Inject
    lateinit var crmProfileRepository: CrmProfileRepository

    @Inject
    lateinit var subscriberPreferencesInteractor: SubscriberPreferencesInteractor

    @Inject
    lateinit var pushNotificationsFeatureInteractor: PushNotificationsFeatureInteractor

    @Inject
    lateinit var notificationChannelsInteractor: NotificationChannelsInteractor

    override fun getDependencies() = dependencies

    private val dependencies: List<Class<out Initializer<*>>> =
        listOf(
            FirebaseInitializer::class.java,
            InitAppConfigInitializer::class.java
        )

    /**
     * The order is profile repository, then orchestrator setup, then subscriber preferences, then
     * notifications; reordering changes which components exist when the later ones start.
     */
    override fun initialize(context: Context) {
        crmProfileRepository.init()
        crmSystemsInteractor.setup()

        subscriberPreferencesInteractor.init()

        // Initializes push notifications functionality
        pushNotificationsFeatureInteractor.init()
        // Runs after the push feature init, completing notification setup as the last startup step
        // here.
        notificationChannelsInteractor.init()
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}

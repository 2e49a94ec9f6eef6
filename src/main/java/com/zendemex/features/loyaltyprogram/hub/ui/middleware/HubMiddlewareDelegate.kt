/*
 * Turns each HubCommand into a stream of HubEvents whose subscription runs on the io scheduler.
 * Every data path reads the enrollment through enrollment(), which fails when the customer has
 * none, and the notifications through the first value of hubNotificationProvider. Failures end
 * quietly: the drawer, benefits and survey handlers log with Timber and complete without an event,
 * loading falls back to an error screen, and the celebration check answers false. Analytics sends
 * its event and completes without emitting.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.middleware

import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyProgramSprigInfoUseCase
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestoneStatus
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.HubNotificationProvider
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadProgramAndEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.loyaltyprogram.celebration.ui.mapper.CelebrationDrawerParamsMapper
import com.zendemex.features.loyaltyprogram.hub.domain.model.OpenCelebrationDrawerInfo
import com.zendemex.features.loyaltyprogram.hub.ui.mapper.HubUiModelMapper
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubCommand
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubEvent
import com.zendemex.features.loyaltyprogram.hub.ui.model.RewardDrawerHeaderUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.SurveyScreen
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Runs the hub's commands: loads the enrollment as the path, finds the milestones to celebrate,
 * opens a milestone's benefits, asks for the survey and sends the analytics.
 */
internal class HubMiddlewareDelegate(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val reloadProgramAndEnrollmentUseCase: ReloadProgramAndEnrollmentUseCase,
    private val getProgramUseCase: GetProgramUseCase,
    private val hubNotificationProvider: HubNotificationProvider,
    private val celebrationDrawerParamsMapper: CelebrationDrawerParamsMapper,
    private val benefitRequestInfoMapper: BenefitRequestInfoMapper,
    private val getLoyaltyProgramSprigInfoUseCase: GetLoyaltyProgramSprigInfoUseCase,
    private val hubUiModelMapper: HubUiModelMapper,
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<HubCommand, HubEvent> {

    /**
     * subscribeOn applies to whichever stream the command picks, so its upstream subscription
     * happens on the io scheduler.
     */
    override fun processCommands(command: HubCommand): Observable<HubEvent> = when (command) {
        HubCommand.LoadInitialData -> loadInitialData()
        HubCommand.CheckPendingCelebrations -> checkPendingCelebrations()
        HubCommand.GetCelebrationDrawersData -> getCelebrationDrawersData()
        HubCommand.ShowSurvey -> showSurvey()
        is HubCommand.HandleBenefitsCardClick -> handleBenefitsCardClick(command.id)
        is HubCommand.Analytics -> sendAnalytics(command)
    }.subscribeOn(Schedulers.io())

    /** The path from the enrollment as the backend holds it now; without one, closed enrollments show as such. */
    private fun loadInitialData(): Observable<HubEvent> =
        reloadProgramAndEnrollmentUseCase()
            .doOnError(Timber::e)
            .onErrorComplete()
            .andThen(enrollment())
            .map<HubEvent> { HubEvent.Internal.InitialDataLoaded(hubUiModelMapper.content(it)) }
            .onErrorResumeNext {
                // Reached when the enrollment cannot be read, including when it is not Available;
                // the program then decides between the enrollments-closed screen and the generic
                // error.
                getProgramUseCase().firstOrError().map { program ->
                    val closed = (program as? ProgramAvailability.Unavailable)?.reason == ProgramAvailability.Unavailable.Reason.ENROLLMENTS_CLOSED
                    // Any other Unavailable reason, or an available program, gives the generic
                    // error with isFetching false.
                    HubEvent.Internal.InitialDataLoadedError(if (closed) hubUiModelMapper.closed() else hubUiModelMapper.error())
                }
            }
            .toObservable()

    /** A level reached since the last celebration opens with the full-screen celebration. */
    private fun checkPendingCelebrations(): Observable<HubEvent> =
        hubNotificationProvider()
            .firstOrError()
            .map<HubEvent> { notifications ->
                HubEvent.Internal.FullScreenCelebration(show = notifications.any { it.isLevel() })
            }
            .onErrorReturn { HubEvent.Internal.FullScreenCelebration(show = false) }
            .toObservable()

    /**
     * Both sources are read once and zipped, so each notification is matched against the same
     * enrollment. An empty result emits nothing, and any failure is logged and swallowed.
     */
    private fun getCelebrationDrawersData(): Observable<HubEvent> =
        Single.zip(enrollment(), hubNotificationProvider().firstOrError()) { enrollment, notifications ->
            notifications.map { notification -> drawerInfo(enrollment, notification) }
        }
            .map(celebrationDrawerParamsMapper::apply)
            .filter { it.isNotEmpty() }
            .map<HubEvent> { HubEvent.Internal.ShowCelebrationDrawer(it) }
            .doOnError(Timber::e)
            .onErrorComplete()
            .toObservable()

    private fun drawerInfo(enrollment: Enrollment, notification: HubNotification): OpenCelebrationDrawerInfo {
        // A notification whose milestone is missing, or is a OneOff, gets no level, so its status
        // defaults to REACHED and its number to 0.
        val level = enrollment.milestones.firstOrNull { it.milestoneId == notification.milestoneId } as? EnrollmentMilestone.Normal
        // The feature flag is read again for each notification.
        return OpenCelebrationDrawerInfo(
            id = notification.milestoneId,
            hubNotification = notification,
            status = level?.status ?: EnrollmentMilestoneStatus.REACHED,
            number = level?.number ?: 0,
            isColdStart = enrollment.isColdStart,
            isLevelNumberIncreaseEnabled = featureFlagProvider.isEnabled(LEVEL_NUMBER_INCREASE),
        )
    }

    /** The benefits drawer of a reached level or one-off reward. */
    private fun handleBenefitsCardClick(id: MilestoneId): Observable<HubEvent> =
        enrollment()
            .flatMapMaybe { enrollment ->
                when (val milestone = enrollment.milestones.firstOrNull { it.milestoneId == id }) {
                    is EnrollmentMilestone.Normal -> io.reactivex.rxjava3.core.Maybe.just(
                        HubEvent.Internal.ShowBenefitsDrawer(
                            headerUiModel = RewardDrawerHeaderUiModel(
                                title = stringProvider.getString("zendemexPlus.hub.benefitDrawer.level.title", milestone.number),
                                subtitle = stringProvider.getString("zendemexPlus.hub.benefitDrawer.level.subtitle"),
                            ),
                            listOfBenefits = benefitRequestInfoMapper.apply(milestone.benefits),
                        )
                    )

                    is EnrollmentMilestone.OneOff -> io.reactivex.rxjava3.core.Maybe.just(
                        HubEvent.Internal.ShowBenefitsDrawer(
                            headerUiModel = RewardDrawerHeaderUiModel(
                                title = stringProvider.getString("zendemexPlus.hub.benefitDrawer.oneOffReward.title"),
                                subtitle = milestone.benefit.description,
                            ),
                            listOfBenefits = benefitRequestInfoMapper.apply(listOf(milestone.benefit)),
                        )
                    )

                    // An id matching no milestone emits nothing; otherwise the milestone's own
                    // kind picks the header and the benefits list.
                    null -> io.reactivex.rxjava3.core.Maybe.empty()
                }
            }
            .map<HubEvent> { it }
            .doOnError(Timber::e)
            .onErrorComplete()
            .toObservable()

    /**
     * The survey info's event name and visitor attributes go straight into SurveyScreen.Show; on
     * failure no survey event is emitted.
     */
    private fun showSurvey(): Observable<HubEvent> =
        getLoyaltyProgramSprigInfoUseCase()
            .map<HubEvent> { HubEvent.Internal.ShowSurvey(SurveyScreen.Show(it.eventName, it.visitorAttributes)) }
            .doOnError(Timber::e)
            .onErrorComplete()
            .toObservable()

    /**
     * The callable runs at subscription and its result is dropped by flatMap, so this command
     * never produces a HubEvent.
     */
    private fun sendAnalytics(command: HubCommand.Analytics): Observable<HubEvent> = Observable.fromCallable {
        val event = when (command) {
            // Every event uses SCREEN_NAME; only a reward click adds the milestone id's value.
            HubCommand.Analytics.LogHubDisplayed -> AnalyticsEvent(SCREEN_NAME, "loyaltyHubDisplayed")
            HubCommand.Analytics.LogAboutProgramDisplayed -> AnalyticsEvent(SCREEN_NAME, "loyaltyAboutProgramClicked")
            HubCommand.Analytics.LogScrollStart -> AnalyticsEvent(SCREEN_NAME, "loyaltyHubScrollStarted")
            HubCommand.Analytics.LogScrollEnd -> AnalyticsEvent(SCREEN_NAME, "loyaltyHubScrolledToEnd")
            is HubCommand.Analytics.LogRewardClick -> AnalyticsEvent(SCREEN_NAME, "loyaltyRewardClicked", command.id.value)
        }
        // Sent only to the Firebase tracker.
        hfAnalytics.send(event, FirebaseTracker::class)
    }.flatMap { Observable.empty() }

    /**
     * Only the first availability is taken. Anything but Available fails the Single with
     * IllegalStateException, which each caller handles in its own way.
     */
    private fun enrollment(): Single<Enrollment> =
        getEnrollmentUseCase()
            .firstOrError()
            .map { availability ->
                (availability as? EnrollmentAvailability.Available)?.enrollment
                    ?: throw IllegalStateException("The customer has no loyalty program enrollment")
            }

    /**
     * These three kinds count as a level reached; any other notification does not trigger the
     * full-screen celebration.
     */
    private fun HubNotification.isLevel() =
        this is HubNotification.MilestoneReached ||
            this is HubNotification.FirstVisitMilestoneReached ||
            this is HubNotification.FirstVisitMilestoneAndOneOffReached

    private companion object {
        const val SCREEN_NAME = "Loyalty Program Hub"
        /**
         * Feature flag key read in drawerInfo.
         */
        const val LEVEL_NUMBER_INCREASE = "loyalty_program_level_number_increase"
    }
}

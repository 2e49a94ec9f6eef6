/*
 * Turns each SeamlessSelfReportingCommand into the Internal event that carries its result, with
 * every screen text read through StringProvider keys. Loading maps the repository's deliveries
 * with CustomerDeliveryUiMapper. Then selectBoxLoaded or selectIssueLoaded picks the step and
 * builds its screen; both use topBar, whose step titles are visible, while resolution screens hide
 * them. Submitting turns each SelectedIssue into a Complaint.Issue and maps either the answer or
 * the error to a resolution event, so a failed complaint still reaches the screen as an event. The
 * class holds only its injected sources and keeps no state between commands.
 */
package com.zendemex.features.seamlessSelfReporting.ui.mvi.middleare

import com.zendemex.core.customercomplaints.data.CustomerComplaintsRepository
import com.zendemex.core.customercomplaints.domain.model.Complaint
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertStep
import com.zendemex.features.seamlessSelfReporting.ui.mappers.CustomerDeliveryUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.model.CertStepMode
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingContentUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingScreenUiModel
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingCommand
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent.Internal
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Runs the self-reporting screen's commands: the customer's delivered boxes from the backend and the
 * texts of each step, the issue counts of the chosen box's recipes, sending the complaint (its
 * compensation, or a failure that offers the chat) and the chat page. Analytics commands send nothing
 * here.
 */
class SeamlessSelfReportingMiddlewareDelegate @Inject constructor(
    private val repository: CustomerComplaintsRepository,
    private val customerDeliveryUiMapper: CustomerDeliveryUiMapper,
    private val configurationRepository: ConfigurationRepository,
    private val stringProvider: StringProvider,
    private val countryProvider: CountryProvider,
) : MiddlewareDelegate<SeamlessSelfReportingCommand, SeamlessSelfReportingEvent> {

    /**
     * Branches that wrap a finished event in Observable.just build that event while
     * processCommands runs, not when the result is subscribed to. Every branch emits one event,
     * except Analytics, which completes without any.
     */
    override fun processCommands(command: SeamlessSelfReportingCommand): Observable<out SeamlessSelfReportingEvent> =
        when (command) {
            is SeamlessSelfReportingCommand.LoadInitialData -> repository.getDeliveries()
                .map { deliveries -> deliveries.map(customerDeliveryUiMapper::apply) }
                .map { deliveries ->
                    val selected = deliveries.firstOrNull { it.week == command.selectedWeek }
                    // Example: deliveries for weeks W1 and W2 with selectedWeek W2 open the issue
                    // step on W2, while a week not in the list opens the box step. A failed fetch
                    // also opens the box step, with an empty list and so the empty headline.
                    if (selected == null) selectBoxLoaded(deliveries) else selectIssueLoaded(deliveries, selected)
                }
                .onErrorReturn { selectBoxLoaded(emptyList()) }
                .toObservable()

            is SeamlessSelfReportingCommand.LoadSelectIssueData -> Observable.just(
                command.configuredDeliveriesUiModel.firstOrNull { it.week == command.selectedWeek }
                    ?.let { selectIssueLoaded(command.configuredDeliveriesUiModel, it) }
                    ?: selectBoxLoaded(command.configuredDeliveriesUiModel)
            )

            is SeamlessSelfReportingCommand.LoadSelectBoxUiData -> Observable.just(selectBoxLoaded(command.configuredDeliveries))

            is SeamlessSelfReportingCommand.LoadRecipeIssueCounts -> Observable.just(
                Internal.IssueCountsLoaded(
                    command.selectedDelivery.copy(
                        recipeUiModels = command.selectedDelivery.recipeUiModels.map { recipe ->
                            val count = command.selectedIssues.values.count { it.recipeId == recipe.id }
                            // Counts, over all picked issues, those whose recipeId equals the
                            // recipe's id. A recipe with two picked issues gets noOfIssues "2";
                            // one with none gets null rather than "0".
                            recipe.copy(noOfIssues = if (count > 0) count.toString() else null)
                        }
                    )
                )
            )

            is SeamlessSelfReportingCommand.SubmitIssues -> repository
                .sendComplaint(Complaint(command.selectedWeek, command.issues.map(::toComplaintIssue)))
                .map<SeamlessSelfReportingEvent> { sent ->
                    Internal.ResolutionSuccessDataLoaded(
                        screenUiModel = resolutionScreen(
                            SeamlessSelfReportingContentUiModel.ResolutionSuccessUiModel(
                                icon = R.drawable.ic_cert_resolution_success,
                                title = stringProvider.getString("seamlessSelfReporting.resolution.success.title"),
                                description = stringProvider.getString(
                                    "seamlessSelfReporting.resolution.success.description",
                                    countryProvider.country.formatMoney(sent.compensation.toDouble())
                                ),
                                ctaText = stringProvider.getString("seamlessSelfReporting.resolution.success.cta"),
                            )
                        ),
                        certStep = CertStep.RESOLUTION,
                        compensationAmount = sent.compensation,
                        submittedIssues = command.issues.size,
                    )
                }
                .onErrorReturn { error ->
                    val screen = resolutionScreen(
                        SeamlessSelfReportingContentUiModel.ResolutionFailureUiModel(
                            icon = R.drawable.ic_cert_resolution_failure,
                            title = stringProvider.getString("seamlessSelfReporting.resolution.failure.title"),
                            description = stringProvider.getString("seamlessSelfReporting.resolution.failure.description"),
                            ctaText = stringProvider.getString("seamlessSelfReporting.resolution.failure.cta"),
                        )
                    )
                    // The backend refused the complaint, or it could not be reached
                    if (error is HttpException) {
                        // HttpException means the server answered with an error status.
                        Internal.ResolutionFailureDataLoaded(screen, CertStep.RESOLUTION)
                    } else {
                        // Any other error, such as one raised before a response arrived, ends here
                        // with the same failure screen.
                        Internal.ResolutionErrorLoaded(screen, CertStep.RESOLUTION)
                    }
                }
                .toObservable()

            // fromCallable reads the configuration and the title when the Observable is subscribed
            // to, not when the command is processed. A missing faq link gives an empty chatUrl
            // through orEmpty.
            SeamlessSelfReportingCommand.LoadChatWithAgentData -> Observable.fromCallable {
                Internal.ChatWithAgentDataLoaded(
                    chatUrl = configurationRepository.getConfiguration().website.links.faq.orEmpty(),
                    chatScreenTitle = stringProvider.getString("seamlessSelfReporting.chat.title"),
                )
            }

            is SeamlessSelfReportingCommand.Analytics -> Observable.empty()
        }

    /**
     * The box step gets the close icon. Its headline key depends only on whether the list is
     * empty, and entryPoint is fixed to CONTACT_PAGE.
     */
    private fun selectBoxLoaded(deliveries: List<CustomerDeliveryUiModel>) = Internal.SelectBoxDataLoaded(
        deliveryUiModels = deliveries,
        screenUiModel = SeamlessSelfReportingScreenUiModel(
            topBar(R.drawable.ic_close),
            SeamlessSelfReportingContentUiModel.SelectBoxUiModel(
                headline = stringProvider.getString(
                    if (deliveries.isEmpty()) "seamlessSelfReporting.SelectBox.empty" else "seamlessSelfReporting.SelectBox.headline"
                ),
                ctaText = stringProvider.getString("seamlessSelfReporting.SelectBox.cta"),
            ),
        ),
        entryPoint = SelfReportingEntryPoint.CONTACT_PAGE,
    )

    /**
     * The issue step gets the back icon and a subtitle filled with the chosen delivery's
     * deliveryDate. selectedWeek is taken from that delivery, so it always names a week in
     * deliveries.
     */
    private fun selectIssueLoaded(deliveries: List<CustomerDeliveryUiModel>, selected: CustomerDeliveryUiModel) =
        Internal.SelectIssueDataLoaded(
            deliveryUiModels = deliveries,
            screenUiModel = SeamlessSelfReportingScreenUiModel(
                topBar(R.drawable.ic_cert_back),
                SeamlessSelfReportingContentUiModel.SelectIssueUiModel(
                    headline = stringProvider.getString("seamlessSelfReporting.SelectIssue.headline"),
                    subtitle = stringProvider.getString("seamlessSelfReporting.SelectIssue.subtitle", selected.deliveryDate),
                    reportSummaryUiModel = SeamlessSelfReportingContentUiModel.ReportSummaryUiModel(
                        collapsedViewTitle = stringProvider.getString("seamlessSelfReporting.summary.collapsed"),
                        expandedViewTitle = stringProvider.getString("seamlessSelfReporting.summary.expanded"),
                        submitButtonTitle = stringProvider.getString("seamlessSelfReporting.summary.submit"),
                        emptyViewMessage = stringProvider.getString("seamlessSelfReporting.summary.empty"),
                        deleteIconAccessibilityText = stringProvider.getString("seamlessSelfReporting.summary.delete"),
                    ),
                    issueAddedText = stringProvider.getString("seamlessSelfReporting.SelectIssue.issueAdded"),
                ),
            ),
            selectedDeliveryUiModel = selected,
            selectedWeek = selected.week,
            entryPoint = SelfReportingEntryPoint.CONTACT_PAGE,
        )

    /**
     * Resolution screens share the toolbar title with the other steps but use the close icon and
     * CertStepMode.Hidden, so topBar's step titles are not read.
     */
    private fun resolutionScreen(content: SeamlessSelfReportingContentUiModel) = SeamlessSelfReportingScreenUiModel(
        SeamlessSelfReportingScreenUiModel.TopBarUiModel(
            toolbarTitle = stringProvider.getString("seamlessSelfReporting.toolbar.title"),
            toolbarIcon = R.drawable.ic_close,
            certStepTitles = CertStepMode.Hidden,
        ),
        content,
    )

    /**
     * The three step titles are read in the order box, issues, resolution each time a box or issue
     * screen is built.
     */
    private fun topBar(icon: Int) = SeamlessSelfReportingScreenUiModel.TopBarUiModel(
        toolbarTitle = stringProvider.getString("seamlessSelfReporting.toolbar.title"),
        toolbarIcon = icon,
        certStepTitles = CertStepMode.Visible(
            listOf(
                stringProvider.getString("seamlessSelfReporting.step.box"),
                stringProvider.getString("seamlessSelfReporting.step.issues"),
                stringProvider.getString("seamlessSelfReporting.step.resolution"),
            )
        ),
    )

    /**
     * Maps a picked issue to the complaint's form. issueType becomes its enum name, "INGREDIENT"
     * or "MEAL", and a null ingredientSku becomes an empty string. categories is the category
     * path: a main category "Damaged" with child "Broken" gives ["Damaged", "Broken"].
     */
    private fun toComplaintIssue(issue: SelectedIssue) = Complaint.Issue(
        recipeId = issue.recipeId,
        issueType = issue.issueType.name,
        orderItemId = issue.orderItemId,
        ingredientSku = issue.ingredientSku.orEmpty(),
        categories = issue.categoryPath(),
    )
}

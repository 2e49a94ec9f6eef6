/*
 * Drives the flow's two reducers as plain functions: each step passes an event and the previous
 * state to reduce, checks the returned state and the commands it asks for, and feeds that state
 * into the next call. The first test threads one state through choosing a box, loading its data,
 * adding, submitting, deleting and going back. The second starts the issue detail reducer from its
 * empty state. The third calls SelectedIssue.isValid directly. Nothing loads here, so every
 * data-loaded event is built by hand from the fixtures below.
 */
package com.zendemex.features.seamlessSelfReporting

import com.zendemex.features.seamlessSelfReporting.domain.model.SelfReportingEntryPoint
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertStep
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.SeamlessSelfReportingScreenUiModel
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingCommand
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent.Internal
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingEvent.Ui
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingReducer
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingState
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.SeamlessSelfReportingIssueDetailReducer
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.BaseCategoryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailCommand
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The self-reporting steps: a chosen box moves to the issue step only when its data has loaded, issues added there
 * ask for the box's issue counts and are submitted for that week, and going back to the box choice drops the box; on a
 * recipe's issue detail, the issues picked go to the report once per "add to report", and an issue picked before the
 * screen knows its week is refused.
 */
class SeamlessSelfReportingReducerTest {

    /**
     * JUnit creates a new instance of the class for each test method, so these fixtures are fresh
     * in every test.
     */
    private val reducer = SeamlessSelfReportingReducer()
    /**
     * The box's week string is the same one passed to SelectDelivery and to the loaded event, so
     * the commands emitted later can be compared to it by equality.
     */
    private val box = CustomerDeliveryUiModel("Dec 23", "2026-W52", listOf(RecipeUiModel("r1"), RecipeUiModel("r2")))
    /**
     * A MEAL issue with no category picked; the last test shows such an issue is not valid, yet
     * the reducer tests still add, submit and delete it.
     */
    private val issue = SelectedIssue("r1", SelectedIssue.IssueType.MEAL)

    @Test
    fun aBoxIsReportedThroughItsIssueStep() {
        // Choosing a box alone leaves the step at SELECT_BOX. Its only effect is a load command
        // with the chosen week, the CONTACT_PAGE entry point and an empty issue list, and the
        // event carries only the week.
        val chosen = reducer.reduce(Ui.SelectDelivery("2026-W52"), SeamlessSelfReportingState.EMPTY)
        assertEquals(CertStep.SELECT_BOX, chosen.state.certStep)
        assertEquals(
            listOf(SeamlessSelfReportingCommand.LoadSelectIssueData("2026-W52", SelfReportingEntryPoint.CONTACT_PAGE, emptyList())),
            chosen.commands,
        )

        // The load's reply, built by hand: the delivery list, screen model, selected box, week and
        // entry point.
        val loaded = Internal.SelectIssueDataLoaded(
            listOf(box), SeamlessSelfReportingScreenUiModel.EMPTY, box, "2026-W52", SelfReportingEntryPoint.CONTACT_PAGE,
        )
        // Applying this loaded event is what moves the step to SELECT_ISSUE; only the state is
        // kept from this reduce.
        val issueStep = reducer.reduce(loaded, chosen.state).state
        assertEquals(CertStep.SELECT_ISSUE, issueStep.certStep)

        // Adding issues, keyed by recipe id, shows the issue-added toast and asks for the
        // per-recipe issue counts of the loaded box with the same map.
        val added = reducer.reduce(Ui.AddIssues(mapOf("r1" to issue)), issueStep)
        assertTrue(added.state.isIssueAddedToastVisible)
        assertEquals(listOf(SeamlessSelfReportingCommand.LoadRecipeIssueCounts(box, mapOf("r1" to issue))), added.commands)

        // Submitting sets loading, and the first command carries the loaded week; only the first
        // command is checked, so more may follow it.
        val submitted = reducer.reduce(Ui.SubmitIssues(listOf(issue)), added.state)
        assertTrue(submitted.state.isLoading)
        assertEquals(SeamlessSelfReportingCommand.SubmitIssues("2026-W52", listOf(issue)), submitted.commands.first())

        // Deletion starts from the state right after the add, not from the submitted one, and must
        // leave no selected issues.
        val deleted = reducer.reduce(Ui.DeleteIssue(issue), added.state).state
        assertTrue(deleted.selectedIssues.isEmpty())

        // BackToSelectBox runs on the state left by CloseScreen, and the result still has
        // shouldClose false.
        val back = reducer.reduce(Ui.BackToSelectBox, reducer.reduce(Ui.CloseScreen, issueStep).state)
        assertEquals(false, back.state.shouldClose)
        // Going back reloads the box step from the delivery list held in state.
        assertEquals(listOf(SeamlessSelfReportingCommand.LoadSelectBoxUiData(listOf(box))), back.commands)
        // The box step's load reply, built by hand; after it the step is SELECT_BOX again and no
        // box stays selected.
        val boxStep = reducer.reduce(
            Internal.SelectBoxDataLoaded(listOf(box), SeamlessSelfReportingScreenUiModel.EMPTY, SelfReportingEntryPoint.CONTACT_PAGE),
            back.state,
        ).state
        assertEquals(CertStep.SELECT_BOX, boxStep.certStep)
        assertNull(boxStep.selectedDeliveryUiModel)
    }

    @Test
    fun theIssueDetailHandsItsIssuesToTheReportOnce() {
        // A separate reducer, with its own state, events and commands, for one recipe's issue
        // detail.
        val detail = SeamlessSelfReportingIssueDetailReducer()
        val empty = SeamlessSelfReportingIssueDetailState.EMPTY
        // Before Init the state is EMPTY, and adding an issue there must throw
        // IllegalArgumentException instead of being recorded.
        assertThrows(IllegalArgumentException::class.java) { detail.reduce(SeamlessSelfReportingIssueDetailEvent.Ui.AddIssue(issue), empty) }

        // Init carries the week, the issues already picked (none here), the entry point and the
        // recipe being detailed.
        val init = SeamlessSelfReportingIssueDetailEvent.Ui.Init("2026-W52", emptyMap(), SelfReportingEntryPoint.CONTACT_PAGE, RecipeUiModel("r1"))
        val opened = detail.reduce(init, empty)
        // Opening sets loading and asks for the data of that week only.
        assertTrue(opened.state.isLoading)
        assertEquals(listOf(SeamlessSelfReportingIssueDetailCommand.LoadInitialData("2026-W52")), opened.commands)

        // AddToReport raises shouldStartSeamlessSelfReporting and keeps the map that was passed
        // in.
        val added = detail.reduce(SeamlessSelfReportingIssueDetailEvent.Ui.AddToReport(mapOf("r1" to issue)), opened.state).state
        assertTrue(added.shouldStartSeamlessSelfReporting)
        assertEquals(mapOf("r1" to issue), added.selectedIssues)
        // IssuesAdded lowers the flag again, so the same issues are not handed over a second time.
        assertFalse(detail.reduce(SeamlessSelfReportingIssueDetailEvent.Ui.IssuesAdded, added).state.shouldStartSeamlessSelfReporting)
    }

    /** The issue detail's "add issue" takes an issue only once each category level that offers choices is chosen. */
    @Test
    fun anIssueIsCompleteOnceEachLevelWithChoicesIsChosen() {
        // A two-level tree: "Quality issue" has two children, and one of them, "Spoiled", has two
        // children of its own; the leaves have none.
        val spoiled = BaseCategoryUiModel("Spoiled", listOf(BaseCategoryUiModel("Mouldy"), BaseCategoryUiModel("Bad smell")))
        val quality = BaseCategoryUiModel("Quality issue", listOf(BaseCategoryUiModel("Damaged"), spoiled))
        // With no category chosen at all, the issue is not valid.
        assertFalse(issue.isValid())
        // A category without children is complete on its own.
        assertTrue(issue.copy(selectedCategory = BaseCategoryUiModel("Missing ingredient")).isValid())
        assertFalse(issue.copy(selectedCategory = quality).isValid())
        // "Quality issue" alone fails, but adding the leaf child "Damaged" makes the issue pass.
        assertTrue(issue.copy(selectedCategory = quality, selectedChildCategory = BaseCategoryUiModel("Damaged")).isValid())
        // Choosing "Spoiled" fails, because it has children of its own; the next line passes only
        // once one of them is chosen.
        assertFalse(issue.copy(selectedCategory = quality, selectedChildCategory = spoiled).isValid())
        assertTrue(issue.copy(selectedCategory = quality, selectedChildCategory = spoiled, selectedChildSubCategory = BaseCategoryUiModel("Mouldy")).isValid())
    }
}

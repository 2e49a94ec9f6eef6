/*
 * Checks PauseSurveyUiModelMapper in two ways: how the two level switches passed to options prune
 * the tree of reasons, and which screen model apply returns for a path of chosen reasons. The
 * StringProvider returns every key unchanged, so each text the mapper builds equals its key and
 * assertions can compare against keys directly.
 */
package com.zendemex.features.pausesurvey

import com.zendemex.features.pausesurvey.ui.mapper.PauseSurveyUiModelMapper
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyOptionUiModel
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The pause survey's reasons: which levels its switches open, and the step that a chosen reason leads to.
 */
class PauseSurveyReasonsTest {

    /**
     * Each method returns its key and ignores counts and format arguments, so no text here depends
     * on real strings; the other-reason assertion at the end relies on this.
     */
    private val strings = object : StringProvider {
        override fun getString(key: String) = key
        override fun getString(key: String, vararg objects: Any) = key
        override fun getQuantityString(key: String, count: Int) = key
        override fun getQuantityString(key: String, count: Int, vararg objects: Any) = key
    }
    private val mapper = PauseSurveyUiModelMapper(strings)

    @Test
    fun `a reason opens its next level only while that level and the ones above it are switched on`() {
        // Picks the top-level option with id menu; first throws when no option has that id, which
        // fails the test instead of passing silently.
        val menu = { options: List<PauseSurveyOptionUiModel> -> options.first { it.id == "menu" } }

        // With level 2 off, the level 3 switch makes no difference: menu still has no children.
        assertTrue(menu(mapper.options(isLevel2Enabled = false, isLevel3Enabled = true)).options.isEmpty())
        val twoLevels = menu(mapper.options(isLevel2Enabled = true, isLevel3Enabled = false))
        assertEquals(listOf("menu.variety", "menu.diet"), twoLevels.options.map { it.id })
        assertTrue(twoLevels.options.all { it.options.isEmpty() })
        val threeLevels = menu(mapper.options(isLevel2Enabled = true, isLevel3Enabled = true))
        // Index 1 is menu.diet, by the order asserted above; with both switches on it gains its
        // third-level reasons in this order.
        assertEquals(listOf("menu.diet.vegetarian", "menu.diet.lowCarb"), threeLevels.options[1].options.map { it.id })
    }

    @Test
    fun `the first level has no back button, a deeper one lists the chosen reason's options, and other asks for words`() {
        val options = mapper.options(isLevel2Enabled = true, isLevel3Enabled = true)

        // An empty path of chosen reasons is the first level: the whole option tree, with the
        // bottom buttons hidden.
        val first = mapper.apply(emptyList(), options) as PauseSurveyUiModel.OptionsList
        assertEquals(false, first.bottomButtonsVisibility)
        assertEquals(options, first.list)
        val price = options.first { it.id == "price" }
        // A one-element path lists that option's own children and turns the bottom buttons on.
        val second = mapper.apply(listOf(price), options) as PauseSurveyUiModel.OptionsList
        assertEquals(true, second.bottomButtonsVisibility)
        assertEquals(price.options, second.list)
        val other = options.first { it.id == "other" }
        val words = mapper.apply(listOf(other), options) as PauseSurveyUiModel.OptionWithFreeText
        // The option text equals the key only because of the echoing StringProvider above.
        assertEquals("pauseSurvey.reason.other", words.optionText)
    }
}

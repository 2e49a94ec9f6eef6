package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.model.FreebieCard
import org.junit.Assert.assertEquals
import org.junit.Test

/** The hub's free box card: shown only when enabled, with boxes left, and not merged into Hello Share. */
class FreebieCardCombinerTest {

    @Test
    fun `the card has data only when enabled with boxes left and not merged into Hello Share`() {
        assertEquals(FreebieCard.Data(3), FreebieCardCombiner(false).apply(true, 3))
        assertEquals(FreebieCard.NoData, FreebieCardCombiner(false).apply(false, 3))
        assertEquals(FreebieCard.NoData, FreebieCardCombiner(false).apply(true, 0))
        assertEquals(FreebieCard.NoData, FreebieCardCombiner(true).apply(true, 3))
    }
}

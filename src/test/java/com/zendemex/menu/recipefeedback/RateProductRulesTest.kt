/*
 * Checks DefaultRateProductUseCase with hand-written fakes that each append a line to one shared
 * call log, so every test can assert the exact order of reads and writes. The repository fake
 * reports a stored rating of 3 with the comment "Nice", and the past-deliveries fake logs the
 * rating it receives. The menu update is a real use case whose subscription lookup errors, so any
 * path that reaches it fails there.
 */
package com.zendemex.menu.recipefeedback

import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.domain.menu.usecase.UpdateMenusWithRecipeUseCase
import com.zendemex.food.pastdeliveries.api.domain.usecase.UpdatePastDeliveriesRateAndReviewUseCase
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import com.zendemex.menu.recipefeedback.api.domain.repository.CulinaryFeedbackRepository
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.domain.usecase.DefaultRateProductUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * The rules of saving a rating: no stars is refused, an unchanged rating and comment are not sent again, and a new
 * one is written before the menus and past deliveries take it (a failing step stops the ones after it).
 */
class RateProductRulesTest {

    /**
     * Call log in the order the fakes run. JUnit builds a new test instance per test, so it starts
     * empty each time.
     */
    private val calls = mutableListOf<String>()

    private val repository = object : CulinaryFeedbackRepository {
        // The rating the use case compares against: params(3, "Nice") matches it, while params(3,
        // "Nicer") differs only in the comment.
        var stored = RecipeRating("r-101", 3, "Nice")
        override fun rateRecipe(recipeId: String, rating: Int, comment: String?, originName: String, weekId: String, menuId: String?) =
            Completable.fromAction { calls += "write $recipeId $rating $comment" }
        override fun getRecipeRatingById(recipeId: String): Observable<RecipeRating> =
            Observable.fromCallable { calls += "read $recipeId"; stored }
    }

    /**
     * The subscription lookup emits IllegalStateException. The other two dependencies are proxies
     * that throw when called, so the chain stops at this step without reading menus.
     */
    private val menus = UpdateMenusWithRecipeUseCase(
        GetCurrentSubscriptionUseCase { Single.error(IllegalStateException("no subscription")) },
        unused(GetMenuUseCase::class.java),
        unused(MenuRepository::class.java),
    )

    private val pastDeliveries = object : UpdatePastDeliveriesRateAndReviewUseCase {
        override fun execute(params: UpdatePastDeliveriesRateAndReviewUseCase.Params) = Completable.fromAction { calls += "past ${params.rating}" }
    }

    private val useCase = DefaultRateProductUseCase(repository, pastDeliveries, menus)

    /**
     * Recipe id, origin and week id are fixed; only the rating and comment vary between tests.
     */
    private fun params(rating: Int, comment: String?) = RateProductUseCase.Params("r-101", rating, "past_deliveries", comment, "2026-W50")

    @Test
    fun `no stars is refused before anything is read or written`() {
        useCase.execute(params(0, "Nice")).test().assertError(IllegalArgumentException::class.java)
        // An empty log shows the refusal comes before the repository's read.
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun `an unchanged rating and comment are not written again`() {
        useCase.execute(params(3, "Nice")).test().assertComplete()
        // The stored rating is read but nothing is written, and the call still completes.
        assertEquals(listOf("read r-101"), calls)
    }

    @Test
    fun `a new rating is written first and a failing later step stops the past deliveries update`() {
        useCase.execute(params(3, "Nicer")).test().assertError(IllegalStateException::class.java)
        // The write follows the read, and no "past" entry shows that the failing menu step ends
        // the chain before past deliveries are updated.
        assertEquals(listOf("read r-101", "write r-101 3 Nicer"), calls)
    }

    /** The menus are not read once the subscription fails. */
    private fun <T> unused(type: Class<T>): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("${type.simpleName}.${method.name} is not used") }
    )
}

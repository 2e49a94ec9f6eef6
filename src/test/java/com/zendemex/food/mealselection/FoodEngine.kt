/*
 * Assembles the food part's repositories, use cases, meal selector, pre-save processor and save
 * use case for tests. All of them work over a local BackendServer started from an edited seed file
 * and reached through one Retrofit client that carries a login token. Property initialisers run
 * top to bottom, so the backend starts first, then login fetches the token, then the client is
 * built, and each later property uses only ones declared above it. The same getMenuUseCase,
 * selectionRepository and facade instances go to every consumer, so actions, reads and saves share
 * one in-memory selection. The caller must stop backend when done.
 */
package com.zendemex.food.mealselection

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendemex.core.food.ageconfirmation.api.AgeVerificationData
import com.zendemex.core.food.ageconfirmation.api.AgeVerificationDataProvider
import com.zendemex.core.food.menu.providers.di.MenuProvidersModule
import com.zendemex.core.food.presaveverification.di.PreSaveVerificationModule
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.data.menu.AddOnsSelectionRawMapper
import com.zendemex.data.menu.MealSelectionRawMapper
import com.zendemex.data.menu.SelectionRawMapper
import com.zendemex.data.menu.di.MenuDataModule
import com.zendemex.data.subscription.mapper.SubscriptionMapper
import com.zendemex.domain.menu.di.MenuDomainModule
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.ageconfirmation.domain.flag.DefaultSelectedAgeVerificationShowedFlag
import com.zendemex.features.food.ageconfirmation.domain.usecase.DefaultShouldShowSaveAgeVerificationUseCase
import com.zendemex.features.food.ageconfirmation.domain.usecase.DefaultShouldShowSelectionAgeVerificationUseCase
import com.zendemex.features.food.ageconfirmation.domain.usecase.GetAgeVerificationFlowUseCase
import com.zendemex.features.food.ageconfirmation.domain.usecase.GetSelectedAddonTagsUseCase
import com.zendemex.features.food.autosave.di.AutoSaveModule
import com.zendemex.flag.FlagsRepository
import com.zendemex.core.activejourney.di.ActiveJourneyModule
import com.zendemex.food.mealselection.di.MealSelectionModule
import com.zendemex.food.mealselection.di.MealSelectorFragmentModule
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.saveselection.api.domain.performance.MealSelectorTracer
import com.zendemex.food.saveselection.di.SaveSelectionModule
import com.zendemex.serialization.getJson
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.subscription.api.SingleSubscriptionApi
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.nio.file.Files
import java.nio.file.Path
import java.time.OffsetDateTime
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * The food part's engine built from its own Hilt modules' provider functions, as the app's graph builds it, over
 * the backend stand-in signed in as the seeded customer. What other parts provide (the signed-in session, the
 * subscription read, flags, country) is reduced to what the engine reads from them. The menus' cut-offs are moved a
 * week ahead of now, so saving stays open whenever the tests run.
 */
class FoodEngine(ageRestrictedTags: List<String> = emptyList(), flagsOn: Set<String> = emptySet()) {

    /**
     * Must stay the first property: login, the Retrofit base URL and storedQuantities all read
     * backend.baseUrl().
     */
    val backend: BackendServer = startBackend()
    /**
     * Every request, use-case parameter and test action in the engine uses this one subscription
     * id.
     */
    val subscriptionId = "5001"

    /**
     * Runs during construction as a blocking HTTP call, after the backend is up and before the
     * client that sends its token is built.
     */
    private val token = login()
    /**
     * The interceptor adds the bearer token to every request this client makes, so all
     * repositories built on it call the backend as the signed-in customer.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(backend.baseUrl())
        .client(
            OkHttpClient.Builder()
                .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
                .build()
        )
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(getJson().asConverterFactory("application/json".toMediaType()))
        .build()

    /**
     * A flag is on only when its key was passed in flagsOn. For example, flagsOn =
     * setOf("android_save_lock") turns on that key alone and leaves every other key off.
     */
    private val flags = object : FeatureFlagProvider {
        override fun isEnabled(key: String) = key in flagsOn
    }
    private val subscriptionMapper = SubscriptionMapper()
    // Read once and then held, as the app's subscription repository holds it: the menu then reads at once from
    // memory, as in the app, before the selection that is paired with it (a selection read before its menu is dropped).
    private val subscription by lazy {
        // cache() lets the first subscriber trigger the single fetch, and every later subscriber
        // gets the same mapped subscription.
        retrofit.create(SingleSubscriptionApi::class.java).fetchSubscription(subscriptionId).map(subscriptionMapper::toDomain).cache()
    }
    private val subscriptions = object : SingleSubscriptionRepository {
        // forceFetch and the id argument are not read: every call returns the one cached
        // subscription.
        override fun getSubscription(subscriptionId: String, forceFetch: Boolean) = subscription.toObservable()
    }
    /**
     * Takes the first subscription the repository emits for the engine's own id.
     */
    private val currentSubscription = GetCurrentSubscriptionUseCase { subscriptions.getSubscription(subscriptionId).firstOrError() }
    private val usCountry = Country("US", "en", "en-US")
    /**
     * A fixed US country is returned by every method, synchronously or as a Single.
     */
    private val countryProvider = object : CountryProvider {
        override fun getCountry() = usCountry
        override fun loadCountry(): Single<Country> = Single.just(usCountry)
        override fun getSupportedCountries(): Single<List<Country>> = Single.just(listOf(usCountry))
    }
    /**
     * Always returns customer id 1001. patch and register throw through error(), so any path that
     * reaches them fails the test.
     */
    private val customers = object : CustomerRepository {
        override fun getCustomer(forceFetch: Boolean) = Observable.just(Customer.EMPTY.copy(id = "1001"))
        override fun observeCustomerChanges() = getCustomer()
        override fun readCustomer() = Customer.EMPTY.copy(id = "1001")
        override fun patchCustomer(customer: com.zendemex.customer.api.model.CustomerPatch) = error("not used")
        override fun registerCustomer(customer: com.zendemex.customer.api.model.CustomerPost) = error("not used")
        override fun clear() = Unit
    }

    /**
     * Public so tests can read or save selections through the same repository the selector's use
     * cases use.
     */
    val menuRepository = MenuDataModule.provideMenuRepository(
        MenuDataModule.provideMenuApi(retrofit),
        SelectionRawMapper(MealSelectionRawMapper(), AddOnsSelectionRawMapper())
    )
    private val deliveries = MenuDataModule.provideDefaultDeliveryDateRepository(MenuDataModule.provideDeliveryDateApi(retrofit))
    private val presets = MenuDataModule.providePresetRepository(retrofit)
    /**
     * Combines delivery dates, the menu repository and two flag-driven states. getMenuUseCase and
     * the facade both read menus through it.
     */
    private val menuDelegate = MenuProvidersModule.provideMenuDelegate(
        MenuDomainModule.provideIsFreeAddOnsForLifeEnabledUseCase(flags),
        deliveries,
        menuRepository,
        MenuProvidersModule.provideSortAndFilterFeatureStateProvider(flags)
    )
    /**
     * Pairs the cached subscription and its presets with the menu delegate. Almost every use case
     * below takes this single instance.
     */
    val getMenuUseCase = MenuDomainModule.provideGetMenuUseCase(
        MenuDataModule.provideGetSubscriptionByIdWithPresetUseCase(subscriptions, MenuDataModule.provideGetPresetsUseCase(presets)),
        menuDelegate
    )
    private val reactJourney = ActiveJourneyModule.provideIsReactActiveJourneyEnabled(flags)
    /**
     * Holds the week's in-memory selection. getSelectedRecipes, the meal selector, its discard and
     * swap handlers and the save all share this instance.
     */
    val selectionRepository = MealSelectionModule.provideMealsSelectionRepository(
        MealSelectionModule.provideSelectedMealsProvider(getMenuUseCase, reactJourney), flags, reactJourney
    )
    val getDeliveryDate = MenuDomainModule.provideGetDeliveryDateUseCase(deliveries)
    /**
     * Joins the menu, the delivery date and the held selection into the selected courses and
     * add-ons that tests and the save read.
     */
    val getSelectedRecipes = MenuDomainModule.provideGetSelectedRecipesUseCase(
        getMenuUseCase, getDeliveryDate, selectionRepository, MenuDomainModule.provideSelectedModularAddonsMapper()
    )
    private val seamless = MenuDomainModule.provideIsSeamlessOneOffEnabledUseCase(flags)
    private val mealsAvailable = MenuDomainModule.provideGetMealsAvailableToProductTypeUseCase(
        MenuDomainModule.provideGetProductOptionsUseCase(MenuDataModule.provideSubscriptionRepository(retrofit)),
        getDeliveryDate,
        MenuDomainModule.provideSubscriptionProductTypeProvider(currentSubscription)
    )
    /**
     * The box size the selector compares against when a course is added, built from the seamless
     * flag, the product options and the delivery date.
     */
    private val maxMealSize = MenuDomainModule.provideGetMaxMealSizeUseCase(seamless, mealsAvailable, getDeliveryDate)
    private val variationFlag = MenuProvidersModule.provideSelectedVariationFlag()
    /**
     * One facade serves as the extras provider and the meals provider, and it also backs the
     * locked-add-on provider and the discard and swap handlers.
     */
    val facade = MenuProvidersModule.provideMenuProvidersFacade(
        currentSubscription, presets, menuDelegate, countryProvider, maxMealSize, deliveries, getSelectedRecipes,
        MenuProvidersModule.provideRecipeModularityFilter(MenuProvidersModule.provideSelectedVariationProvider()),
        variationFlag,
        MenuProvidersModule.provideEditableWeekAddonSelectionInfoMapper(),
        MenuProvidersModule.provideEditableWeekCourseInfoMapper(
            MenuProvidersModule.provideProductTagsInfoMapper(),
            MenuProvidersModule.provideEditableWeekCourseSelectionInfoMapper(),
            AutoSaveModule.provideAutoSaveFeatureFlagState(flags)
        ),
        MenuProvidersModule.provideProductTagsInfoMapper(),
        MenuProvidersModule.provideAddonLabelProvider()
    )
    private val getSelectionChanges = MenuDomainModule.provideGetSelectionChangesUseCase(getMenuUseCase, getDeliveryDate, getSelectedRecipes)
    /**
     * The age check always sees the selection flow as shown, with the tags given to the
     * constructor as the restricted ones.
     */
    private val ageFlow = GetAgeVerificationFlowUseCase(object : AgeVerificationDataProvider {
        override fun provide() = AgeVerificationData(shouldShowSelectionFlow = true, tags = ageRestrictedTags)
    })
    /**
     * Backed by the Robolectric application's FlagsRepository, so the engine can only be built
     * under the Robolectric runner.
     */
    val ageVerifiedFlag = DefaultSelectedAgeVerificationShowedFlag(FlagsRepository(RuntimeEnvironment.getApplication()))
    private val calculateQuantity = MenuDomainModule.provideCalculateAddonSelectionQuantityUseCase(getMenuUseCase)

    /**
     * The rule set the selector checks on each action: box size, sold-out items, locked add-ons,
     * age verification and what adding leads to.
     */
    val ruleSetProvider = MealSelectionModule.provideRuleSetProvider(
        extrasProvider = facade,
        mealsProvider = facade,
        calculateAddonSelectionQuantityUseCase = calculateQuantity,
        getMenuUseCase = getMenuUseCase,
        getMaxMealSizeUseCase = maxMealSize,
        lockedAddonProvider = MenuProvidersModule.provideLockedAddonProvider(facade),
        checkSoldOutUseCase = MenuDomainModule.provideCheckSoldOutUseCase(getMenuUseCase),
        shouldShowSelectionAgeVerificationUseCase = DefaultShouldShowSelectionAgeVerificationUseCase(ageFlow, ageVerifiedFlag, getMenuUseCase),
        getActionOnAddUseCase = MealSelectionModule.provideGetActionOnAddUseCase(facade, MenuProvidersModule.provideShouldShowCustomizationProvider())
    )

    /**
     * The tracer's callbacks do nothing, so no tracing runs while the tests perform actions.
     */
    val mealSelector = MealSelectorFragmentModule.provideDefaultMealSelector(
        ruleSetProvider,
        selectionRepository,
        calculateQuantity,
        MealSelectionModule.provideDiscardCourseActionHandler(facade, selectionRepository, variationFlag),
        MealSelectionModule.provideSwapActionHandler(selectionRepository, variationFlag, facade),
        emptySet(),
        object : MealSelectorTracer {
            override fun onStartAction(action: MealSelectorTracer.Action) = Unit
            override fun onStartSaving() = Unit
            override fun onActionProcessed(result: MealSelectorTracer.Result) = Unit
        }
    )

    /**
     * One instance is shared by the pre-save processor and the save's downgrade publisher, so what
     * the save publishes is what the next pre-save check reads.
     */
    private val seamlessDowngradeState = SaveSelectionModule.provideSeamlessBoxDowngradeStateConsumer(FlagsRepository(RuntimeEnvironment.getApplication()))

    /**
     * Called with a trigger, it returns a Single of the pre-save result for that week's selection.
     */
    val preSaveProcessor = PreSaveVerificationModule.providePreSaveProcessor(
        seamlessDowngradeState,
        getSelectionChanges,
        DefaultShouldShowSaveAgeVerificationUseCase(ageFlow, GetSelectedAddonTagsUseCase(getSelectedRecipes), getSelectionChanges),
        AutoSaveModule.provideAutoSaveFeatureFlagState(flags)
    )

    val saveMealSelectionUseCase = SaveSelectionModule.provideSaveMealSelectionUseCase(
        getSelectedRecipes, getMenuUseCase, customers, facade, getDeliveryDate, seamless,
        MenuDomainModule.provideGetNewSkuUseCase(MenuDomainModule.provideGetSelectedCoursesCountUseCase(getSelectedRecipes), mealsAvailable),
        deliveries, menuRepository, selectionRepository,
        SaveSelectionModule.provideSeamlessBoxDowngradeAutosaveStatePublisher(seamlessDowngradeState),
        SaveSelectionModule.provideSaveSemaphore(flags),
        SaveSelectionModule.provideDefaultGetMealChoiceSavingStateUseCase()
    )

    /** Reads [week]'s menu as its screen does on opening, so the menu, its delivery and presets are held. */
    fun open(week: String) {
        // Blocks for the first menu emission. The timeout turns a missing menu into an error after
        // 20 seconds instead of a hang.
        getMenuUseCase.observe(GetMenuUseCase.Params(subscriptionId, week)).timeout(20, TimeUnit.SECONDS).blockingFirst()
    }

    /** Performs [action] and returns the result the meal selector publishes for it. */
    fun perform(action: MealSelector.Action): SelectionState {
        // Subscribes before performing, so the state published for this action is not missed.
        // cache() holds it for the blocking read, and the empty handlers leave an error to that
        // read.
        val result = mealSelector.observeSelectionStateFor(action.weekId).firstOrError().cache().also { it.subscribe({}, {}) }
        mealSelector.perform(action)
        return result.timeout(20, TimeUnit.SECONDS).blockingGet()
    }

    /** The quantities (by recipe id) the stand-in holds for the week: courses and add-ons, as its menu endpoint says. */
    fun storedQuantities(week: String): Map<String, Long> {
        // Reads the backend's menu endpoint directly, with a separate client and no app mappers or
        // caches, so it shows what the backend stored.
        val request = Request.Builder().url("${backend.baseUrl()}api/menus/$week?subscription=$subscriptionId")
            .header("Authorization", "Bearer $token").build()
        val menu = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        // Courses and add-ons go into one map, and zero quantities are dropped. Traced: r-102 at
        // 1, r-104 at 1 and add-on a-203 at 1 give a three-entry map. If a recipe id repeats,
        // associate keeps the last entry.
        return (menu["courses"].asJsonArray + menu["addons"].asJsonArray)
            .map { it.asJsonObject }
            .associate { it["recipe"].asJsonObject["id"].asString to it["quantity"].asLong }
            .filterValues { it > 0 }
    }

    private fun login(): String {
        // The client credentials, sent as HTTP Basic auth to the login endpoint.
        val basic = Base64.getEncoder().encodeToString("android-app:android-app-secret".toByteArray())
        val request = Request.Builder().url("${backend.baseUrl()}login").header("Authorization", "Basic $basic")
            .post(FormBody.Builder().add("username", "anna.schmidt@example.com").add("password", "Meals4Anna!").build())
            .build()
        // The response body must be present (!! throws otherwise), and the access_token field of
        // its JSON is returned as the token.
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string())
            .asJsonObject["access_token"].asString
    }

    private fun startBackend(): BackendServer {
        // The seed path can be overridden with the backend.seed system property. Otherwise the
        // relative default is used.
        val seed = Path.of(System.getProperty("backend.seed", "../../stubs/backend/seed.json"))
        val data = JsonParser.parseString(Files.readString(seed)).asJsonObject
        // Every menu's cutoff is set to seven days from now, written as an ISO offset date-time
        // string.
        data["food"].asJsonObject["menus"].asJsonArray.forEach { (it as JsonObject).addProperty("cutoff", OffsetDateTime.now().plusDays(7).toString()) }
        // The edited data goes to a temporary copy, so the seed file itself is never written.
        val file = Files.createTempFile("seed", ".json").also { Files.writeString(it, data.toString()) }
        return BackendServer.start(0, file)
    }
}

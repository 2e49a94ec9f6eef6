/*
 * Enumerates the React screens and stacks that ReactViewLoader.getView can load, each paired with
 * its moduleName string; HOME maps to "HomeStack" and PROGRAMS_HOME to "ProgramsStack", so match
 * on moduleName rather than constant names.
 */
package com.zendemex.react.api

enum class ReactModules(val moduleName: String) {
    COUNTRY_SELECTION_SCREEN("CountrySelectionScreen"),
    SIGN_IN_SCREEN("SignInScreen"),
    WELCOME_CAROUSEL_SCREEN("WelcomeCarouselScreen"),
    ONBOARDING_STACK("OnboardingStack"),
    HOME("HomeStack"),
    STORE("StoreStack"),
    PROFILE("ProfileStack"),
    COMMS("CommsStack"),
    PROGRAMS_HOME("ProgramsStack"),
    FACTOR_FORM_POPUP_VIEW("FactorFormPopUpView"),
    LOYALTY_PROGRAM("LoyaltyProgramStack"),
    SOCIAL_RECIPE_BRIDGE("SocialRecipeBridgeStack"),
}

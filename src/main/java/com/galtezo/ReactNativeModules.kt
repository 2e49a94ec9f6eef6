/*
 * Names the React Native root components that ReactNativeViewLoader.getView can mount, each
 * carrying the module name string handed to the delegate.
 */
package com.galtezo

/**
 * getView passes moduleName, not the constant's name, which differs in its first letter's case.
 */
enum class ReactNativeModules(val moduleName: String) {
    commsStack(moduleName = "CommsStack"),
    cookingModeStack(moduleName = "CookingModeStack"),
    homeStack(moduleName = "HomeStack"),
    loyaltyProgramStack(moduleName = "LoyaltyProgramStack"),
    onboardingStack(moduleName = "OnboardingStack"),
    productCardVariantsStack(moduleName = "ProductCardVariantsStack"),
    profileStack(moduleName = "ProfileStack"),
    programsStack(moduleName = "ProgramsStack"),
    snapOnboardingStack(moduleName = "SnapOnboardingStack"),
    socialRecipeBridgeStack(moduleName = "SocialRecipeBridgeStack"),
    storeStack(moduleName = "StoreStack"),
    testPlaygroundStack(moduleName = "TestPlaygroundStack"),
    factorFormPopUpView(moduleName = "FactorFormPopUpView")
}

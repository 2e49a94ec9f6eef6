package com.nordevel

/**
 * Every brand sets its own headline font. Body fonts default to SourceSans3 unless overridden, as
 * ZendeMex and Zest do with Roboto.
 */
enum class ThemeFonts(
  val headline: String,
  val bodyBold: String = "SourceSans3-Bold",
  val bodyRegular: String = "SourceSans3-Regular",
) {
  ChefsPlate(headline = "SonnyCond-Bold"),
  EveryPlate(headline = "SonnyCond-Bold"),
  Factor(headline = "RationalText-SemiBold"),
  FactorForm(headline = "RationalText-SemiBold"),
  GoodChop(headline = "Cubano-Normal"),
  GreenChef(headline = "SofiaProBold"),
  ZendeMex(headline="Agrandir-TightBold", bodyBold = "Roboto-Bold", bodyRegular = "Roboto-Regular"),
  ThePetsTable(headline="Agrandir-Digital-Medium"),
  YouFoodz(headline="AmsiProCond-Black"),
  Zest(headline = "Agrandir-TightBold", bodyBold = "Roboto-Bold", bodyRegular = "Roboto-Regular"),
}

/*
 * An invokable object that takes no arguments and does nothing when called.
 */
package com.melnodex.melnodex_catalog

internal object ComposableSingletonsCatalogKtLambda1_1_1 : Function0<Unit> {
  override fun invoke() {
  }
}

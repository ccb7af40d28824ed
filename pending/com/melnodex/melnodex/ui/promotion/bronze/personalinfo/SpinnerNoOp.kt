/*
 * Shared string callback that ignores every value it receives.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

object SpinnerNoOp: Function1<String, Unit> {
  override fun invoke(p1: String) {
  }
}

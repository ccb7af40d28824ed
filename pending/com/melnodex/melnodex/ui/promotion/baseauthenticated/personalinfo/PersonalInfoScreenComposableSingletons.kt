/*
 * Holds two composable lambdas that are created once: a calendar icon and a personal-info text
 * field called with fixed arguments.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R
import model.DocType

object PersonalInfoScreenComposableSingletons {

  /**
   * The content description is null, so accessibility services treat the icon as decorative.
   */
  val lambda1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_promotion_calendar),
      contentDescription = null
    )
  }

  /**
   * Calls PersonalInfoTextField with empty strings, no-op callbacks, two error messages, two
   * DocType choices, a null and three integers.
   */
  val lambda2: @Composable () -> Unit = {
    PersonalInfoTextField(
      "",
      "",
      {},
      {},
      {},
      {},
      {},
      """[\\sa-zA-Z0-9\\.n°/]*.""".toRegex(),
      false,
      false,
      listOf("Error message 1", "Error message 2"),
      {},
      "1370/1/1",
      { _, _, _ -> },
      listOf(
        DocType(1, "Choice 1", "https://picsum.photos/200/300"),
        DocType(2, "Choice 2", "https://picsum.photos/200/300")
      ),
      null,
      {},
      {},
      {},
      1370,
      1,
      1,
      DocType(1, "", "")
    )
  }

}

/*
 * Holds composable lambdas as fields of one shared object, so each piece of content is created
 * once and reused. Three fields render BuySellButton, ConverterButton and Tabs with fixed
 * arguments, and three more place those inside a Surface as its content.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import com.melnodex.melnodex.R

internal object ComposableSingletonsGlobalDetailViewKt {
  /**
   * Composes nothing.
   */
  public val `lambda-1`: @Composable () -> Unit = {
  }

  // Content of the currency converter outlined button.
  public val `lambda-2`: @Composable RowScope.() -> Unit = {
      Icon(
        painter = painterResource(R.drawable.ic_currency_converter),
        contentDescription = "",
        modifier = Modifier.padding(0.dp, 0.dp, 4.dp, 0.dp)
      )

      Text(
        text = stringResource(R.string.title_currency_converter),
        fontSize = 12.sp,
        maxLines = 1
      )
  }

  /**
   * Passes null, a callback that does nothing, and false.
   */
  public val `lambda-3`: @Composable () -> Unit = {
      BuySellButton(null, { }, false)
  }

  /**
   * Reads lambda-3 only when the Surface composes its content.
   */
  public val `lambda-4`: @Composable () -> Unit = {
      Surface(
        content = `lambda-3`
      )
  }

  public val `lambda-5`: @Composable () -> Unit = {
      ConverterButton({ })
  }

  public val `lambda-6`: @Composable () -> Unit = {
      Surface(
        content = `lambda-5`
      )
  }

  /**
   * Each run creates a new LiveData holding 0, and tab changes are ignored.
   */
  public val `lambda-7`: @Composable () -> Unit = {
      Tabs(
        tabPositions = MutableLiveData(0),
        ontabChanged = { }
      )
  }

  public val `lambda-8`: @Composable () -> Unit = {
      Surface(
        content = `lambda-7`
      )
  }
}

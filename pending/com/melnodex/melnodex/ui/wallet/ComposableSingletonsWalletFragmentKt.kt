/*
 * Holds the wallet screen's reusable composable content as public values on one object, so callers
 * pass the same lambda instances instead of building new ones on each recomposition. The values
 * cover a swipe-refresh indicator slot, row and box content for tappable menu entries, and item
 * bodies for lazy lists. Every color, dimension and string is resolved from `R` resources while
 * composing, so the theme and locale decide what is shown. No value keeps state, and they can be
 * used in any order.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.melnodex.melnodex.R
import extensions.arrowDirection

/**
 * Composable lambdas of the wallet screen, each created once and reused in the composition.
 */
public object ComposableSingletonsWalletFragmentKt {
  /**
   * Passes the caller's refresh state and trigger distance through unchanged. It draws the
   * background from the transparent color resource and sets zero elevation, so the indicator casts
   * no shadow and only the primary-colored spinner stands out.
   */
  public val lambda_1: @Composable (SwipeRefreshState, Dp) -> Unit =
      { state: SwipeRefreshState, refreshTriggerDistance: Dp ->
    SwipeRefreshIndicator(
      state = state,
      refreshTriggerDistance = refreshTriggerDistance,
      backgroundColor = colorResource(R.color.transparent),
      contentColor = colorResource(R.color.color_primary),
      shape = MaterialTheme.shapes.medium,
      elevation = 0.dp
    )
  }

  /**
   * Runs in the caller's `RowScope` and emits two inner rows: an icon and label on one side, and a
   * tinted arrow on the other. Where these sit depends on the caller's own row arrangement,
   * because the inner `SpaceBetween` only spaces the icon and label within the first row.
   */
  public val lambda_2: @Composable RowScope.() -> Unit = {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
      content = { Icon(
        painter = painterResource(id = R.drawable.ic_portfolio),
            contentDescription =  null)
    Text(
      modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_5dp)),
      text = stringResource(id = R.string.title_portfolio_activation),
      style = MaterialTheme.typography.body1,
      color = colorResource(id = R.color.text_secondary)
    )
    }
    )
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
      content = { Icon(
        modifier = Modifier.arrowDirection(), painter = painterResource(id = R.drawable.ic_new_arrow),
            contentDescription =  null, tint = colorResource(id = R.color.text_secondary))
    }
    )
  }

  /**
   * Uses the caller's `Box` alignment to place the convert label row at the start and the arrow at
   * the end, both centered vertically. In the row's modifier chain, padding comes before
   * background, so the 12dp horizontal inset stays outside the painted area.
   */
  public val lambda_3: @Composable BoxScope.() -> Unit = {
    Row(
      modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 12.dp)
          .background(MaterialTheme.colors.level0dp),
      verticalAlignment = Alignment.CenterVertically,
      content = { Icon(
        modifier = Modifier.align(Alignment.CenterVertically)
            .padding(end = dimensionResource(id = R.dimen.padding_5dp)),
              painter = painterResource(id = R.drawable.ic_new_convert), contentDescription =
              null)
    Text(
      text = stringResource(id = R.string.convertSmallInventories),
      color = colorResource(id = R.color.text_secondary),
      style = MaterialTheme.typography.body1
    )
    }
    )
    Icon(
      modifier = Modifier.align(Alignment.CenterEnd).arrowDirection()
          .padding(horizontal = dimensionResource(id = R.dimen.padding_10)),
      painter = painterResource(id = R.drawable.ic_new_arrow), contentDescription = null)
  }

  /**
   * Puts the history icon and its label straight into the caller's row, with no inner rows and no
   * trailing arrow. The 5dp start padding on the text is the only gap between the two.
   */
  public val lambda_4: @Composable RowScope.() -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_new_history),
      contentDescription = null
    )
    Text(
      modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_5dp)),
      text = stringResource(id = R.string.DepositAndWithdrawalHistory),
      color = colorResource(id = R.color.text_secondary),
      style = MaterialTheme.typography.body1
    )
  }

  /**
   * Has the same layout as `lambda_2` and differs only in the label string resource. A layout
   * change made to one of them must be copied to the other by hand.
   */
  public val lambda_5: @Composable RowScope.() -> Unit = {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
      content = { Icon(
        painter = painterResource(id = R.drawable.ic_portfolio),
            contentDescription =  null)
    Text(
      modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_5dp)),
      text = stringResource(id = R.string.label_portfolio_calculation),
      style = MaterialTheme.typography.body1,
      color = colorResource(id = R.color.text_secondary)
    )
    }
    )
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
      content = { Icon(
        modifier = Modifier.arrowDirection(), painter = painterResource(id = R.drawable.ic_new_arrow),
            contentDescription =  null, tint = colorResource(id = R.color.text_secondary))
    }
    )
  }

  /**
   * Ignores the item index, so every item draws the same empty 120dp-wide rounded box. Padding
   * comes before background, so the 3dp end gap and 5dp bottom gap between boxes stay unpainted.
   * No height is set here.
   */
  public val lambda_6: @Composable LazyItemScope.(Int) -> Unit = { _: Int ->
    Box(modifier =
        Modifier.width(120.dp).padding(end = 3.dp,
            bottom = 5.dp).background(MaterialTheme.colors.level0dp,
            RoundedCornerShape(4.dp)))
  }

  /**
   * Adds a fixed 8dp horizontal gap as its own lazy-list item.
   */
  public val lambda_7: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
  }

  /**
   * Adds a fixed 12dp horizontal gap as its own lazy-list item, for spacing wider than `lambda_7`.
   */
  public val lambda_8: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(12.dp))
  }
}

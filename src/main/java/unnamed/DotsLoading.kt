/*
 * Draws three 8 dp circles side by side in the theme's primary colour, as a static row with
 * nothing animated.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The loading indicator of the Compose screens: three dots in the primary colour. */
@Composable
fun DotsLoading() {
    Row {
        repeat(3) {
            // Padding comes before size, so each dot takes 16 dp of the row (48 dp in all) while
            // its circle stays 8 dp.
            Box(modifier = Modifier.padding(4.dp).size(8.dp).background(MaterialTheme.colors.primary, CircleShape))
        }
    }
}

/*
 * Builds a container view for fragments when given a Context, sized to match its parent in both
 * directions and carrying whatever id the shared state holds at that moment.
 */
package com.melnodex.melnodex.ui.giftcard

import android.content.Context
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView

class CreateFragmentContainer(private val containerId: MutableState<Int>) :
    Function1<Context, View> {
    override fun invoke(context: Context): View {
        // The id is read once per created view, so changing the state later does not change views
        // already built.
        val containerId = containerId.value
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.MATCH_PARENT
        )
        return FragmentContainerView(context).apply {
            id = containerId
            setLayoutParams(layoutParams)
        }
    }
}

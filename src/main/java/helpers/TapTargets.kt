package helpers

import android.app.Activity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

/** Shows the targets one after another, each closed by a tap; the sequence is returned so it can be cancelled. */
fun startTapTargetSequence(activity: Activity, vararg targets: TapTarget): TapTargetSequence =
    TapTargetSequence(activity)
        .targets(targets.map { it.cancelable(true) })
        .continueOnCancel(true)
        .also { it.start() }

package showcase

import android.app.Activity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

/** Starts a showcase of [targets] over [activity] (the withdraw screen's name). */
fun startShowcase(activity: Activity, vararg targets: TapTarget): TapTargetSequence = activity.showCase(*targets)

/** Ends the showcase if it still shows. */
fun TapTargetSequence.dismiss() = cancel()

/** Starts a showcase that points at [targets] one after the other; cancel it with the sequence returned. */
fun Activity.showCase(vararg targets: TapTarget): TapTargetSequence =
    TapTargetSequence(this).targets(*targets).continueOnCancel(true).also { it.start() }

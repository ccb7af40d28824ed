/*
 * A function object with no arguments that does nothing when invoked.
 */
package com.melnodex.melnodex.ui.giftcard

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private object SubmissionButtonLambda : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() = Unit

}

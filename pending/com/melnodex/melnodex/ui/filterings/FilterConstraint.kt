/*
 * Sealed base for filter constraints, passable as Serializable or Parcelable.
 */
package com.melnodex.melnodex.ui.filterings

import android.os.Parcelable
import java.io.Serializable

sealed class FilterConstraint : Serializable, Parcelable

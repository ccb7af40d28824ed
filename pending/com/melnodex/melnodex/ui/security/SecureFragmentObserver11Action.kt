/*
 * Empties the app's cache directory, then has the view model recompute the cache size so the shown
 * figure follows the deletion. Any exception stops the remaining steps, including the recompute,
 * and is logged.
 */
package com.melnodex.melnodex.ui.security

import java.io.File
import logging.Logger

class SecureFragmentObserver11Action(private val f: SecureFragment) : Function0<Unit> {
    public override fun invoke() {
        try {
            val currentCacheDirectory: File = f.requireContext().getCacheDir()
            // Deletes the cache tree from the leaves up
            var j: Boolean = true
            // Bottom-up order visits children before their parent, so for cache/a/b.txt the walk
            // deletes b.txt, then a, then the cache root, and each directory is already empty when
            // reached.
            for (file in currentCacheDirectory.walkBottomUp().iterator()) {
                // delete() sits before the && so every entry is still attempted after an earlier
                // failure; j turns false once an entry fails and still exists.
                j = (file.delete() || !file.exists()) && j
            }
            val directory2: File = f.requireContext().getCacheDir()
            // listFiles returns null when the directory is missing or unreadable, hence the null
            // check before the second pass.
            val sFiles: Array<File>? = directory2.listFiles()
            if (sFiles != null) {
                for (f1 in sFiles) {
                    f1.delete()
                }
            }
            f.viewModel.calculateCacheSize(f.requireContext())
        } catch (ExceptionE: Exception) {
            Logger.e()
        }
    }
}

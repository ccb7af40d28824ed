/*
 * Checks that the caller runs on the CPU thread, only when assertions are enabled.
 */
package ir.dorravo.utils.common

import mappers.FaqMappersKt
import utils.CommonUtils

/**
 * Asserts that it is run in cpu thread.
 */
internal fun assertCpuExecutor() {
    if (CommonUtils.assertionsEnabled()) {
        val thread = Thread.currentThread()
        val error = AssertionError("Expected code to be run in cpu thread but it wasn't")
        // The caller's thread is captured first, so a different running thread throws the prepared
        // error.
        FaqMappersKt.runOnCpuThread {
            if (Thread.currentThread() != thread) throw error
        }
    }
}

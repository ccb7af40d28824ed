/*
 * Checks that Version compares dot-separated parts as numbers and treats a missing part as 0.
 */
package com.melnodex.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {

    @Test
    fun partsCompareAsNumbers() {
        // As plain strings "5.10.0" would sort before "5.9.9". As numbers the second part gives 10
        // > 9.
        assertTrue(Version("5.10.0") > Version("5.9.9"))
    }

    @Test
    fun missingPartsCountAsZero() {
        assertEquals(Version("5.9"), Version("5.9.0"))
        assertTrue(Version("5.9") < Version("5.9.1"))
    }
}

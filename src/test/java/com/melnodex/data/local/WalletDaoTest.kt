/*
 * Writes one short wallet item and one summary, both for id 7, through the wallet DAO of an
 * in-memory database. It then reads them back through the observing queries: the summary by id,
 * and the items by the language "en".
 */
package com.melnodex.data.local

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.entities.WalletItemShort
import com.melnodex.data.local.entities.WalletSummary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WalletDaoTest {

    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun aStoredSummaryIsReadBackAndKeepsTheShortBalance() = runBlocking {
        val dao = db.walletDao
        // The short item holds the balance 1.5 that the joined item query must show as available.
        dao.insertAllShort(listOf(WalletItemShort(7, BigDecimal("1.5"))))
        dao.insertWalletSummary(WalletSummary(7, BigDecimal("2.25")))

        assertEquals(WalletSummary(7, BigDecimal("2.25")), dao.observeSummary(7).first())
        // single() also checks that exactly one item comes back for id 7.
        assertEquals(BigDecimal("1.5"), dao.observeItemsByName("en").first().single().item.available)
    }
}

/*
 * Implements ProfileDao by hand against the Room database. The list inserts go through
 * insert-or-replace adapters, one transaction per call. The blocking deletes and invite link
 * updates share executeUpdate, which binds an optional id and runs the statement in a transaction.
 * Each reader is a flow over one table that re-runs its query on changes to that table and keeps
 * its statement until the Callable is finalized.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.InviteLinksEntity
import com.melnodex.data.local.entities.LoginHistoryEntity
import com.melnodex.data.local.entities.ReferralItemEntity
import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.LoginHistory
import com.melnodex.melnodex.models.ReferralBonus
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [ProfileDao]. */
class ProfileDao_Impl(private val __db: RoomDatabase) : ProfileDao {

    /**
     * ip, agent, status and createdAtMs are nullable and bound as SQL NULL when absent.
     * idLoginHistory is the row key.
     */
    private val __insertionAdapterOfLoginHistoryEntity = object : EntityInsertionAdapter<LoginHistoryEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `loginHistoryEntity` (`idLoginHistory`,`ip`,`agent`,`status`,`created_at_ms`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LoginHistoryEntity) {
            statement.bindLong(1, entity.idLoginHistory)
            entity.ip?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            entity.agent?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.status?.let { statement.bindLong(4, it.toLong()) } ?: statement.bindNull(4)
            entity.createdAtMs?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
        }
    }

    /**
     * The bonus amounts and friends count are stored as integers, and isDefault as 1 or 0. Only
     * description may be null.
     */
    private val __insertionAdapterOfInviteLinksEntity = object : EntityInsertionAdapter<InviteLinksEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `invite_links` (`id`,`ref_code`,`my_bonus_amount`,`guest_bonus_amount`,`invite_code`,`friends_count`,`description`,`is_default`,`url`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: InviteLinksEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.refCode)
            statement.bindLong(3, entity.myBonusAmount.toLong())
            statement.bindLong(4, entity.guestBonusAmount.toLong())
            statement.bindString(5, entity.inviteCode)
            statement.bindLong(6, entity.friendsCount.toLong())
            entity.description?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            statement.bindLong(8, if (entity.isDefault) 1L else 0L)
            statement.bindString(9, entity.url)
        }
    }

    /**
     * Income is stored as a plain decimal string, which getReferralItems and getBonuses parse back
     * with BigDecimal(String).
     */
    private val __insertionAdapterOfReferralItemEntity = object : EntityInsertionAdapter<ReferralItemEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `referral_item` (`currencyId`,`income`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ReferralItemEntity) {
            statement.bindLong(1, entity.currencyId)
            statement.bindString(2, entity.income.toPlainString())
        }
    }

    private val __preparedStmtOfClearLoginHistory = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM loginHistoryEntity"
    }

    /**
     * The bound id is the one link left untouched; every other row gets is_default = 0.
     */
    private val __preparedStmtOfUpdateDefaultInviteLink = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE invite_links SET is_default = 0 WHERE id != ?"
    }

    private val __preparedStmtOfMarkInviteLinkAsDefault = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE invite_links SET is_default = 1 WHERE id = ?"
    }

    private val __preparedStmtOfClearInviteLinks = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM invite_links"
    }

    private val __preparedStmtOfClearReferralItems = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM referral_item"
    }

    /**
     * The whole list is written in one transaction, so a failure on any row rolls back the call.
     */
    override suspend fun insertLoginHistory(items: List<LoginHistoryEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfLoginHistoryEntity.insert(items)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override suspend fun insertInviteLinks(items: List<InviteLinksEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfInviteLinksEntity.insert(items)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override suspend fun insertReferralItems(items: List<ReferralItemEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfReferralItemEntity.insert(items)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * A null id binds nothing, which fits the DELETE statements because they have no placeholder.
     */
    override fun clearLoginHistory() = executeUpdate(__preparedStmtOfClearLoginHistory, null)

    override fun updateDefaultInviteLink(id: Long) = executeUpdate(__preparedStmtOfUpdateDefaultInviteLink, id)

    override fun markInviteLinkAsDefault(id: Long) = executeUpdate(__preparedStmtOfMarkInviteLinkAsDefault, id)

    override fun clearInviteLinks() = executeUpdate(__preparedStmtOfClearInviteLinks, null)

    override fun clearReferralItems() = executeUpdate(__preparedStmtOfClearReferralItems, null)

    /**
     * Throws if called from a thread inside a suspending Room transaction, before any statement is
     * acquired. The optional id is bound at index 1. The statement is returned to its shared
     * holder in finally, even when the update throws.
     */
    private fun executeUpdate(statement: SharedSQLiteStatement, id: Long?) {
        __db.assertNotSuspendingTransaction()
        val _stmt = statement.acquire()
        id?.let { _stmt.bindLong(1, it) }
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            statement.release(_stmt)
        }
    }

    /**
     * Only id is read without a null check. ip, device, status and date become null when the
     * column is NULL.
     */
    override fun getLoginHistory(): Flow<List<LoginHistory>> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT idLoginHistory AS id, ip, agent AS device, status, created_at_ms AS date FROM loginHistoryEntity", 0
        )
        return CoroutinesRoom.createFlow(__db, false, arrayOf("loginHistoryEntity"), object : Callable<List<LoginHistory>> {
            override fun call(): List<LoginHistory> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfIp = getColumnIndexOrThrow(_cursor, "ip")
                    val _cursorIndexOfDevice = getColumnIndexOrThrow(_cursor, "device")
                    val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfDate = getColumnIndexOrThrow(_cursor, "date")
                    // Column indexes are looked up once before the loop, and the cursor's row
                    // count sizes the list.
                    val _result = ArrayList<LoginHistory>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            LoginHistory(
                                _cursor.getLong(_cursorIndexOfId),
                                if (_cursor.isNull(_cursorIndexOfIp)) null else _cursor.getString(_cursorIndexOfIp),
                                if (_cursor.isNull(_cursorIndexOfDevice)) null else _cursor.getString(_cursorIndexOfDevice),
                                if (_cursor.isNull(_cursorIndexOfStatus)) null else _cursor.getInt(_cursorIndexOfStatus),
                                if (_cursor.isNull(_cursorIndexOfDate)) null else _cursor.getLong(_cursorIndexOfDate),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * ref_code, invite_code and url are read without null checks. description may be null, and
     * is_default becomes true for any non-zero value.
     */
    override fun getInviteLinks(): Flow<List<InviteLink>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM invite_links", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("invite_links"), object : Callable<List<InviteLink>> {
            override fun call(): List<InviteLink> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfRefCode = getColumnIndexOrThrow(_cursor, "ref_code")
                    val _cursorIndexOfMyBonusAmount = getColumnIndexOrThrow(_cursor, "my_bonus_amount")
                    val _cursorIndexOfGuestBonusAmount = getColumnIndexOrThrow(_cursor, "guest_bonus_amount")
                    val _cursorIndexOfInviteCode = getColumnIndexOrThrow(_cursor, "invite_code")
                    val _cursorIndexOfFriendsCount = getColumnIndexOrThrow(_cursor, "friends_count")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfIsDefault = getColumnIndexOrThrow(_cursor, "is_default")
                    val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "url")
                    val _result = ArrayList<InviteLink>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            InviteLink(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfRefCode),
                                _cursor.getInt(_cursorIndexOfMyBonusAmount),
                                _cursor.getInt(_cursorIndexOfGuestBonusAmount),
                                _cursor.getString(_cursorIndexOfInviteCode),
                                _cursor.getInt(_cursorIndexOfFriendsCount),
                                if (_cursor.isNull(_cursorIndexOfDescription)) null else _cursor.getString(_cursorIndexOfDescription),
                                _cursor.getInt(_cursorIndexOfIsDefault) != 0,
                                _cursor.getString(_cursorIndexOfUrl),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The income string is parsed with BigDecimal(String), the reverse of the toPlainString used
     * when writing.
     */
    override fun getReferralItems(): Flow<List<ReferralItemEntity>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM referral_item", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("referral_item"), object : Callable<List<ReferralItemEntity>> {
            override fun call(): List<ReferralItemEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfCurrencyId = getColumnIndexOrThrow(_cursor, "currencyId")
                    val _cursorIndexOfIncome = getColumnIndexOrThrow(_cursor, "income")
                    val _result = ArrayList<ReferralItemEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            ReferralItemEntity(
                                _cursor.getLong(_cursorIndexOfCurrencyId),
                                BigDecimal(_cursor.getString(_cursorIndexOfIncome)),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Reads the same rows as getReferralItems, with income returned as amountInRial and mapped to
     * ReferralBonus. The lang argument takes no part in the query.
     */
    override fun getBonuses(lang: String): Flow<List<ReferralBonus>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT currencyId, income AS amountInRial FROM referral_item", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("referral_item"), object : Callable<List<ReferralBonus>> {
            override fun call(): List<ReferralBonus> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfCurrencyId = getColumnIndexOrThrow(_cursor, "currencyId")
                    val _cursorIndexOfAmountInRial = getColumnIndexOrThrow(_cursor, "amountInRial")
                    val _result = ArrayList<ReferralBonus>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            ReferralBonus(
                                _cursor.getLong(_cursorIndexOfCurrencyId),
                                BigDecimal(_cursor.getString(_cursorIndexOfAmountInRial)),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }
}

/*
 * Abstract Room database that serves as the single access point to local storage: each abstract
 * property returns one feature's DAO, and repositories such as DefaultHomeRepository receive these
 * DAOs instead of working with SQLite directly. DAOs taken from one database instance share its
 * connection, so a @Transaction method on any of them runs inside this database.
 */
package com.melnodex.data.local

import androidx.room.RoomDatabase
import com.melnodex.data.local.dao.GlobalCurrencyDao
import com.melnodex.data.local.dao.OrderDao
import com.melnodex.data.local.dao.WalletDao
import com.melnodex.data.local.dao.AddressDao
import com.melnodex.data.local.dao.AlertDao
import com.melnodex.data.local.dao.BankCardsDao
import com.melnodex.data.local.dao.CampaignDao
import com.melnodex.data.local.dao.CommentsDao
import com.melnodex.data.local.dao.CurrencyDao
import com.melnodex.data.local.dao.EarnIncomeDao
import com.melnodex.data.local.dao.FaqDao
import com.melnodex.data.local.dao.FavAddressDao
import com.melnodex.data.local.dao.FavPairsDao
import com.melnodex.data.local.dao.GiftCardDao
import com.melnodex.data.local.dao.HomeDao
import com.melnodex.data.local.dao.IconDao
import com.melnodex.data.local.dao.KyclDao
import com.melnodex.data.local.dao.LocalDao
import com.melnodex.data.local.dao.NetworkDescriptionDao
import com.melnodex.data.local.dao.NetworksDao
import com.melnodex.data.local.dao.NewsLocalDao
import com.melnodex.data.local.dao.NotificationDao
import com.melnodex.data.local.dao.OrderBookDao
import com.melnodex.data.local.dao.PairDao
import com.melnodex.data.local.dao.PairSearchDao
import com.melnodex.data.local.dao.PortfolioDao
import com.melnodex.data.local.dao.ProfileDao
import com.melnodex.data.local.dao.ReportsDao
import com.melnodex.data.local.dao.StatusDao
import com.melnodex.data.local.dao.TicketDao
import com.melnodex.data.local.dao.TradeFeesDao
import com.melnodex.data.local.dao.UserInfoDao
import com.melnodex.data.local.dao.UserInteractToggleDao
import com.melnodex.data.local.dao.UserLevelPerksDao
import com.melnodex.data.local.dao.WithdrawAddressesDao

/**
 * AppDatabase_Impl (written out in Room's generated form) is the concrete subclass, and every
 * abstract DAO property here is implemented by it.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Property names do not always echo their types: this one returns LocalDao, homeIconDao
     * returns IconDao, kycDao returns KyclDao and newsDao returns NewsLocalDao, so search by type
     * when tracing a query back to its DAO.
     */
    abstract val melnodexChartPairDao: LocalDao
    abstract val favAddressDao: FavAddressDao
    abstract val networkDescriptionDao: NetworkDescriptionDao
    abstract val tradeFeesDao: TradeFeesDao
    abstract val earnIncomeDao: EarnIncomeDao
    abstract val pairDao: PairDao
    abstract val portfolioDao: PortfolioDao
    abstract val faqDao: FaqDao
    abstract val notificationDao: NotificationDao
    abstract val userInteractToggleDao: UserInteractToggleDao
    abstract val orderBookDao: OrderBookDao
    abstract val currencyDao: CurrencyDao
    abstract val orderDao: OrderDao
    abstract val newsDao: NewsLocalDao
    abstract val commentsDao: CommentsDao
    abstract val profileDao: ProfileDao
    abstract val addressDao: AddressDao
    abstract val walletDao: WalletDao
    abstract val giftCardDao: GiftCardDao
    abstract val networksDao: NetworksDao
    abstract val withdrawAddressesDao: WithdrawAddressesDao
    abstract val userInfoDao: UserInfoDao
    abstract val bankCardsDao: BankCardsDao
    abstract val statusDao: StatusDao
    abstract val ticketDao: TicketDao
    abstract val homeIconDao: IconDao
    abstract val kycDao: KyclDao
    abstract val reportsDao: ReportsDao
    abstract val alertDao: AlertDao
    abstract val campaignDao: CampaignDao
    abstract val favPairsDao: FavPairsDao
    abstract val globalCurrencyDao: GlobalCurrencyDao
    abstract val pairSearchDao: PairSearchDao
    abstract val userLevelPerksDao: UserLevelPerksDao
    /**
     * Backs DefaultHomeRepository, which stores and observes user limits through this DAO and
     * empties it with clearAll before each save.
     */
    abstract val homeDao: HomeDao

    companion object {
        /**
         * Private to the companion, so only code inside AppDatabase can read this name.
         */
        private const val databaseName = "main_db"
    }

}

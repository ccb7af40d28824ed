package com.melnodex.data.local

import androidx.room.RoomDatabase
import com.melnodex.data.local.dao.GlobalCurrencyDao
import com.melnodex.data.local.dao.OrderDao
import com.melnodex.data.local.dao.WalletDao
import database.AddressDao
import database.AlertDao
import database.AlertSettingsDao
import database.AssetDao
import database.BankCardsDao
import database.ChartDao
import database.CommentsDao
import database.DepositDao
import database.FaqDao
import database.HomeDao
import database.IconDao
import database.KyclDao
import database.LocalDao
import database.LocalDao2
import database.LocalDao3
import database.LogDao
import database.MarketDao
import database.NewsLocalDao
import database.NotificationDao
import database.PriceDao
import database.ProfileDao
import database.ReferralDao
import database.ReportDao
import database.RewardDao
import database.SettingsDao
import database.StakingDao
import database.SupportDao
import database.TicketDao
import database.TradeDao
import database.TransferDao
import database.VoucherDao
import database.WithdrawDao

/**
 * Room generates the concrete subclass, and every abstract DAO property here is implemented by
 * that generated code.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val localDao: LocalDao
    abstract val localDao2: LocalDao2
    abstract val localDao3: LocalDao3
    abstract val tradeDao: TradeDao
    abstract val rewardDao: RewardDao
    abstract val marketDao: MarketDao
    abstract val stakingDao: StakingDao
    abstract val faqDao: FaqDao
    abstract val notificationDao: NotificationDao
    abstract val settingsDao: SettingsDao
    abstract val chartDao: ChartDao
    abstract val priceDao: PriceDao
    abstract val orderDao: OrderDao
    abstract val newsLocalDao: NewsLocalDao
    abstract val commentsDao: CommentsDao
    abstract val profileDao: ProfileDao
    abstract val addressDao: AddressDao
    abstract val walletDao: WalletDao
    abstract val transferDao: TransferDao
    abstract val depositDao: DepositDao
    abstract val withdrawDao: WithdrawDao
    abstract val referralDao: ReferralDao
    abstract val bankCardsDao: BankCardsDao
    abstract val supportDao: SupportDao
    abstract val ticketDao: TicketDao
    abstract val iconDao: IconDao
    abstract val kyclDao: KyclDao
    abstract val reportDao: ReportDao
    abstract val alertDao: AlertDao
    abstract val voucherDao: VoucherDao
    abstract val assetDao: AssetDao
    abstract val globalCurrencyDao: GlobalCurrencyDao
    abstract val logDao: LogDao
    abstract val alertSettingsDao: AlertSettingsDao
    abstract val homeDao: HomeDao

    companion object {
        /**
         * If passed to Room as the database name, this is the on-device file name. Changing it
         * makes Room open a separate file rather than the existing data.
         */
        private const val databaseName = "main_db"
    }

}

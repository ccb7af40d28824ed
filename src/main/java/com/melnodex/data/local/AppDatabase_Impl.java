/*
 * Room's concrete database for the app: it hands out one lazily built DAO per DAO type and builds
 * the SQLite open helper that creates, drops, validates and opens the 68-table schema. Each getter
 * publishes its DAO through a volatile field and a lock on this object, and every DAO receives
 * this database as its constructor argument. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate whose callbacks the library drives in order: createAllTables then
 * onCreate on a new file; onPreMigrate, the migrations, onValidateSchema and onPostMigrate on an
 * older one; onOpen last. createInvalidationTracker, dropAllTables and clearAllTables each carry
 * the same table list as the schema.
 */
package com.melnodex.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.melnodex.data.local.dao.GlobalCurrencyDao;
import com.melnodex.data.local.dao.OrderDao;
import com.melnodex.data.local.dao.WalletDao;
import com.melnodex.data.local.dao.WalletDao_Impl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.melnodex.data.local.dao.AddressDao;
import com.melnodex.data.local.dao.AddressDao_Impl;
import com.melnodex.data.local.dao.AlertDao;
import com.melnodex.data.local.dao.AlertDao_Impl;
import com.melnodex.data.local.dao.BankCardsDao;
import com.melnodex.data.local.dao.BankCardsDao_Impl;
import com.melnodex.data.local.dao.CampaignDao;
import com.melnodex.data.local.dao.CampaignDao_Impl;
import com.melnodex.data.local.dao.CommentsDao;
import com.melnodex.data.local.dao.CommentsDao_Impl;
import com.melnodex.data.local.dao.CurrencyDao;
import com.melnodex.data.local.dao.CurrencyDao_Impl;
import com.melnodex.data.local.dao.EarnIncomeDao;
import com.melnodex.data.local.dao.EarnIncomeDao_Impl;
import com.melnodex.data.local.dao.FaqDao;
import com.melnodex.data.local.dao.FaqDao_Impl;
import com.melnodex.data.local.dao.FavAddressDao;
import com.melnodex.data.local.dao.FavAddressDao_Impl;
import com.melnodex.data.local.dao.FavPairsDao;
import com.melnodex.data.local.dao.FavPairsDao_Impl;
import com.melnodex.data.local.dao.GiftCardDao;
import com.melnodex.data.local.dao.GiftCardDao_Impl;
import com.melnodex.data.local.dao.GlobalCurrencyDao_Impl;
import com.melnodex.data.local.dao.HomeDao;
import com.melnodex.data.local.dao.HomeDao_Impl;
import com.melnodex.data.local.dao.IconDao;
import com.melnodex.data.local.dao.IconDao_Impl;
import com.melnodex.data.local.dao.KyclDao;
import com.melnodex.data.local.dao.KyclDao_Impl;
import com.melnodex.data.local.dao.LocalDao;
import com.melnodex.data.local.dao.LocalDao_Impl;
import com.melnodex.data.local.dao.NetworkDescriptionDao;
import com.melnodex.data.local.dao.NetworkDescriptionDao_Impl;
import com.melnodex.data.local.dao.NetworksDao;
import com.melnodex.data.local.dao.NetworksDao_Impl;
import com.melnodex.data.local.dao.NewsLocalDao;
import com.melnodex.data.local.dao.NewsLocalDao_Impl;
import com.melnodex.data.local.dao.NotificationDao;
import com.melnodex.data.local.dao.NotificationDao_Impl;
import com.melnodex.data.local.dao.OrderBookDao;
import com.melnodex.data.local.dao.OrderBookDao_Impl;
import com.melnodex.data.local.dao.OrderDao_Impl;
import com.melnodex.data.local.dao.PairDao;
import com.melnodex.data.local.dao.PairDao_Impl;
import com.melnodex.data.local.dao.PairSearchDao;
import com.melnodex.data.local.dao.PairSearchDao_Impl;
import com.melnodex.data.local.dao.PortfolioDao;
import com.melnodex.data.local.dao.PortfolioDao_Impl;
import com.melnodex.data.local.dao.ProfileDao;
import com.melnodex.data.local.dao.ProfileDao_Impl;
import com.melnodex.data.local.dao.ReportsDao;
import com.melnodex.data.local.dao.ReportsDao_Impl;
import com.melnodex.data.local.dao.StatusDao;
import com.melnodex.data.local.dao.StatusDao_Impl;
import com.melnodex.data.local.dao.TicketDao;
import com.melnodex.data.local.dao.TicketDao_Impl;
import com.melnodex.data.local.dao.TradeFeesDao;
import com.melnodex.data.local.dao.TradeFeesDao_Impl;
import com.melnodex.data.local.dao.UserInfoDao;
import com.melnodex.data.local.dao.UserInfoDao_Impl;
import com.melnodex.data.local.dao.UserInteractToggleDao;
import com.melnodex.data.local.dao.UserInteractToggleDao_Impl;
import com.melnodex.data.local.dao.UserLevelPerksDao;
import com.melnodex.data.local.dao.UserLevelPerksDao_Impl;
import com.melnodex.data.local.dao.WithdrawAddressesDao;
import com.melnodex.data.local.dao.WithdrawAddressesDao_Impl;

/**
 * Concrete database that holds one DAO per field. Each DAO is built on first request and then
 * reused for as long as this object lives, so every caller of a getter shares one instance.
 *
 * Its other job is to build the SQLite open helper. It describes
 * the 68 tables of schema version 35 in three places that must agree: the CREATE statements in
 * createAllTables, the DROP list in dropAllTables and the expected shapes in onValidateSchema.
 * Adding, renaming or retyping a column means changing all three and the version number together.
 * Otherwise a fresh install and an upgraded install end up with different files, and the check on
 * open rejects one of them.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * All 35 DAO fields start null and are written only inside a synchronized block in their
     * getter. volatile makes a fully constructed DAO visible to threads that read the field
     * without taking the lock, which the fast path of every getter relies on; without it a thread
     * could see a non-null reference whose constructor effects it has not yet observed.
     */
    private volatile AddressDao _addressDao;
    private volatile AlertDao _alertDao;
    private volatile BankCardsDao _bankCardsDao;
    private volatile CampaignDao _campaignDao;
    private volatile CommentsDao _commentsDao;
    private volatile CurrencyDao _currencyDao;
    private volatile EarnIncomeDao _earnIncomeDao;
    private volatile FaqDao _faqDao;
    private volatile FavAddressDao _favAddressDao;
    private volatile FavPairsDao _favPairsDao;
    private volatile GiftCardDao _giftCardDao;
    private volatile GlobalCurrencyDao _globalCurrencyDao;
    private volatile HomeDao _homeDao;
    private volatile IconDao _homeIconDao;
    private volatile KyclDao _kycDao;
    private volatile NetworkDescriptionDao _networkDescriptionDao;
    private volatile NetworksDao _networksDao;
    /**
     * Holds a NewsLocalDao although its getter is getNewsDao and the field is _newsDao, so search
     * for the type NewsLocalDao when tracing who uses it.
     */
    private volatile NewsLocalDao _newsDao;
    private volatile NotificationDao _notificationDao;
    private volatile OrderBookDao _orderBookDao;
    private volatile OrderDao _orderDao;
    private volatile PairDao _pairDao;
    private volatile PairSearchDao _pairSearchDao;
    private volatile PortfolioDao _portfolioDao;
    private volatile ProfileDao _profileDao;
    private volatile LocalDao _melnodexChartPairDao;
    private volatile ReportsDao _reportsDao;
    private volatile StatusDao _statusDao;
    private volatile TicketDao _ticketDao;
    /**
     * This field and the five after it are filled by the getters near the end of the class, which
     * are written with an explicit else branch but use the same unlocked read, lock and re-check
     * as the getters above.
     */
    private volatile TradeFeesDao _tradeFeesDao;
    private volatile UserInfoDao _userInfoDao;
    private volatile UserInteractToggleDao _userInteractToggleDao;
    private volatile UserLevelPerksDao _userLevelPerksDao;
    private volatile WalletDao _walletDao;
    private volatile WithdrawAddressesDao _withdrawAddressesDao;

    // Each DAO is created lazily once, guarded by double-checked locking.
    @Override
    public final AddressDao getAddressDao() {
        // Fast path: once the field is set it is read without locking, so after the first call
        // each later call costs a single volatile read and never contends for the monitor.
        if (_addressDao != null) {
            return _addressDao;
        }
        // The lock is this database object, shared by every DAO getter, so two threads building
        // different DAOs at the same moment wait for each other; the wait lasts only as long as
        // one DAO constructor.
        synchronized (this) {
            // Checked again under the lock because another thread may have built the DAO between
            // the unlocked read and entering this block; without the re-check two threads could
            // each construct and hand out their own AddressDao_Impl.
            if (_addressDao == null) {
                // The DAO is given this database; if its constructor throws, the field stays null
                // and the next call tries again instead of caching a failure.
                _addressDao = new AddressDao_Impl(this);
            }
            // Returned while the monitor is still held, so the caller gets exactly the instance
            // stored in the field, the same one every other caller receives.
            return _addressDao;
        }
    }

    /**
     * Concurrent first calls from several threads all receive the one AlertDao_Impl that the first
     * thread to take the lock stores; later threads find it in the re-check and build nothing.
     */
    @Override
    public final AlertDao getAlertDao() {
        if (_alertDao != null) {
            return _alertDao;
        }
        synchronized (this) {
            if (_alertDao == null) {
                _alertDao = new AlertDao_Impl(this);
            }
            return _alertDao;
        }
    }

    /**
     * Creation is deferred until first use, so a database object that never asks for BankCardsDao
     * never constructs BankCardsDao_Impl at all.
     */
    @Override
    public final BankCardsDao getBankCardsDao() {
        if (_bankCardsDao != null) {
            return _bankCardsDao;
        }
        synchronized (this) {
            if (_bankCardsDao == null) {
                _bankCardsDao = new BankCardsDao_Impl(this);
            }
            return _bankCardsDao;
        }
    }

    /**
     * Example with the field null and two threads calling at once: both miss the fast path, A
     * takes the lock, sees null, builds and stores; B then enters, sees A's DAO in the re-check
     * and returns it, so both hold one object.
     */
    @Override
    public final CampaignDao getCampaignDao() {
        if (_campaignDao != null) {
            return _campaignDao;
        }
        synchronized (this) {
            if (_campaignDao == null) {
                _campaignDao = new CampaignDao_Impl(this);
            }
            return _campaignDao;
        }
    }

    /**
     * Overrides the getter declared by AppDatabase; the cached CommentsDao lives as long as this
     * database object and is not released or rebuilt when connections close.
     */
    @Override
    public final CommentsDao getCommentsDao() {
        if (_commentsDao != null) {
            return _commentsDao;
        }
        synchronized (this) {
            if (_commentsDao == null) {
                _commentsDao = new CommentsDao_Impl(this);
            }
            return _commentsDao;
        }
    }

    /**
     * CurrencyDao is listed in getRequiredTypeConverters with an empty list, so creating
     * CurrencyDao_Impl here needs no converter instance registered on the builder.
     */
    @Override
    public final CurrencyDao getCurrencyDao() {
        if (_currencyDao != null) {
            return _currencyDao;
        }
        synchronized (this) {
            if (_currencyDao == null) {
                _currencyDao = new CurrencyDao_Impl(this);
            }
            return _currencyDao;
        }
    }

    /**
     * Same lazy creation; EarnIncomeDao_Impl is constructed at most once for this database object,
     * however many threads call this getter.
     */
    @Override
    public final EarnIncomeDao getEarnIncomeDao() {
        if (_earnIncomeDao != null) {
            return _earnIncomeDao;
        }
        synchronized (this) {
            if (_earnIncomeDao == null) {
                _earnIncomeDao = new EarnIncomeDao_Impl(this);
            }
            return _earnIncomeDao;
        }
    }

    /**
     * The field is written only inside the synchronized block below, so any non-null value read on
     * the fast path is the single FaqDao_Impl ever created here.
     */
    @Override
    public final FaqDao getFaqDao() {
        if (_faqDao != null) {
            return _faqDao;
        }
        synchronized (this) {
            if (_faqDao == null) {
                _faqDao = new FaqDao_Impl(this);
            }
            return _faqDao;
        }
    }

    /**
     * FavAddressDao is built from FavAddressDao_Impl; the pair of checks means the constructor
     * runs once even if many callers arrive together on first use.
     */
    @Override
    public final FavAddressDao getFavAddressDao() {
        if (_favAddressDao != null) {
            return _favAddressDao;
        }
        synchronized (this) {
            if (_favAddressDao == null) {
                _favAddressDao = new FavAddressDao_Impl(this);
            }
            return _favAddressDao;
        }
    }

    /**
     * Same double-checked pattern; FavPairsDao appears in the type-converter map with no
     * converters.
     */
    @Override
    public final FavPairsDao getFavPairsDao() {
        if (_favPairsDao != null) {
            return _favPairsDao;
        }
        synchronized (this) {
            if (_favPairsDao == null) {
                _favPairsDao = new FavPairsDao_Impl(this);
            }
            return _favPairsDao;
        }
    }

    /**
     * GiftCardDao_Impl is created on first request and shared afterwards by every caller of this
     * getter.
     */
    @Override
    public final GiftCardDao getGiftCardDao() {
        if (_giftCardDao != null) {
            return _giftCardDao;
        }
        synchronized (this) {
            if (_giftCardDao == null) {
                _giftCardDao = new GiftCardDao_Impl(this);
            }
            return _giftCardDao;
        }
    }

    /**
     * Builds GlobalCurrencyDao_Impl once; the lock on this is the same monitor the other getters
     * use.
     */
    @Override
    public final GlobalCurrencyDao getGlobalCurrencyDao() {
        if (_globalCurrencyDao != null) {
            return _globalCurrencyDao;
        }
        synchronized (this) {
            if (_globalCurrencyDao == null) {
                _globalCurrencyDao = new GlobalCurrencyDao_Impl(this);
            }
            return _globalCurrencyDao;
        }
    }

    /**
     * HomeDao and the IconDao returned by getHomeIconDao are separate types with separate fields,
     * so each is cached independently.
     */
    @Override
    public final HomeDao getHomeDao() {
        if (_homeDao != null) {
            return _homeDao;
        }
        synchronized (this) {
            if (_homeDao == null) {
                _homeDao = new HomeDao_Impl(this);
            }
            return _homeDao;
        }
    }

    /**
     * The field follows the getter name rather than the IconDao type, and it is filled with
     * IconDao_Impl.
     */
    @Override
    public final IconDao getHomeIconDao() {
        // Reads the field named after the getter; see the note above for why it differs from the
        // IconDao type.
        if (_homeIconDao != null) {
            return _homeIconDao;
        }
        synchronized (this) {
            if (_homeIconDao == null) {
                _homeIconDao = new IconDao_Impl(this);
            }
            return _homeIconDao;
        }
    }

    /**
     * getKycDao returns a KyclDao built from KyclDao_Impl. The getter, field and type names differ,
     * so trace callers by the type.
     */
    @Override
    public final KyclDao getKycDao() {
        // Unlocked fast path for the KyclDao; the re-check below decides creation under the shared
        // lock.
        if (_kycDao != null) {
            return _kycDao;
        }
        synchronized (this) {
            if (_kycDao == null) {
                _kycDao = new KyclDao_Impl(this);
            }
            return _kycDao;
        }
    }

    /**
     * NetworksDao and NetworkDescriptionDao are cached in separate fields; asking for one never
     * builds the other.
     */
    @Override
    public final NetworksDao getNetworksDao() {
        if (_networksDao != null) {
            return _networksDao;
        }
        synchronized (this) {
            if (_networksDao == null) {
                _networksDao = new NetworksDao_Impl(this);
            }
            return _networksDao;
        }
    }

    /**
     * Same lazy, locked creation for NetworkDescriptionDao_Impl.
     */
    @Override
    public final NetworkDescriptionDao getNetworkDescriptionDao() {
        if (_networkDescriptionDao != null) {
            return _networkDescriptionDao;
        }
        synchronized (this) {
            if (_networkDescriptionDao == null) {
                _networkDescriptionDao = new NetworkDescriptionDao_Impl(this);
            }
            return _networkDescriptionDao;
        }
    }

    /**
     * Returns a NewsLocalDao, built from NewsLocalDao_Impl on first call and reused afterwards.
     */
    @Override
    public final NewsLocalDao getNewsDao() {
        if (_newsDao != null) {
            return _newsDao;
        }
        synchronized (this) {
            if (_newsDao == null) {
                _newsDao = new NewsLocalDao_Impl(this);
            }
            return _newsDao;
        }
    }

    /**
     * NotificationDao_Impl is constructed once under the shared lock and then read lock-free.
     */
    @Override
    public final NotificationDao getNotificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        }
        synchronized (this) {
            if (_notificationDao == null) {
                _notificationDao = new NotificationDao_Impl(this);
            }
            return _notificationDao;
        }
    }

    /**
     * OrderBookDao and OrderDao are different types with different fields, despite the similar
     * names.
     */
    @Override
    public final OrderBookDao getOrderBookDao() {
        if (_orderBookDao != null) {
            return _orderBookDao;
        }
        synchronized (this) {
            if (_orderBookDao == null) {
                _orderBookDao = new OrderBookDao_Impl(this);
            }
            return _orderBookDao;
        }
    }

    /**
     * Same double-checked creation for OrderDao_Impl.
     */
    @Override
    public final OrderDao getOrderDao() {
        if (_orderDao != null) {
            return _orderDao;
        }
        synchronized (this) {
            if (_orderDao == null) {
                _orderDao = new OrderDao_Impl(this);
            }
            return _orderDao;
        }
    }

    /**
     * PairDao and PairSearchDao are cached separately; each getter only touches its own field.
     */
    @Override
    public final PairDao getPairDao() {
        if (_pairDao != null) {
            return _pairDao;
        }
        synchronized (this) {
            if (_pairDao == null) {
                _pairDao = new PairDao_Impl(this);
            }
            return _pairDao;
        }
    }

    /**
     * Builds PairSearchDao_Impl on first request under the lock on this database.
     */
    @Override
    public final PairSearchDao getPairSearchDao() {
        if (_pairSearchDao != null) {
            return _pairSearchDao;
        }
        synchronized (this) {
            if (_pairSearchDao == null) {
                _pairSearchDao = new PairSearchDao_Impl(this);
            }
            return _pairSearchDao;
        }
    }

    /**
     * PortfolioDao_Impl is created once; callers on any thread share it.
     */
    @Override
    public final PortfolioDao getPortfolioDao() {
        if (_portfolioDao != null) {
            return _portfolioDao;
        }
        synchronized (this) {
            if (_portfolioDao == null) {
                _portfolioDao = new PortfolioDao_Impl(this);
            }
            return _portfolioDao;
        }
    }

    /**
     * Same pattern for ProfileDao; a failing constructor leaves the field null so a later call
     * retries.
     */
    @Override
    public final ProfileDao getProfileDao() {
        if (_profileDao != null) {
            return _profileDao;
        }
        synchronized (this) {
            if (_profileDao == null) {
                _profileDao = new ProfileDao_Impl(this);
            }
            return _profileDao;
        }
    }

    /**
     * The getter name does not match its LocalDao type, which is backed by LocalDao_Impl. Keep the
     * field, getter and type aligned when renaming any of them.
     */
    @Override
    public final LocalDao getMelnodexChartPairDao() {
        // Lock-free read of the LocalDao cached under the chart-pair field name.
        if (_melnodexChartPairDao != null) {
            return _melnodexChartPairDao;
        }
        synchronized (this) {
            if (_melnodexChartPairDao == null) {
                _melnodexChartPairDao = new LocalDao_Impl(this);
            }
            return _melnodexChartPairDao;
        }
    }

    /**
     * ReportsDao_Impl is created lazily and shared afterwards.
     */
    @Override
    public final ReportsDao getReportsDao() {
        if (_reportsDao != null) {
            return _reportsDao;
        }
        synchronized (this) {
            if (_reportsDao == null) {
                _reportsDao = new ReportsDao_Impl(this);
            }
            return _reportsDao;
        }
    }

    /**
     * StatusDao is built once; like the other DAOs it is listed in getRequiredTypeConverters with
     * no converters.
     */
    @Override
    public final StatusDao getStatusDao() {
        if (_statusDao != null) {
            return _statusDao;
        }
        synchronized (this) {
            if (_statusDao == null) {
                _statusDao = new StatusDao_Impl(this);
            }
            return _statusDao;
        }
    }

    // Tracks changes on every table of the database; no shadow tables or views.
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Room's tracker takes a map from FTS shadow tables to their content tables; no table here
        // has one, so the map is empty.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        // Views would map to the tables they read from; the schema declares no views, so this map
        // is empty too.
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Every name must match a CREATE statement exactly, including case as in
        // loginHistoryEntity; a table left out here cannot be observed for changes, and a name
        // here with no table behind it breaks tracking setup. Keep this list, dropAllTables and
        // clearAllTables in step with createAllTables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "currency", "pair", "pair_risk_notification", "gift_card_currencies",
                "gift_card", "wallet_item", "wallet_available", "wallet_in_order", "withdraw_item", "withdrawal_fee",
                "deposit_item", "transaction_item", "my_order", "bank_card", "notification", "user_alerts", "ticket",
                "ticket_message", "fav_address", "withdraw_address", "referral_item", "income_history", "invite_links",
                "status", "network", "network_tips", "address", "trade_fees", "campaign", "fav_pair",
                "melnodex_chart_available_chart", "kyc_rules", "order_book", "order_book_trade", "price_alert",
                "pairs_local_alert", "faq_categories", "question_and_answer", "deep_link", "news_category",
                "news_short_part", "news_detail", "pair_news", "slider_news", "global_currency_list_part",
                "global_currency_detail_part", "global_currency_change_percent", "global_currency_ohlc", "comments",
                "currency_search_history", "pair_search_history", "currency_related_pairs", "user_info",
                "user_info_comments", "favorite", "like_dislike", "user_total_rial", "user_limits", "special_orders",
                "zone", "risk_pair_visited", "reports", "home_icons", "special_currency", "portfolio",
                "loginHistoryEntity", "jibit", "level_accesses");
    }

    /**
     * TicketDao_Impl is built once under the lock on this database, the same monitor every other
     * DAO getter uses.
     */
    @Override
    public final TicketDao getTicketDao() {
        if (_ticketDao != null) {
            return _ticketDao;
        }
        synchronized (this) {
            if (_ticketDao == null) {
                _ticketDao = new TicketDao_Impl(this);
            }
            return _ticketDao;
        }
    }

  /**
   * Builds the platform open helper Room uses for its connections: the RoomOpenHelper callback
   * carries all schema logic, and the factory from the configuration creates the helper around it.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 35 is the schema version handed to RoomOpenHelper. A file stamped with a lower version goes
    // through migration, or through dropAllTables when destructive fallback is allowed, and is
    // then checked by onValidateSchema. The two hash strings passed after the delegate are
    // compared with the row written into room_master_table, and a file whose stored hash matches
    // neither is refused. The first of them must therefore stay identical to the literal in
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(35) {
      // Creates the 68 tables, six indices and the master row on a new file, and again after
      // dropAllTables during destructive fallback. Android's open helper runs creation inside a
      // transaction, so a failure part way leaves no tables behind.
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running against a file that already holds some of
        // these tables leaves those tables untouched even if their columns differ;
        // onValidateSchema is what detects such a difference. Here id is the only key, supplied by
        // the writer, and symbol and show_precision are the only other required columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `currency` (`id` INTEGER NOT NULL, `name_en` TEXT, `name_fa` TEXT, `symbol` TEXT NOT NULL, `show_precision` INTEGER NOT NULL, `icon_url` TEXT, `color` TEXT, `international_price` TEXT, `withdraw_fee` TEXT, `rial_related_pair` INTEGER, `crypto_box` INTEGER, PRIMARY KEY(`id`))");
        // baseId and quoteId are plain INTEGER columns with no FOREIGN KEY clause, so SQLite does
        // not check that they name rows in currency; priceStep and amountStep are required TEXT,
        // every last24h figure may be null, and last24hchangePercent is the only REAL among them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pair` (`id` INTEGER NOT NULL, `baseId` INTEGER NOT NULL, `quoteId` INTEGER NOT NULL, `buy` TEXT NOT NULL, `sell` TEXT NOT NULL, `internationalSymbol` TEXT, `pricePrecision` INTEGER, `last24hopen` TEXT, `last24hclose` TEXT, `last24hhigh` TEXT, `last24hlow` TEXT, `last24hbaseVolume` TEXT, `last24hquoteVolume` TEXT, `last24hchangePercent` REAL, `priceStep` TEXT NOT NULL, `amountStep` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by pairId alone, so each pair has at most one row here; flag-named columns such as
        // isSeen are INTEGER because SQLite has no separate boolean storage type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pair_risk_notification` (`pairId` INTEGER NOT NULL, `isSeen` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`pairId`))");
        // A one-column table whose row is just its id; because id is the key, the table is a set
        // of ids with no duplicates.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gift_card_currencies` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is a TEXT id, unlike most tables here, so values are compared as strings;
        // message, receiver, security_strategy, pin, password and receiver_phone are the nullable
        // columns, and created_at and updated_at are required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gift_card` (`id` TEXT NOT NULL, `currency_id` INTEGER NOT NULL, `amount` TEXT NOT NULL, `message` TEXT, `template` TEXT NOT NULL, `rials` TEXT NOT NULL, `issue_type` TEXT NOT NULL, `card_number` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `user` TEXT NOT NULL, `receiver` TEXT, `security_strategy` TEXT, `pin` TEXT, `password` TEXT, `receiver_phone` TEXT, `entity_type_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per currencyId; total, available and inOrder are all nullable TEXT, so a row can
        // exist with only some of the three known.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_item` (`currencyId` INTEGER NOT NULL, `total` TEXT, `available` TEXT, `inOrder` TEXT, PRIMARY KEY(`currencyId`))");
        // Holds only currencyId and available, a column wallet_item also has, but as a separate
        // table with its own key; a write to one table does not change the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_available` (`currencyId` INTEGER NOT NULL, `available` TEXT, PRIMARY KEY(`currencyId`))");
        // Counterpart of wallet_available for inOrder; a write here marks only wallet_in_order as
        // changed, so observers of wallet_item are not re-run by it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_in_order` (`currencyId` INTEGER NOT NULL, `inOrder` TEXT, PRIMARY KEY(`currencyId`))");
        // networkId and currencyId are required while txId, tag and link may be null; the
        // createdAt index built next belongs to the checked schema as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `withdraw_item` (`id` INTEGER NOT NULL, `txId` TEXT, `amount` TEXT NOT NULL, `address` TEXT NOT NULL, `tag` TEXT, `canBeCanceled` INTEGER NOT NULL, `isVerifiable` INTEGER NOT NULL, `isCreated` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `currencyId` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `link` TEXT, `networkId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A non-unique ascending index on createdAt; onValidateSchema expects exactly this name,
        // column and order, so renaming it here alone makes files fail validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_withdraw_item_createdAt` ON `withdraw_item` (`createdAt`)");
        // One required TEXT fee per currencyId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `withdrawal_fee` (`currencyId` INTEGER NOT NULL, `fee` TEXT NOT NULL, PRIMARY KEY(`currencyId`))");
        // Unlike withdraw_item, txId here is NOT NULL, so a deposit row cannot be stored without
        // it; confirm is a required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deposit_item` (`id` INTEGER NOT NULL, `txId` TEXT NOT NULL, `amount` TEXT NOT NULL, `address` TEXT NOT NULL, `confirm` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `currencyId` INTEGER NOT NULL, `link` TEXT, `networkId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same kind of createdAt index as on withdraw_item; dropping a table removes its indices
        // with it, which is why dropAllTables lists no DROP INDEX.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_deposit_item_createdAt` ON `deposit_item` (`createdAt`)");
        // change and balance are required TEXT and typeId a required INTEGER; link and description
        // are the only nullable fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_item` (`id` INTEGER NOT NULL, `change` TEXT NOT NULL, `balance` TEXT NOT NULL, `currencyId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `link` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        // All six indices in this method follow the index_<table>_<column> naming that
        // onValidateSchema repeats literally.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_item_createdAt` ON `transaction_item` (`createdAt`)");
        // Seventeen columns, all required except totalAmount; donePercentage and
        // commissionPercentage are REAL and stored as floating point, while amounts and prices are
        // TEXT and keep the digits the writer gave.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_order` (`id` INTEGER NOT NULL, `pairId` INTEGER NOT NULL, `isBuy` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `amount` TEXT NOT NULL, `filledAmount` TEXT NOT NULL, `donePercentage` REAL NOT NULL, `averagePrice` TEXT NOT NULL, `orderPrice` TEXT NOT NULL, `totalPayment` TEXT NOT NULL, `netReceived` TEXT NOT NULL, `commission` TEXT NOT NULL, `commissionPercentage` REAL NOT NULL, `commissionCurrencyId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `totalAmount` TEXT, PRIMARY KEY(`id`))");
        // shebaStatus and type are nullable INTEGER while cardStatus and status are required;
        // bankName, sheba and cardNumber may all be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bank_card` (`id` INTEGER NOT NULL, `bankName` TEXT, `sheba` TEXT, `cardNumber` TEXT, `cardStatus` INTEGER NOT NULL, `shebaStatus` INTEGER, `type` INTEGER, `createdAt` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every text column is nullable; only id, createdAt and isSeen must be present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER NOT NULL, `text` TEXT, `plainText` TEXT, `title` TEXT, `footer` TEXT, `createdAt` INTEGER NOT NULL, `isSeen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Checked later as index_notification_createdAt with the single column createdAt.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notification_createdAt` ON `notification` (`createdAt`)");
        // Paired Fa and En columns keep both language variants in one row, all nullable; isSeen
        // and createdAt are the required values besides id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_alerts` (`id` INTEGER NOT NULL, `titleFa` TEXT, `titleEn` TEXT, `textFa` TEXT, `textEn` TEXT, `plainTextFa` TEXT, `plainTextEn` TEXT, `linkTitleFa` TEXT, `linkTitleEn` TEXT, `androidLink` TEXT, `isSeen` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `detailFa` TEXT, `detailEn` TEXT, PRIMARY KEY(`id`))");
        // ticket is created before ticket_message in this sequence; SQLite resolves the
        // foreign-key reference only when rows are written, so the order is not required for
        // CREATE to succeed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `fromAdmin` INTEGER NOT NULL, `adminSeen` INTEGER NOT NULL, `userSeen` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // With foreign keys enabled, which onOpen does, deleting a ticket deletes its messages and
        // changing ticket.id rewrites parentId; inserting a message whose parentId names no ticket
        // fails with a constraint error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ticket_message` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `body` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `fromAdmin` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentId`) REFERENCES `ticket`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Index on the child column of the foreign key, letting a cascading delete or update find
        // matching messages without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ticket_message_parentId` ON `ticket_message` (`parentId`)");
        // Second ticket_message index; onValidateSchema expects both indices of this table as a
        // set of two.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ticket_message_createdAt` ON `ticket_message` (`createdAt`)");
        // TEXT primary key, as in gift_card and fav_pair; label and address are required while tag
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fav_address` (`id` TEXT NOT NULL, `currencyId` INTEGER NOT NULL, `label` TEXT NOT NULL, `address` TEXT NOT NULL, `tag` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // currencyId and networkId are nullable here, unlike most tables where id columns are
        // required; isFavorite and address must be present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `withdraw_address` (`id` INTEGER NOT NULL, `currencyId` INTEGER, `networkId` INTEGER, `isFavorite` INTEGER NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One required TEXT income per currencyId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `referral_item` (`currencyId` INTEGER NOT NULL, `income` TEXT NOT NULL, PRIMARY KEY(`currencyId`))");
        // Uses the snake_case names created_at and currency_id while neighbouring tables use
        // createdAt and currencyId; queries must use each table's exact spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `income_history` (`id` INTEGER NOT NULL, `amount` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `currency_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // my_bonus_amount and guest_bonus_amount are INTEGER, not TEXT like most amounts in this
        // schema, so they hold whole numbers; description is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invite_links` (`id` INTEGER NOT NULL, `ref_code` TEXT NOT NULL, `my_bonus_amount` INTEGER NOT NULL, `guest_bonus_amount` INTEGER NOT NULL, `invite_code` TEXT NOT NULL, `friends_count` INTEGER NOT NULL, `description` TEXT, `is_default` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Composite key of id, lang and type: one id may appear once per language and type, so id
        // 3 with lang fa and lang en, both type 1, is two distinct rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `status` (`id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`, `lang`, `type`))");
        // Composite key of id, isDeposit and isWithdraw, so one network id can have up to four
        // rows, one per combination of the two flags; withdrawFee, withdrawMin and depositMin are
        // REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `network` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `currencyId` INTEGER NOT NULL, `withdrawFee` REAL NOT NULL, `tag` INTEGER NOT NULL, `withdrawMin` REAL NOT NULL, `depositMin` REAL NOT NULL, `isDepositSuspend` INTEGER NOT NULL, `isWithdrawSuspend` INTEGER NOT NULL, `isDeposit` INTEGER NOT NULL, `isWithdraw` INTEGER NOT NULL, PRIMARY KEY(`id`, `isDeposit`, `isWithdraw`))");
        // The key order is networkId, isDeposit, index although index is declared second; index is
        // quoted with backticks because INDEX is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `network_tips` (`networkId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `description` TEXT, `isDeposit` INTEGER NOT NULL, PRIMARY KEY(`networkId`, `isDeposit`, `index`))");
        // network_id alone is the key, so the table holds at most one address per network;
        // currency_id is required but is not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`address` TEXT NOT NULL, `currency_id` INTEGER NOT NULL, `has_tag` INTEGER NOT NULL, `network_id` INTEGER NOT NULL, `tag` TEXT, PRIMARY KEY(`network_id`))");
        // maker and taker are required REAL values, less_than a required INTEGER, and both names
        // and the description are required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trade_fees` (`id` INTEGER NOT NULL, `less_than` INTEGER NOT NULL, `maker` REAL NOT NULL, `taker` REAL NOT NULL, `description` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_fa` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The first AUTOINCREMENT table: SQLite picks id when a row is inserted without one and,
        // because of AUTOINCREMENT, never reuses the id of a deleted row, tracking the highest
        // value in sqlite_sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `campaign` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enable` INTEGER, `lang` TEXT NOT NULL, `is_new_campaign` INTEGER, `confirm_fa_title` TEXT NOT NULL, `confirm_en_title` TEXT NOT NULL, `items_title` TEXT, `items_description` TEXT, `items_image` TEXT, `items_link` TEXT)");
        // Keyed by a TEXT id with pair_id a separate required INTEGER, so one pair_id may appear
        // in several rows whose ids differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fav_pair` (`id` TEXT NOT NULL, `pair_id` INTEGER NOT NULL, `is_private` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT id plus a required pair_id; nothing stops two rows with the same pair_id,
        // since pair_id is neither key nor unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `melnodex_chart_available_chart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pair_id` INTEGER NOT NULL)");
        // Both language texts, fa and en, are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `kyc_rules` (`id` INTEGER NOT NULL, `fa` TEXT NOT NULL, `en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by id only; pairId and isBuy are plain columns, so rows for every pair and both
        // sides share one id space.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_book` (`id` INTEGER NOT NULL, `pairId` INTEGER NOT NULL, `price` TEXT NOT NULL, `amount` TEXT NOT NULL, `total` TEXT NOT NULL, `isMine` INTEGER NOT NULL, `fillPercent` REAL NOT NULL, `isBuy` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // TEXT id key; dateTime is a required INTEGER and type a required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_book_trade` (`id` TEXT NOT NULL, `pairId` INTEGER NOT NULL, `price` TEXT NOT NULL, `amount` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Stores pair_id together with base_id and quote_id; all four ids and price are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `price_alert` (`id` INTEGER NOT NULL, `pair_id` INTEGER NOT NULL, `base_id` INTEGER NOT NULL, `quote_id` INTEGER NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // status and retry are required INTEGER columns beside the id key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pairs_local_alert` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `retry` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // parent_id is the only nullable column, so a row can exist without a parent; has_subset
        // is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `faq_categories` (`id` INTEGER NOT NULL, `icon` TEXT NOT NULL, `parent_id` INTEGER, `has_subset` INTEGER NOT NULL, `name_fa` TEXT NOT NULL, `name_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // media columns image, video and external_video may be null, while every fa/en text column
        // is required, so a row cannot be stored with one language missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `question_and_answer` (`id` INTEGER NOT NULL, `faq_category_id` INTEGER NOT NULL, `show_order` INTEGER NOT NULL, `is_repetitive` INTEGER NOT NULL, `image` TEXT, `video` TEXT, `external_video` TEXT, `views_count` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `dislikes_count` INTEGER NOT NULL, `question_fa` TEXT NOT NULL, `question_en` TEXT NOT NULL, `short_answer_fa` TEXT NOT NULL, `short_answer_en` TEXT NOT NULL, `complete_answer_fa` TEXT NOT NULL, `complete_answer_en` TEXT NOT NULL, `plain_answer_fa` TEXT NOT NULL, `plain_answer_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // parent_id here is required, unlike faq_categories where it may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deep_link` (`id` INTEGER NOT NULL, `link` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `deeplinkable_type` TEXT NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Three required columns: id and the two titles.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_category` (`id` INTEGER NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // All eleven columns are required, including the four counters.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_short_part` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `likes_count` INTEGER NOT NULL, `dislikes_count` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `comments_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // No foreign key links this table to news_short_part, so rows in one are kept or removed
        // independently of the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_detail` (`id` INTEGER NOT NULL, `description_fa` TEXT NOT NULL, `description_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // global_currency_id is a plain required INTEGER with no foreign key to the global
        // currency tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pair_news` (`id` INTEGER NOT NULL, `global_currency_id` INTEGER NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `description` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Key is id plus is_slider, so one news id can have two rows, one with is_slider 0 and one
        // with 1; android_link is the single nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `slider_news` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `android_link` TEXT, `created_at` INTEGER NOT NULL, `is_slider` INTEGER NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, PRIMARY KEY(`id`, `is_slider`))");
        // Several figures come as a TEXT column and a REAL column with a _value suffix, such as
        // market_cap and market_cap_value, and SQLite does not keep the two in step; rank, pair_id
        // and currency_id may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `global_currency_list_part` (`id` INTEGER NOT NULL, `rank` INTEGER, `btc_price` REAL NOT NULL, `pair_id` INTEGER, `currency_id` INTEGER, `usd_price` REAL NOT NULL, `en_name` TEXT NOT NULL, `fa_name` TEXT NOT NULL, `symbol` TEXT NOT NULL, `icon` TEXT NOT NULL, `daily_trading_volume` TEXT NOT NULL, `daily_trading_volume_value` REAL NOT NULL, `daily_change_percent` REAL NOT NULL, `weekly_change_percent` REAL NOT NULL, `monthly_change_percent` REAL NOT NULL, `yearly_change_percent` REAL NOT NULL, `circulation_supply` TEXT NOT NULL, `circulation_supply_value` REAL NOT NULL, `total_supply` TEXT NOT NULL, `market_cap` TEXT NOT NULL, `market_cap_value` REAL NOT NULL, `likes_count` INTEGER NOT NULL, `dislikes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `comments_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Most columns are optional; total_volume, views_count and has_news are the only required
        // ones besides id. The melnodex_* figures are nullable REAL, so a missing figure is null rather
        // than 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `global_currency_detail_part` (`id` INTEGER NOT NULL, `market_dominance` TEXT, `total_volume` TEXT NOT NULL, `web_view_url` TEXT, `pair_id` INTEGER, `views_count` INTEGER NOT NULL, `description_fa` TEXT, `description_en` TEXT, `melnodex_open` REAL, `melnodex_close` REAL, `melnodex_buy` REAL, `melnodex_sell` REAL, `melnodex_high` REAL, `melnodex_low` REAL, `melnodex_quote_volume` REAL, `melnodex_base_volume` REAL, `melnodex_change_percent` REAL, `has_news` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // parent_id is a required INTEGER with no foreign key; value is the REAL figure and both
        // titles are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `global_currency_change_percent` (`id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `title_en` TEXT NOT NULL, `title_fa` TEXT NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`id`))");
        // open, high, low, close, volume and market_cap are TEXT here, whereas
        // global_currency_detail_part stores its open and close figures as REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `global_currency_ohlc` (`id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `open` TEXT NOT NULL, `high` TEXT NOT NULL, `low` TEXT NOT NULL, `close` TEXT NOT NULL, `volume` TEXT NOT NULL, `market_cap` TEXT NOT NULL, `title_en` TEXT NOT NULL, `title_fa` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // root_comment_id and parent_comment_id are nullable and carry no foreign key, so deleting
        // a comment leaves its replies in the table; depth and the reply counters are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`id` INTEGER NOT NULL, `root_comment_id` INTEGER, `parent_comment_id` INTEGER, `parent_comment_nickname` TEXT, `depth` INTEGER NOT NULL, `replies_count` INTEGER NOT NULL, `root_comment_replies_count` INTEGER NOT NULL, `root_comment_visible_replies_count` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` TEXT NOT NULL, `nickname` TEXT, `text` TEXT NOT NULL, `verified` INTEGER NOT NULL, `image_url` TEXT, `create_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, `dislikes_count` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `user_sid` TEXT NOT NULL, `visible_replies` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by id with a required time, so storing the same id again must replace or update
        // the existing row rather than add a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `currency_search_history` (`id` INTEGER NOT NULL, `nameEn` TEXT NOT NULL, `nameFa` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same key and time as currency_search_history but without names or icon; type is required
        // TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pair_search_history` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // currencyId is the key and id is a nullable TEXT column, so in this table id is not the
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `currency_related_pairs` (`currencyId` INTEGER NOT NULL, `id` TEXT, PRIMARY KEY(`currencyId`))");
        // Eight required INTEGER columns, id as key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER NOT NULL, `global_currency_likes_count` INTEGER NOT NULL, `global_currency_dislikes_count` INTEGER NOT NULL, `banners_likes_count` INTEGER NOT NULL, `banners_dislikes_count` INTEGER NOT NULL, `questions_likes_count` INTEGER NOT NULL, `questions_dislikes_count` INTEGER NOT NULL, `comments_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // comment_id and replied_to_user_id are nullable; comment_type_id is TEXT despite the _id
        // suffix.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_comments` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `nick_name` TEXT, `comment_id` INTEGER, `text` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `file_path` TEXT, `likes_count` INTEGER NOT NULL, `dislikes_count` INTEGER NOT NULL, `is_liked` INTEGER NOT NULL, `is_disliked` INTEGER NOT NULL, `replied_to_user_id` INTEGER, `replied_to_user_name` TEXT, `comment_type_id` TEXT NOT NULL, `comment_type_title` TEXT NOT NULL, `comment_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Key is id plus type, so the same numeric id can have one row per type string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `is_favored` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
        // Same composite key as favorite; is_liked and is_disliked are separate columns and SQLite
        // does not stop both from being set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `like_dislike` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `is_liked` INTEGER NOT NULL, `is_disliked` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
        // createdAt and updateAt are TEXT here, not INTEGER as in most tables, and may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_total_rial` (`id` INTEGER NOT NULL, `currencyId` INTEGER NOT NULL, `balance` TEXT NOT NULL, `type` TEXT NOT NULL, `createdAt` TEXT, `updateAt` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT id with key, value and lang as required TEXT; key and value are
        // backtick-quoted like every name in these statements.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_limits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `lang` TEXT NOT NULL)");
        // Key is special_order_id plus type_id_v2, so one order id can appear with several
        // type_id_v2 values; stop_price, limit_price and stop_limit_price are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `special_orders` (`special_order_id` TEXT NOT NULL, `pair_id` INTEGER NOT NULL, `is_buy` INTEGER NOT NULL, `type_id` INTEGER NOT NULL, `type_id_v2` INTEGER NOT NULL, `type_id_v2_fa` TEXT, `type_id_v2_en` TEXT, `type` TEXT NOT NULL, `type_en` TEXT NOT NULL, `amount` TEXT NOT NULL, `amount_quote` TEXT NOT NULL, `filled_amount` TEXT NOT NULL, `total_amount_quote` TEXT, `average_price` TEXT NOT NULL, `order_price` TEXT NOT NULL, `stop_price` TEXT, `limit_price` TEXT, `stop_limit_price` TEXT, `total_payment` TEXT NOT NULL, `net_received` TEXT, `commission` TEXT NOT NULL, `commission_percentage` REAL NOT NULL, `commission_currency_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `status_name` TEXT NOT NULL, `status_id` INTEGER NOT NULL, `percent` REAL NOT NULL, PRIMARY KEY(`special_order_id`, `type_id_v2`))");
        // pairs is a required TEXT column, top_pair and show_order required INTEGER; title_fa and
        // title_en may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zone` (`id` INTEGER NOT NULL, `show_order` INTEGER NOT NULL, `top_pair` INTEGER NOT NULL, `pairs` TEXT NOT NULL, `title_fa` TEXT, `title_en` TEXT, PRIMARY KEY(`id`))");
        // Two required INTEGER columns with id as key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `risk_pair_visited` (`id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column except id is nullable; created_at is TEXT while created_at_ms is INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reports` (`id` INTEGER NOT NULL, `created_at` TEXT, `created_at_ms` INTEGER, `address` TEXT, `tracking_code` TEXT, `state_id` INTEGER, `state_name_en` TEXT, `state_name_fa` TEXT, `type_id` INTEGER, PRIMARY KEY(`id`))");
        // All columns but id may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_icons` (`id` INTEGER NOT NULL, `android_path` TEXT, `fa_name` TEXT, `en_name` TEXT, `light_icon` TEXT, `dark_icon` TEXT, PRIMARY KEY(`id`))");
        // Key is currencyId with AUTOINCREMENT and id is a separate required INTEGER; inserting a
        // row without currencyId lets SQLite assign the next value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `special_currency` (`currencyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL)");
        // unixtime is the key, so at most one row per timestamp; the six figures are required
        // TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `portfolio` (`rial_equivalent` TEXT NOT NULL, `usd_equivalent` TEXT NOT NULL, `rial_profit` TEXT NOT NULL, `usd_profit` TEXT NOT NULL, `yesterday_rial` TEXT NOT NULL, `yesterday_usd` TEXT NOT NULL, `unixtime` INTEGER NOT NULL, PRIMARY KEY(`unixtime`))");
        // Camel-case table name, unlike the snake_case names elsewhere; idLoginHistory is the key
        // and every other column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `loginHistoryEntity` (`idLoginHistory` INTEGER NOT NULL, `ip` TEXT, `agent` TEXT, `status` INTEGER, `created_at_ms` INTEGER, PRIMARY KEY(`idLoginHistory`))");
        // user_token is the TEXT key and the only required column; the other six may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `jibit` (`user_iban` TEXT, `registry_status` TEXT, `fail_reason` TEXT, `destination_iban` TEXT, `destination_deposit_number` TEXT, `pay_id` TEXT, `user_token` TEXT NOT NULL, PRIMARY KEY(`user_token`))");
        // Four required INTEGER columns follow the two required titles.
        db.execSQL("CREATE TABLE IF NOT EXISTS `level_accesses` (`id` INTEGER NOT NULL, `title_fa` TEXT NOT NULL, `title_en` TEXT NOT NULL, `cryptoDeposit` INTEGER NOT NULL, `cryptoWithdraw` INTEGER NOT NULL, `rialDeposit` INTEGER NOT NULL, `rialWithdraw` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, created alongside the app tables; it is not in dropAllTables,
        // clearAllTables or the tracker list, so its row survives those operations.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row for the fixed id, overwriting it if createAllTables runs
        // again instead of failing on the key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9420eb5bbd5bc96f7201dde7e3e19f2')");
      }

      // Used when Room falls back to destructive migration: every app table is removed and
      // createAllTables rebuilds them empty, so all stored rows are lost.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase db) {
        // Each DROP uses IF EXISTS, so a file missing some of these tables does not fail here;
        // indices go away with their tables.
        db.execSQL("DROP TABLE IF EXISTS `currency`");
        db.execSQL("DROP TABLE IF EXISTS `pair`");
        db.execSQL("DROP TABLE IF EXISTS `pair_risk_notification`");
        db.execSQL("DROP TABLE IF EXISTS `gift_card_currencies`");
        db.execSQL("DROP TABLE IF EXISTS `gift_card`");
        db.execSQL("DROP TABLE IF EXISTS `wallet_item`");
        db.execSQL("DROP TABLE IF EXISTS `wallet_available`");
        db.execSQL("DROP TABLE IF EXISTS `wallet_in_order`");
        db.execSQL("DROP TABLE IF EXISTS `withdraw_item`");
        db.execSQL("DROP TABLE IF EXISTS `withdrawal_fee`");
        db.execSQL("DROP TABLE IF EXISTS `deposit_item`");
        db.execSQL("DROP TABLE IF EXISTS `transaction_item`");
        db.execSQL("DROP TABLE IF EXISTS `my_order`");
        db.execSQL("DROP TABLE IF EXISTS `bank_card`");
        db.execSQL("DROP TABLE IF EXISTS `notification`");
        db.execSQL("DROP TABLE IF EXISTS `user_alerts`");
        db.execSQL("DROP TABLE IF EXISTS `ticket`");
        db.execSQL("DROP TABLE IF EXISTS `ticket_message`");
        db.execSQL("DROP TABLE IF EXISTS `fav_address`");
        db.execSQL("DROP TABLE IF EXISTS `withdraw_address`");
        db.execSQL("DROP TABLE IF EXISTS `referral_item`");
        db.execSQL("DROP TABLE IF EXISTS `income_history`");
        db.execSQL("DROP TABLE IF EXISTS `invite_links`");
        db.execSQL("DROP TABLE IF EXISTS `status`");
        db.execSQL("DROP TABLE IF EXISTS `network`");
        db.execSQL("DROP TABLE IF EXISTS `network_tips`");
        db.execSQL("DROP TABLE IF EXISTS `address`");
        db.execSQL("DROP TABLE IF EXISTS `trade_fees`");
        db.execSQL("DROP TABLE IF EXISTS `campaign`");
        db.execSQL("DROP TABLE IF EXISTS `fav_pair`");
        db.execSQL("DROP TABLE IF EXISTS `melnodex_chart_available_chart`");
        db.execSQL("DROP TABLE IF EXISTS `kyc_rules`");
        db.execSQL("DROP TABLE IF EXISTS `order_book`");
        db.execSQL("DROP TABLE IF EXISTS `order_book_trade`");
        db.execSQL("DROP TABLE IF EXISTS `price_alert`");
        db.execSQL("DROP TABLE IF EXISTS `pairs_local_alert`");
        db.execSQL("DROP TABLE IF EXISTS `faq_categories`");
        db.execSQL("DROP TABLE IF EXISTS `question_and_answer`");
        db.execSQL("DROP TABLE IF EXISTS `deep_link`");
        db.execSQL("DROP TABLE IF EXISTS `news_category`");
        db.execSQL("DROP TABLE IF EXISTS `news_short_part`");
        db.execSQL("DROP TABLE IF EXISTS `news_detail`");
        db.execSQL("DROP TABLE IF EXISTS `pair_news`");
        db.execSQL("DROP TABLE IF EXISTS `slider_news`");
        db.execSQL("DROP TABLE IF EXISTS `global_currency_list_part`");
        db.execSQL("DROP TABLE IF EXISTS `global_currency_detail_part`");
        db.execSQL("DROP TABLE IF EXISTS `global_currency_change_percent`");
        db.execSQL("DROP TABLE IF EXISTS `global_currency_ohlc`");
        db.execSQL("DROP TABLE IF EXISTS `comments`");
        db.execSQL("DROP TABLE IF EXISTS `currency_search_history`");
        db.execSQL("DROP TABLE IF EXISTS `pair_search_history`");
        db.execSQL("DROP TABLE IF EXISTS `currency_related_pairs`");
        db.execSQL("DROP TABLE IF EXISTS `user_info`");
        db.execSQL("DROP TABLE IF EXISTS `user_info_comments`");
        db.execSQL("DROP TABLE IF EXISTS `favorite`");
        db.execSQL("DROP TABLE IF EXISTS `like_dislike`");
        db.execSQL("DROP TABLE IF EXISTS `user_total_rial`");
        db.execSQL("DROP TABLE IF EXISTS `user_limits`");
        db.execSQL("DROP TABLE IF EXISTS `special_orders`");
        db.execSQL("DROP TABLE IF EXISTS `zone`");
        db.execSQL("DROP TABLE IF EXISTS `risk_pair_visited`");
        db.execSQL("DROP TABLE IF EXISTS `reports`");
        db.execSQL("DROP TABLE IF EXISTS `home_icons`");
        db.execSQL("DROP TABLE IF EXISTS `special_currency`");
        db.execSQL("DROP TABLE IF EXISTS `portfolio`");
        db.execSQL("DROP TABLE IF EXISTS `loginHistoryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `jibit`");
        db.execSQL("DROP TABLE IF EXISTS `level_accesses`");
        // After the tables are gone each registered callback hears onDestructiveMigration on the
        // same connection; mCallbacks may be null when the builder added none, hence the check.
        if (mCallbacks != null) {
          // The size is read once before the loop and each callback is reached by index.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase db) {
        // Runs on a new file after createAllTables; it only forwards to registered callbacks,
        // which see tables that exist but hold no rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection in mDatabase, the RoomDatabase field the rest of the library
        // works through, before anything else in this method.
        mDatabase = db;
        // SQLite leaves foreign-key enforcement off on each new connection; turning it on makes
        // ticket_message's CASCADE clauses and parentId check act. Without it, deleting a ticket
        // would leave its messages behind.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before the callbacks below run.
        internalInitInvalidationTracker(db);
        // Callbacks receive onOpen last, after foreign keys and tracking are in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Compares the file with the shapes this code expects, table by table in the createAllTables
      // order, and reports the first difference; RoomOpenHelper calls it after migrations and
      // refuses to open a file that fails.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every table is checked the same way: build the expected TableInfo from literal columns,
        // foreign keys and indices, read the real one, compare. In each Column the third argument
        // is NOT NULL, the fourth is the position in the primary key counting from 1 with 0
        // meaning not in the key, and null is the expected default; the map capacity only sizes
        // the HashMap.
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(11);
        // id is NOT NULL at key position 1, matching PRIMARY KEY(`id`); a table whose key changed
        // would differ here even with identical columns.
        _columnsCurrency.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("name_fa", new TableInfo.Column("name_fa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // symbol is expected NOT NULL because its CREATE column is; changing one side without the
        // other makes this check fail.
        _columnsCurrency.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("show_precision", new TableInfo.Column("show_precision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("international_price", new TableInfo.Column("international_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("withdraw_fee", new TableInfo.Column("withdraw_fee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("rial_related_pair", new TableInfo.Column("rial_related_pair", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("crypto_box", new TableInfo.Column("crypto_box", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected for currency, so both sets are empty; an
        // extra index present in the file would make the check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrency = new TableInfo("currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        // Reads columns, foreign keys and indices of the table as it exists in the file; a missing
        // table yields no columns and the comparison fails.
        final TableInfo _existingCurrency = TableInfo.read(db, "currency");
        // The first table that differs ends the check; later tables are not examined, so a file
        // with several mismatches reports only the first in this order.
        if (!_infoCurrency.equals(_existingCurrency)) {
          // The message names the table and its entity class and prints both shapes, which
          // RoomOpenHelper puts into the exception it throws.
          return new RoomOpenHelper.ValidationResult(false, "currency(com.melnodex.data.local.entities.CurrencyEntity).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        // Sixteen entries; last24hchangePercent is the one REAL, matching its CREATE type, and
        // pricePrecision is a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPair = new HashMap<String, TableInfo.Column>(16);
        _columnsPair.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("baseId", new TableInfo.Column("baseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("quoteId", new TableInfo.Column("quoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("buy", new TableInfo.Column("buy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("sell", new TableInfo.Column("sell", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("internationalSymbol", new TableInfo.Column("internationalSymbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("pricePrecision", new TableInfo.Column("pricePrecision", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hopen", new TableInfo.Column("last24hopen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hclose", new TableInfo.Column("last24hclose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hhigh", new TableInfo.Column("last24hhigh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hlow", new TableInfo.Column("last24hlow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hbaseVolume", new TableInfo.Column("last24hbaseVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hquoteVolume", new TableInfo.Column("last24hquoteVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("last24hchangePercent", new TableInfo.Column("last24hchangePercent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("priceStep", new TableInfo.Column("priceStep", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPair.put("amountStep", new TableInfo.Column("amountStep", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPair = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPair = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPair = new TableInfo("pair", _columnsPair, _foreignKeysPair, _indicesPair);
        final TableInfo _existingPair = TableInfo.read(db, "pair");
        if (!_infoPair.equals(_existingPair)) {
          return new RoomOpenHelper.ValidationResult(false, "pair(com.melnodex.data.local.entities.PairEntity).\n"
                  + " Expected:\n" + _infoPair + "\n"
                  + " Found:\n" + _existingPair);
        }
        // pairId holds key position 1 here, so this table's key column is not named id.
        final HashMap<String, TableInfo.Column> _columnsPairRiskNotification = new HashMap<String, TableInfo.Column>(3);
        _columnsPairRiskNotification.put("pairId", new TableInfo.Column("pairId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairRiskNotification.put("isSeen", new TableInfo.Column("isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairRiskNotification.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairRiskNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairRiskNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairRiskNotification = new TableInfo("pair_risk_notification", _columnsPairRiskNotification, _foreignKeysPairRiskNotification, _indicesPairRiskNotification);
        final TableInfo _existingPairRiskNotification = TableInfo.read(db, "pair_risk_notification");
        if (!_infoPairRiskNotification.equals(_existingPairRiskNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "pair_risk_notification(com.melnodex.data.local.entities.PairRiskNotificationEntity).\n"
                  + " Expected:\n" + _infoPairRiskNotification + "\n"
                  + " Found:\n" + _existingPairRiskNotification);
        }
        // One column at key position 1; the table has nothing else to compare.
        final HashMap<String, TableInfo.Column> _columnsGiftCardCurrencies = new HashMap<String, TableInfo.Column>(1);
        _columnsGiftCardCurrencies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGiftCardCurrencies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGiftCardCurrencies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGiftCardCurrencies = new TableInfo("gift_card_currencies", _columnsGiftCardCurrencies, _foreignKeysGiftCardCurrencies, _indicesGiftCardCurrencies);
        final TableInfo _existingGiftCardCurrencies = TableInfo.read(db, "gift_card_currencies");
        if (!_infoGiftCardCurrencies.equals(_existingGiftCardCurrencies)) {
          return new RoomOpenHelper.ValidationResult(false, "gift_card_currencies(com.melnodex.data.local.entities.GiftCardCurrenciesEntity).\n"
                  + " Expected:\n" + _infoGiftCardCurrencies + "\n"
                  + " Found:\n" + _existingGiftCardCurrencies);
        }
        // id is expected as TEXT at key position 1, matching the TEXT key in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsGiftCard = new HashMap<String, TableInfo.Column>(17);
        _columnsGiftCard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("rials", new TableInfo.Column("rials", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("issue_type", new TableInfo.Column("issue_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("card_number", new TableInfo.Column("card_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("security_strategy", new TableInfo.Column("security_strategy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftCard.put("receiver_phone", new TableInfo.Column("receiver_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // entity_type_id is the last column and is required.
        _columnsGiftCard.put("entity_type_id", new TableInfo.Column("entity_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGiftCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGiftCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGiftCard = new TableInfo("gift_card", _columnsGiftCard, _foreignKeysGiftCard, _indicesGiftCard);
        final TableInfo _existingGiftCard = TableInfo.read(db, "gift_card");
        if (!_infoGiftCard.equals(_existingGiftCard)) {
          return new RoomOpenHelper.ValidationResult(false, "gift_card(com.melnodex.data.local.entities.CreateGiftCardEntity).\n"
                  + " Expected:\n" + _infoGiftCard + "\n"
                  + " Found:\n" + _existingGiftCard);
        }
        // Only currencyId is required; total, available and inOrder are marked false, the nullable
        // ones.
        final HashMap<String, TableInfo.Column> _columnsWalletItem = new HashMap<String, TableInfo.Column>(4);
        _columnsWalletItem.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletItem.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletItem.put("available", new TableInfo.Column("available", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletItem.put("inOrder", new TableInfo.Column("inOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletItem = new TableInfo("wallet_item", _columnsWalletItem, _foreignKeysWalletItem, _indicesWalletItem);
        final TableInfo _existingWalletItem = TableInfo.read(db, "wallet_item");
        if (!_infoWalletItem.equals(_existingWalletItem)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_item(com.melnodex.data.local.entities.WalletItemEntity).\n"
                  + " Expected:\n" + _infoWalletItem + "\n"
                  + " Found:\n" + _existingWalletItem);
        }
        // currencyId key plus nullable available, the same two columns as in CREATE.
        final HashMap<String, TableInfo.Column> _columnsWalletAvailable = new HashMap<String, TableInfo.Column>(2);
        _columnsWalletAvailable.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAvailable.put("available", new TableInfo.Column("available", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletAvailable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletAvailable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletAvailable = new TableInfo("wallet_available", _columnsWalletAvailable, _foreignKeysWalletAvailable, _indicesWalletAvailable);
        final TableInfo _existingWalletAvailable = TableInfo.read(db, "wallet_available");
        if (!_infoWalletAvailable.equals(_existingWalletAvailable)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_available(com.melnodex.data.local.entities.WalletItemAvailable).\n"
                  + " Expected:\n" + _infoWalletAvailable + "\n"
                  + " Found:\n" + _existingWalletAvailable);
        }
        // currencyId key plus nullable inOrder.
        final HashMap<String, TableInfo.Column> _columnsWalletInOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsWalletInOrder.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletInOrder.put("inOrder", new TableInfo.Column("inOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletInOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletInOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletInOrder = new TableInfo("wallet_in_order", _columnsWalletInOrder, _foreignKeysWalletInOrder, _indicesWalletInOrder);
        final TableInfo _existingWalletInOrder = TableInfo.read(db, "wallet_in_order");
        if (!_infoWalletInOrder.equals(_existingWalletInOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_in_order(com.melnodex.data.local.entities.WalletItemOrder).\n"
                  + " Expected:\n" + _infoWalletInOrder + "\n"
                  + " Found:\n" + _existingWalletInOrder);
        }
        // Thirteen columns; txId, tag and link are the false entries.
        final HashMap<String, TableInfo.Column> _columnsWithdrawItem = new HashMap<String, TableInfo.Column>(13);
        _columnsWithdrawItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("txId", new TableInfo.Column("txId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("canBeCanceled", new TableInfo.Column("canBeCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("isVerifiable", new TableInfo.Column("isVerifiable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("isCreated", new TableInfo.Column("isCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawItem.put("networkId", new TableInfo.Column("networkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWithdrawItem = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 and one expected Index: name, unique false, columns and sort orders must all
        // match the file's index.
        final HashSet<TableInfo.Index> _indicesWithdrawItem = new HashSet<TableInfo.Index>(1);
        // The two lists are the indexed columns and their sort orders, paired position by
        // position.
        _indicesWithdrawItem.add(new TableInfo.Index("index_withdraw_item_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoWithdrawItem = new TableInfo("withdraw_item", _columnsWithdrawItem, _foreignKeysWithdrawItem, _indicesWithdrawItem);
        final TableInfo _existingWithdrawItem = TableInfo.read(db, "withdraw_item");
        if (!_infoWithdrawItem.equals(_existingWithdrawItem)) {
          return new RoomOpenHelper.ValidationResult(false, "withdraw_item(com.melnodex.data.local.entities.WithdrawItemEntity).\n"
                  + " Expected:\n" + _infoWithdrawItem + "\n"
                  + " Found:\n" + _existingWithdrawItem);
        }
        // Two columns, both required.
        final HashMap<String, TableInfo.Column> _columnsWithdrawalFee = new HashMap<String, TableInfo.Column>(2);
        _columnsWithdrawalFee.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawalFee.put("fee", new TableInfo.Column("fee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWithdrawalFee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWithdrawalFee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWithdrawalFee = new TableInfo("withdrawal_fee", _columnsWithdrawalFee, _foreignKeysWithdrawalFee, _indicesWithdrawalFee);
        final TableInfo _existingWithdrawalFee = TableInfo.read(db, "withdrawal_fee");
        if (!_infoWithdrawalFee.equals(_existingWithdrawalFee)) {
          return new RoomOpenHelper.ValidationResult(false, "withdrawal_fee(com.melnodex.data.local.entities.WithdrawalFeeEntity).\n"
                  + " Expected:\n" + _infoWithdrawalFee + "\n"
                  + " Found:\n" + _existingWithdrawalFee);
        }
        // txId is expected NOT NULL here, matching the CREATE statement and differing from
        // withdraw_item.
        final HashMap<String, TableInfo.Column> _columnsDepositItem = new HashMap<String, TableInfo.Column>(9);
        _columnsDepositItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("txId", new TableInfo.Column("txId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("confirm", new TableInfo.Column("confirm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositItem.put("networkId", new TableInfo.Column("networkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepositItem = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index on createdAt, named after deposit_item.
        final HashSet<TableInfo.Index> _indicesDepositItem = new HashSet<TableInfo.Index>(1);
        _indicesDepositItem.add(new TableInfo.Index("index_deposit_item_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoDepositItem = new TableInfo("deposit_item", _columnsDepositItem, _foreignKeysDepositItem, _indicesDepositItem);
        final TableInfo _existingDepositItem = TableInfo.read(db, "deposit_item");
        if (!_infoDepositItem.equals(_existingDepositItem)) {
          return new RoomOpenHelper.ValidationResult(false, "deposit_item(com.melnodex.data.local.entities.DepositItemEntity).\n"
                  + " Expected:\n" + _infoDepositItem + "\n"
                  + " Found:\n" + _existingDepositItem);
        }
        // link and description are the only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsTransactionItem = new HashMap<String, TableInfo.Column>(8);
        _columnsTransactionItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("change", new TableInfo.Column("change", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("balance", new TableInfo.Column("balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionItem = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index on createdAt, non-unique and ascending.
        final HashSet<TableInfo.Index> _indicesTransactionItem = new HashSet<TableInfo.Index>(1);
        _indicesTransactionItem.add(new TableInfo.Index("index_transaction_item_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoTransactionItem = new TableInfo("transaction_item", _columnsTransactionItem, _foreignKeysTransactionItem, _indicesTransactionItem);
        final TableInfo _existingTransactionItem = TableInfo.read(db, "transaction_item");
        if (!_infoTransactionItem.equals(_existingTransactionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_item(com.melnodex.data.local.entities.TransactionItemEntity).\n"
                  + " Expected:\n" + _infoTransactionItem + "\n"
                  + " Found:\n" + _existingTransactionItem);
        }
        // Seventeen entries; only totalAmount is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsMyOrder = new HashMap<String, TableInfo.Column>(17);
        _columnsMyOrder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("pairId", new TableInfo.Column("pairId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("isBuy", new TableInfo.Column("isBuy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("filledAmount", new TableInfo.Column("filledAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("donePercentage", new TableInfo.Column("donePercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("averagePrice", new TableInfo.Column("averagePrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("orderPrice", new TableInfo.Column("orderPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("totalPayment", new TableInfo.Column("totalPayment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("netReceived", new TableInfo.Column("netReceived", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("commission", new TableInfo.Column("commission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("commissionPercentage", new TableInfo.Column("commissionPercentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("commissionCurrencyId", new TableInfo.Column("commissionCurrencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyOrder.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyOrder = new TableInfo("my_order", _columnsMyOrder, _foreignKeysMyOrder, _indicesMyOrder);
        final TableInfo _existingMyOrder = TableInfo.read(db, "my_order");
        if (!_infoMyOrder.equals(_existingMyOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "my_order(com.melnodex.data.local.entities.MyOrderItemEntity).\n"
                  + " Expected:\n" + _infoMyOrder + "\n"
                  + " Found:\n" + _existingMyOrder);
        }
        // bankName, sheba, cardNumber, shebaStatus and type are expected nullable; the rest are
        // required.
        final HashMap<String, TableInfo.Column> _columnsBankCard = new HashMap<String, TableInfo.Column>(9);
        _columnsBankCard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("bankName", new TableInfo.Column("bankName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("sheba", new TableInfo.Column("sheba", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("cardStatus", new TableInfo.Column("cardStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("shebaStatus", new TableInfo.Column("shebaStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBankCard.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBankCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBankCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBankCard = new TableInfo("bank_card", _columnsBankCard, _foreignKeysBankCard, _indicesBankCard);
        final TableInfo _existingBankCard = TableInfo.read(db, "bank_card");
        if (!_infoBankCard.equals(_existingBankCard)) {
          return new RoomOpenHelper.ValidationResult(false, "bank_card(com.melnodex.data.local.entities.BankCardEntity).\n"
                  + " Expected:\n" + _infoBankCard + "\n"
                  + " Found:\n" + _existingBankCard);
        }
        // Seven columns; text, plainText, title and footer are nullable.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(7);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("plainText", new TableInfo.Column("plainText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isSeen", new TableInfo.Column("isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index on notification.createdAt.
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(1);
        _indicesNotification.add(new TableInfo.Index("index_notification_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.melnodex.data.local.entities.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Fourteen entries; only id, isSeen and createdAt are required.
        final HashMap<String, TableInfo.Column> _columnsUserAlerts = new HashMap<String, TableInfo.Column>(14);
        _columnsUserAlerts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("titleFa", new TableInfo.Column("titleFa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("titleEn", new TableInfo.Column("titleEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("textFa", new TableInfo.Column("textFa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("textEn", new TableInfo.Column("textEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("plainTextFa", new TableInfo.Column("plainTextFa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("plainTextEn", new TableInfo.Column("plainTextEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("linkTitleFa", new TableInfo.Column("linkTitleFa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("linkTitleEn", new TableInfo.Column("linkTitleEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("androidLink", new TableInfo.Column("androidLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("isSeen", new TableInfo.Column("isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("detailFa", new TableInfo.Column("detailFa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlerts.put("detailEn", new TableInfo.Column("detailEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAlerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAlerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAlerts = new TableInfo("user_alerts", _columnsUserAlerts, _foreignKeysUserAlerts, _indicesUserAlerts);
        final TableInfo _existingUserAlerts = TableInfo.read(db, "user_alerts");
        if (!_infoUserAlerts.equals(_existingUserAlerts)) {
          return new RoomOpenHelper.ValidationResult(false, "user_alerts(com.melnodex.data.local.entities.UserAlertsEntity).\n"
                  + " Expected:\n" + _infoUserAlerts + "\n"
                  + " Found:\n" + _existingUserAlerts);
        }
        // All nine ticket columns are required.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(9);
        _columnsTicket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("fromAdmin", new TableInfo.Column("fromAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("adminSeen", new TableInfo.Column("adminSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("userSeen", new TableInfo.Column("userSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicket = new TableInfo("ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final TableInfo _existingTicket = TableInfo.read(db, "ticket");
        if (!_infoTicket.equals(_existingTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket(com.melnodex.data.local.entities.TicketEntity).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // All five message columns are required, including parentId.
        final HashMap<String, TableInfo.Column> _columnsTicketMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsTicketMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketMessage.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketMessage.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketMessage.put("fromAdmin", new TableInfo.Column("fromAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected foreign key: referenced table ticket, then the ON DELETE and ON UPDATE actions,
        // then the child and parent columns; both actions are CASCADE, matching the CREATE clause.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTicketMessage.add(new TableInfo.ForeignKey("ticket", "CASCADE", "CASCADE", Arrays.asList("parentId"), Arrays.asList("id")));
        // Two indices, compared as a set, so the order they are added in does not matter.
        final HashSet<TableInfo.Index> _indicesTicketMessage = new HashSet<TableInfo.Index>(2);
        _indicesTicketMessage.add(new TableInfo.Index("index_ticket_message_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        _indicesTicketMessage.add(new TableInfo.Index("index_ticket_message_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoTicketMessage = new TableInfo("ticket_message", _columnsTicketMessage, _foreignKeysTicketMessage, _indicesTicketMessage);
        final TableInfo _existingTicketMessage = TableInfo.read(db, "ticket_message");
        if (!_infoTicketMessage.equals(_existingTicketMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket_message(com.melnodex.data.local.entities.TicketMessageItemEntity).\n"
                  + " Expected:\n" + _infoTicketMessage + "\n"
                  + " Found:\n" + _existingTicketMessage);
        }
        // id is TEXT at key position 1; tag is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsFavAddress = new HashMap<String, TableInfo.Column>(6);
        _columnsFavAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAddress.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAddress.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAddress.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAddress.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavAddress.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavAddress = new TableInfo("fav_address", _columnsFavAddress, _foreignKeysFavAddress, _indicesFavAddress);
        final TableInfo _existingFavAddress = TableInfo.read(db, "fav_address");
        if (!_infoFavAddress.equals(_existingFavAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "fav_address(com.melnodex.data.local.entities.FavAddressEntity).\n"
                  + " Expected:\n" + _infoFavAddress + "\n"
                  + " Found:\n" + _existingFavAddress);
        }
        // currencyId and networkId are marked false, the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsWithdrawAddress = new HashMap<String, TableInfo.Column>(5);
        _columnsWithdrawAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawAddress.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawAddress.put("networkId", new TableInfo.Column("networkId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawAddress.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWithdrawAddress.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWithdrawAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWithdrawAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWithdrawAddress = new TableInfo("withdraw_address", _columnsWithdrawAddress, _foreignKeysWithdrawAddress, _indicesWithdrawAddress);
        final TableInfo _existingWithdrawAddress = TableInfo.read(db, "withdraw_address");
        if (!_infoWithdrawAddress.equals(_existingWithdrawAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "withdraw_address(com.melnodex.data.local.entities.WithdrawAddressEntity).\n"
                  + " Expected:\n" + _infoWithdrawAddress + "\n"
                  + " Found:\n" + _existingWithdrawAddress);
        }
        // currencyId key and required income.
        final HashMap<String, TableInfo.Column> _columnsReferralItem = new HashMap<String, TableInfo.Column>(2);
        _columnsReferralItem.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReferralItem.put("income", new TableInfo.Column("income", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReferralItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReferralItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReferralItem = new TableInfo("referral_item", _columnsReferralItem, _foreignKeysReferralItem, _indicesReferralItem);
        final TableInfo _existingReferralItem = TableInfo.read(db, "referral_item");
        if (!_infoReferralItem.equals(_existingReferralItem)) {
          return new RoomOpenHelper.ValidationResult(false, "referral_item(com.melnodex.data.local.entities.ReferralItemEntity).\n"
                  + " Expected:\n" + _infoReferralItem + "\n"
                  + " Found:\n" + _existingReferralItem);
        }
        // Snake_case names created_at and currency_id must match the CREATE spelling exactly.
        final HashMap<String, TableInfo.Column> _columnsIncomeHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsIncomeHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomeHistory.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomeHistory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncomeHistory.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncomeHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIncomeHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIncomeHistory = new TableInfo("income_history", _columnsIncomeHistory, _foreignKeysIncomeHistory, _indicesIncomeHistory);
        final TableInfo _existingIncomeHistory = TableInfo.read(db, "income_history");
        if (!_infoIncomeHistory.equals(_existingIncomeHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "income_history(com.melnodex.data.local.entities.IncomeHistoryEntity).\n"
                  + " Expected:\n" + _infoIncomeHistory + "\n"
                  + " Found:\n" + _existingIncomeHistory);
        }
        // description is the only false entry among nine.
        final HashMap<String, TableInfo.Column> _columnsInviteLinks = new HashMap<String, TableInfo.Column>(9);
        _columnsInviteLinks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("ref_code", new TableInfo.Column("ref_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("my_bonus_amount", new TableInfo.Column("my_bonus_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("guest_bonus_amount", new TableInfo.Column("guest_bonus_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("invite_code", new TableInfo.Column("invite_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("friends_count", new TableInfo.Column("friends_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteLinks.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInviteLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInviteLinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInviteLinks = new TableInfo("invite_links", _columnsInviteLinks, _foreignKeysInviteLinks, _indicesInviteLinks);
        final TableInfo _existingInviteLinks = TableInfo.read(db, "invite_links");
        if (!_infoInviteLinks.equals(_existingInviteLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "invite_links(com.melnodex.data.local.entities.InviteLinksEntity).\n"
                  + " Expected:\n" + _infoInviteLinks + "\n"
                  + " Found:\n" + _existingInviteLinks);
        }
        // Key positions 1, 2 and 3 follow PRIMARY KEY(`id`, `lang`, `type`); reordering that
        // clause alone changes the positions the file reports and fails this check.
        final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("lang", new TableInfo.Column("lang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatus = new TableInfo("status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
        final TableInfo _existingStatus = TableInfo.read(db, "status");
        if (!_infoStatus.equals(_existingStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "status(com.melnodex.data.local.entities.StatusEntity).\n"
                  + " Expected:\n" + _infoStatus + "\n"
                  + " Found:\n" + _existingStatus);
        }
        // isDeposit and isWithdraw carry key positions 2 and 3 though they are the last columns
        // declared; position follows the PRIMARY KEY clause, not the column order.
        final HashMap<String, TableInfo.Column> _columnsNetwork = new HashMap<String, TableInfo.Column>(11);
        _columnsNetwork.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("withdrawFee", new TableInfo.Column("withdrawFee", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("withdrawMin", new TableInfo.Column("withdrawMin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("depositMin", new TableInfo.Column("depositMin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("isDepositSuspend", new TableInfo.Column("isDepositSuspend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("isWithdrawSuspend", new TableInfo.Column("isWithdrawSuspend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("isDeposit", new TableInfo.Column("isDeposit", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("isWithdraw", new TableInfo.Column("isWithdraw", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetwork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetwork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetwork = new TableInfo("network", _columnsNetwork, _foreignKeysNetwork, _indicesNetwork);
        final TableInfo _existingNetwork = TableInfo.read(db, "network");
        if (!_infoNetwork.equals(_existingNetwork)) {
          return new RoomOpenHelper.ValidationResult(false, "network(com.melnodex.data.local.entities.NetworkEntity).\n"
                  + " Expected:\n" + _infoNetwork + "\n"
                  + " Found:\n" + _existingNetwork);
        }
        // index is position 3 and isDeposit position 2, mirroring PRIMARY KEY(`networkId`,
        // `isDeposit`, `index`); the map is keyed by column name, so the order of put calls is
        // irrelevant.
        final HashMap<String, TableInfo.Column> _columnsNetworkTips = new HashMap<String, TableInfo.Column>(4);
        _columnsNetworkTips.put("networkId", new TableInfo.Column("networkId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTips.put("index", new TableInfo.Column("index", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTips.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkTips.put("isDeposit", new TableInfo.Column("isDeposit", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkTips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkTips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkTips = new TableInfo("network_tips", _columnsNetworkTips, _foreignKeysNetworkTips, _indicesNetworkTips);
        final TableInfo _existingNetworkTips = TableInfo.read(db, "network_tips");
        if (!_infoNetworkTips.equals(_existingNetworkTips)) {
          return new RoomOpenHelper.ValidationResult(false, "network_tips(com.melnodex.data.local.entities.NetworkDescriptionEntity).\n"
                  + " Expected:\n" + _infoNetworkTips + "\n"
                  + " Found:\n" + _existingNetworkTips);
        }
        // network_id holds position 1 and address position 0, so here the key is not the first
        // column.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(5);
        _columnsAddress.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("has_tag", new TableInfo.Column("has_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("network_id", new TableInfo.Column("network_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(db, "address");
        if (!_infoAddress.equals(_existingAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "address(com.melnodex.data.local.entities.AddressEntity).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // Seven required columns; maker and taker expected as REAL.
        final HashMap<String, TableInfo.Column> _columnsTradeFees = new HashMap<String, TableInfo.Column>(7);
        _columnsTradeFees.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeFees.put("less_than", new TableInfo.Column("less_than", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeFees.put("maker", new TableInfo.Column("maker", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeFees.put("taker", new TableInfo.Column("taker", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeFees.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeFees.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeFees.put("name_fa", new TableInfo.Column("name_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTradeFees = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTradeFees = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTradeFees = new TableInfo("trade_fees", _columnsTradeFees, _foreignKeysTradeFees, _indicesTradeFees);
        final TableInfo _existingTradeFees = TableInfo.read(db, "trade_fees");
        if (!_infoTradeFees.equals(_existingTradeFees)) {
          return new RoomOpenHelper.ValidationResult(false, "trade_fees(com.melnodex.data.local.entities.TradeFeesEntity).\n"
                  + " Expected:\n" + _infoTradeFees + "\n"
                  + " Found:\n" + _existingTradeFees);
        }
        // AUTOINCREMENT is not part of these expectations; id is simply NOT NULL at key position
        // 1, the same as a plain integer key.
        final HashMap<String, TableInfo.Column> _columnsCampaign = new HashMap<String, TableInfo.Column>(10);
        _columnsCampaign.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("enable", new TableInfo.Column("enable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("is_new_campaign", new TableInfo.Column("is_new_campaign", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("confirm_fa_title", new TableInfo.Column("confirm_fa_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("confirm_en_title", new TableInfo.Column("confirm_en_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("items_title", new TableInfo.Column("items_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("items_description", new TableInfo.Column("items_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("items_image", new TableInfo.Column("items_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaign.put("items_link", new TableInfo.Column("items_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCampaign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCampaign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCampaign = new TableInfo("campaign", _columnsCampaign, _foreignKeysCampaign, _indicesCampaign);
        final TableInfo _existingCampaign = TableInfo.read(db, "campaign");
        if (!_infoCampaign.equals(_existingCampaign)) {
          return new RoomOpenHelper.ValidationResult(false, "campaign(com.melnodex.data.local.entities.CampaignEntity).\n"
                  + " Expected:\n" + _infoCampaign + "\n"
                  + " Found:\n" + _existingCampaign);
        }
        // TEXT id at key position 1, pair_id and is_private required.
        final HashMap<String, TableInfo.Column> _columnsFavPair = new HashMap<String, TableInfo.Column>(3);
        _columnsFavPair.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavPair.put("pair_id", new TableInfo.Column("pair_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavPair.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavPair = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavPair = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavPair = new TableInfo("fav_pair", _columnsFavPair, _foreignKeysFavPair, _indicesFavPair);
        final TableInfo _existingFavPair = TableInfo.read(db, "fav_pair");
        if (!_infoFavPair.equals(_existingFavPair)) {
          return new RoomOpenHelper.ValidationResult(false, "fav_pair(com.melnodex.data.local.entities.FavPairsEntity).\n"
                  + " Expected:\n" + _infoFavPair + "\n"
                  + " Found:\n" + _existingFavPair);
        }
        // Two required columns, id the key.
        final HashMap<String, TableInfo.Column> _columnsMelnodexChartAvailableChart = new HashMap<String, TableInfo.Column>(2);
        _columnsMelnodexChartAvailableChart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMelnodexChartAvailableChart.put("pair_id", new TableInfo.Column("pair_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMelnodexChartAvailableChart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMelnodexChartAvailableChart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMelnodexChartAvailableChart = new TableInfo("melnodex_chart_available_chart", _columnsMelnodexChartAvailableChart, _foreignKeysMelnodexChartAvailableChart, _indicesMelnodexChartAvailableChart);
        final TableInfo _existingMelnodexChartAvailableChart = TableInfo.read(db, "melnodex_chart_available_chart");
        if (!_infoMelnodexChartAvailableChart.equals(_existingMelnodexChartAvailableChart)) {
          return new RoomOpenHelper.ValidationResult(false, "melnodex_chart_available_chart(com.melnodex.data.local.entities.MelnodexChartPairsEntity).\n"
                  + " Expected:\n" + _infoMelnodexChartAvailableChart + "\n"
                  + " Found:\n" + _existingMelnodexChartAvailableChart);
        }
        // id, fa and en, all required.
        final HashMap<String, TableInfo.Column> _columnsKycRules = new HashMap<String, TableInfo.Column>(3);
        _columnsKycRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKycRules.put("fa", new TableInfo.Column("fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKycRules.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKycRules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKycRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKycRules = new TableInfo("kyc_rules", _columnsKycRules, _foreignKeysKycRules, _indicesKycRules);
        final TableInfo _existingKycRules = TableInfo.read(db, "kyc_rules");
        if (!_infoKycRules.equals(_existingKycRules)) {
          return new RoomOpenHelper.ValidationResult(false, "kyc_rules(com.melnodex.data.local.entities.KycRulesEntity).\n"
                  + " Expected:\n" + _infoKycRules + "\n"
                  + " Found:\n" + _existingKycRules);
        }
        // Eight required columns; fillPercent expected as REAL.
        final HashMap<String, TableInfo.Column> _columnsOrderBook = new HashMap<String, TableInfo.Column>(8);
        _columnsOrderBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("pairId", new TableInfo.Column("pairId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("total", new TableInfo.Column("total", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("isMine", new TableInfo.Column("isMine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("fillPercent", new TableInfo.Column("fillPercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBook.put("isBuy", new TableInfo.Column("isBuy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderBook = new TableInfo("order_book", _columnsOrderBook, _foreignKeysOrderBook, _indicesOrderBook);
        final TableInfo _existingOrderBook = TableInfo.read(db, "order_book");
        if (!_infoOrderBook.equals(_existingOrderBook)) {
          return new RoomOpenHelper.ValidationResult(false, "order_book(com.melnodex.data.local.entities.OrderBookEntity).\n"
                  + " Expected:\n" + _infoOrderBook + "\n"
                  + " Found:\n" + _existingOrderBook);
        }
        // TEXT id key and five required columns.
        final HashMap<String, TableInfo.Column> _columnsOrderBookTrade = new HashMap<String, TableInfo.Column>(6);
        _columnsOrderBookTrade.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBookTrade.put("pairId", new TableInfo.Column("pairId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBookTrade.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBookTrade.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBookTrade.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderBookTrade.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderBookTrade = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderBookTrade = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderBookTrade = new TableInfo("order_book_trade", _columnsOrderBookTrade, _foreignKeysOrderBookTrade, _indicesOrderBookTrade);
        final TableInfo _existingOrderBookTrade = TableInfo.read(db, "order_book_trade");
        if (!_infoOrderBookTrade.equals(_existingOrderBookTrade)) {
          return new RoomOpenHelper.ValidationResult(false, "order_book_trade(com.melnodex.data.local.entities.OrderBookTradeEntity).\n"
                  + " Expected:\n" + _infoOrderBookTrade + "\n"
                  + " Found:\n" + _existingOrderBookTrade);
        }
        // Five required columns.
        final HashMap<String, TableInfo.Column> _columnsPriceAlert = new HashMap<String, TableInfo.Column>(5);
        _columnsPriceAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlert.put("pair_id", new TableInfo.Column("pair_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlert.put("base_id", new TableInfo.Column("base_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlert.put("quote_id", new TableInfo.Column("quote_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPriceAlert.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPriceAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPriceAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPriceAlert = new TableInfo("price_alert", _columnsPriceAlert, _foreignKeysPriceAlert, _indicesPriceAlert);
        final TableInfo _existingPriceAlert = TableInfo.read(db, "price_alert");
        if (!_infoPriceAlert.equals(_existingPriceAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "price_alert(com.melnodex.data.local.entities.PriceAlertEntity).\n"
                  + " Expected:\n" + _infoPriceAlert + "\n"
                  + " Found:\n" + _existingPriceAlert);
        }
        // Three required INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsPairsLocalAlert = new HashMap<String, TableInfo.Column>(3);
        _columnsPairsLocalAlert.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairsLocalAlert.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairsLocalAlert.put("retry", new TableInfo.Column("retry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairsLocalAlert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairsLocalAlert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairsLocalAlert = new TableInfo("pairs_local_alert", _columnsPairsLocalAlert, _foreignKeysPairsLocalAlert, _indicesPairsLocalAlert);
        final TableInfo _existingPairsLocalAlert = TableInfo.read(db, "pairs_local_alert");
        if (!_infoPairsLocalAlert.equals(_existingPairsLocalAlert)) {
          return new RoomOpenHelper.ValidationResult(false, "pairs_local_alert(com.melnodex.data.local.entities.PairsLocalAlertEntity).\n"
                  + " Expected:\n" + _infoPairsLocalAlert + "\n"
                  + " Found:\n" + _existingPairsLocalAlert);
        }
        // parent_id is the only false entry.
        final HashMap<String, TableInfo.Column> _columnsFaqCategories = new HashMap<String, TableInfo.Column>(6);
        _columnsFaqCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqCategories.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqCategories.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqCategories.put("has_subset", new TableInfo.Column("has_subset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqCategories.put("name_fa", new TableInfo.Column("name_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqCategories.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaqCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqCategories = new TableInfo("faq_categories", _columnsFaqCategories, _foreignKeysFaqCategories, _indicesFaqCategories);
        final TableInfo _existingFaqCategories = TableInfo.read(db, "faq_categories");
        if (!_infoFaqCategories.equals(_existingFaqCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "faq_categories(com.melnodex.data.local.entities.FaqCategoryEntity).\n"
                  + " Expected:\n" + _infoFaqCategories + "\n"
                  + " Found:\n" + _existingFaqCategories);
        }
        // Eighteen entries; image, video and external_video are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsQuestionAndAnswer = new HashMap<String, TableInfo.Column>(18);
        _columnsQuestionAndAnswer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("faq_category_id", new TableInfo.Column("faq_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("show_order", new TableInfo.Column("show_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("is_repetitive", new TableInfo.Column("is_repetitive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("external_video", new TableInfo.Column("external_video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("dislikes_count", new TableInfo.Column("dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("question_fa", new TableInfo.Column("question_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("question_en", new TableInfo.Column("question_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("short_answer_fa", new TableInfo.Column("short_answer_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("short_answer_en", new TableInfo.Column("short_answer_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("complete_answer_fa", new TableInfo.Column("complete_answer_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("complete_answer_en", new TableInfo.Column("complete_answer_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("plain_answer_fa", new TableInfo.Column("plain_answer_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionAndAnswer.put("plain_answer_en", new TableInfo.Column("plain_answer_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionAndAnswer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionAndAnswer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionAndAnswer = new TableInfo("question_and_answer", _columnsQuestionAndAnswer, _foreignKeysQuestionAndAnswer, _indicesQuestionAndAnswer);
        final TableInfo _existingQuestionAndAnswer = TableInfo.read(db, "question_and_answer");
        if (!_infoQuestionAndAnswer.equals(_existingQuestionAndAnswer)) {
          return new RoomOpenHelper.ValidationResult(false, "question_and_answer(com.melnodex.data.local.entities.QuestionAnswerEntity).\n"
                  + " Expected:\n" + _infoQuestionAndAnswer + "\n"
                  + " Found:\n" + _existingQuestionAndAnswer);
        }
        // All six columns required, parent_id included.
        final HashMap<String, TableInfo.Column> _columnsDeepLink = new HashMap<String, TableInfo.Column>(6);
        _columnsDeepLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepLink.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepLink.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepLink.put("deeplinkable_type", new TableInfo.Column("deeplinkable_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepLink.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeepLink.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeepLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeepLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeepLink = new TableInfo("deep_link", _columnsDeepLink, _foreignKeysDeepLink, _indicesDeepLink);
        final TableInfo _existingDeepLink = TableInfo.read(db, "deep_link");
        if (!_infoDeepLink.equals(_existingDeepLink)) {
          return new RoomOpenHelper.ValidationResult(false, "deep_link(com.melnodex.data.local.entities.DeepLinkEntity).\n"
                  + " Expected:\n" + _infoDeepLink + "\n"
                  + " Found:\n" + _existingDeepLink);
        }
        // Three required columns.
        final HashMap<String, TableInfo.Column> _columnsNewsCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsNewsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCategory.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCategory.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCategory = new TableInfo("news_category", _columnsNewsCategory, _foreignKeysNewsCategory, _indicesNewsCategory);
        final TableInfo _existingNewsCategory = TableInfo.read(db, "news_category");
        if (!_infoNewsCategory.equals(_existingNewsCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "news_category(com.melnodex.data.local.entities.NewsCategoryEntity).\n"
                  + " Expected:\n" + _infoNewsCategory + "\n"
                  + " Found:\n" + _existingNewsCategory);
        }
        // All eleven columns required.
        final HashMap<String, TableInfo.Column> _columnsNewsShortPart = new HashMap<String, TableInfo.Column>(11);
        _columnsNewsShortPart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("dislikes_count", new TableInfo.Column("dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsShortPart.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsShortPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsShortPart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsShortPart = new TableInfo("news_short_part", _columnsNewsShortPart, _foreignKeysNewsShortPart, _indicesNewsShortPart);
        final TableInfo _existingNewsShortPart = TableInfo.read(db, "news_short_part");
        if (!_infoNewsShortPart.equals(_existingNewsShortPart)) {
          return new RoomOpenHelper.ValidationResult(false, "news_short_part(com.melnodex.data.local.entities.NewsShortEntity).\n"
                  + " Expected:\n" + _infoNewsShortPart + "\n"
                  + " Found:\n" + _existingNewsShortPart);
        }
        // Three required columns.
        final HashMap<String, TableInfo.Column> _columnsNewsDetail = new HashMap<String, TableInfo.Column>(3);
        _columnsNewsDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsDetail.put("description_fa", new TableInfo.Column("description_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsDetail.put("description_en", new TableInfo.Column("description_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsDetail = new TableInfo("news_detail", _columnsNewsDetail, _foreignKeysNewsDetail, _indicesNewsDetail);
        final TableInfo _existingNewsDetail = TableInfo.read(db, "news_detail");
        if (!_infoNewsDetail.equals(_existingNewsDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "news_detail(com.melnodex.data.local.entities.NewsDetailEntity).\n"
                  + " Expected:\n" + _infoNewsDetail + "\n"
                  + " Found:\n" + _existingNewsDetail);
        }
        // Eight required columns.
        final HashMap<String, TableInfo.Column> _columnsPairNews = new HashMap<String, TableInfo.Column>(8);
        _columnsPairNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("global_currency_id", new TableInfo.Column("global_currency_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairNews.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairNews = new TableInfo("pair_news", _columnsPairNews, _foreignKeysPairNews, _indicesPairNews);
        final TableInfo _existingPairNews = TableInfo.read(db, "pair_news");
        if (!_infoPairNews.equals(_existingPairNews)) {
          return new RoomOpenHelper.ValidationResult(false, "pair_news(com.melnodex.data.local.entities.PairNewsEntity).\n"
                  + " Expected:\n" + _infoPairNews + "\n"
                  + " Found:\n" + _existingPairNews);
        }
        // is_slider is key position 2, so the expected key is (id, is_slider); android_link is the
        // only false entry.
        final HashMap<String, TableInfo.Column> _columnsSliderNews = new HashMap<String, TableInfo.Column>(8);
        _columnsSliderNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("android_link", new TableInfo.Column("android_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("is_slider", new TableInfo.Column("is_slider", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderNews.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSliderNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSliderNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSliderNews = new TableInfo("slider_news", _columnsSliderNews, _foreignKeysSliderNews, _indicesSliderNews);
        final TableInfo _existingSliderNews = TableInfo.read(db, "slider_news");
        if (!_infoSliderNews.equals(_existingSliderNews)) {
          return new RoomOpenHelper.ValidationResult(false, "slider_news(com.melnodex.data.local.entities.SliderNewsEntity).\n"
                  + " Expected:\n" + _infoSliderNews + "\n"
                  + " Found:\n" + _existingSliderNews);
        }
        // Twenty-five entries; rank, pair_id and currency_id are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsGlobalCurrencyListPart = new HashMap<String, TableInfo.Column>(25);
        _columnsGlobalCurrencyListPart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("rank", new TableInfo.Column("rank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("btc_price", new TableInfo.Column("btc_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("pair_id", new TableInfo.Column("pair_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("usd_price", new TableInfo.Column("usd_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("en_name", new TableInfo.Column("en_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("fa_name", new TableInfo.Column("fa_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("daily_trading_volume", new TableInfo.Column("daily_trading_volume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("daily_trading_volume_value", new TableInfo.Column("daily_trading_volume_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("daily_change_percent", new TableInfo.Column("daily_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("weekly_change_percent", new TableInfo.Column("weekly_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("monthly_change_percent", new TableInfo.Column("monthly_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("yearly_change_percent", new TableInfo.Column("yearly_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("circulation_supply", new TableInfo.Column("circulation_supply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("circulation_supply_value", new TableInfo.Column("circulation_supply_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("total_supply", new TableInfo.Column("total_supply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("market_cap", new TableInfo.Column("market_cap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("market_cap_value", new TableInfo.Column("market_cap_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("dislikes_count", new TableInfo.Column("dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyListPart.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalCurrencyListPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalCurrencyListPart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalCurrencyListPart = new TableInfo("global_currency_list_part", _columnsGlobalCurrencyListPart, _foreignKeysGlobalCurrencyListPart, _indicesGlobalCurrencyListPart);
        final TableInfo _existingGlobalCurrencyListPart = TableInfo.read(db, "global_currency_list_part");
        if (!_infoGlobalCurrencyListPart.equals(_existingGlobalCurrencyListPart)) {
          return new RoomOpenHelper.ValidationResult(false, "global_currency_list_part(com.melnodex.data.local.entities.GlobalCurrencyShortEntity).\n"
                  + " Expected:\n" + _infoGlobalCurrencyListPart + "\n"
                  + " Found:\n" + _existingGlobalCurrencyListPart);
        }
        // 18 entries; most are marked false because the detail figures are optional.
        final HashMap<String, TableInfo.Column> _columnsGlobalCurrencyDetailPart = new HashMap<String, TableInfo.Column>(18);
        _columnsGlobalCurrencyDetailPart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("market_dominance", new TableInfo.Column("market_dominance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("total_volume", new TableInfo.Column("total_volume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("web_view_url", new TableInfo.Column("web_view_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("pair_id", new TableInfo.Column("pair_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("description_fa", new TableInfo.Column("description_fa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("description_en", new TableInfo.Column("description_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_open", new TableInfo.Column("melnodex_open", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_close", new TableInfo.Column("melnodex_close", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_buy", new TableInfo.Column("melnodex_buy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_sell", new TableInfo.Column("melnodex_sell", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_high", new TableInfo.Column("melnodex_high", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_low", new TableInfo.Column("melnodex_low", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_quote_volume", new TableInfo.Column("melnodex_quote_volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_base_volume", new TableInfo.Column("melnodex_base_volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyDetailPart.put("melnodex_change_percent", new TableInfo.Column("melnodex_change_percent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // has_news is the last required column in this table.
        _columnsGlobalCurrencyDetailPart.put("has_news", new TableInfo.Column("has_news", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalCurrencyDetailPart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalCurrencyDetailPart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalCurrencyDetailPart = new TableInfo("global_currency_detail_part", _columnsGlobalCurrencyDetailPart, _foreignKeysGlobalCurrencyDetailPart, _indicesGlobalCurrencyDetailPart);
        final TableInfo _existingGlobalCurrencyDetailPart = TableInfo.read(db, "global_currency_detail_part");
        if (!_infoGlobalCurrencyDetailPart.equals(_existingGlobalCurrencyDetailPart)) {
          return new RoomOpenHelper.ValidationResult(false, "global_currency_detail_part(com.melnodex.data.local.entities.GlobalCurrencyDetailPartEntity).\n"
                  + " Expected:\n" + _infoGlobalCurrencyDetailPart + "\n"
                  + " Found:\n" + _existingGlobalCurrencyDetailPart);
        }
        // Five required columns; value expected as REAL.
        final HashMap<String, TableInfo.Column> _columnsGlobalCurrencyChangePercent = new HashMap<String, TableInfo.Column>(5);
        _columnsGlobalCurrencyChangePercent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyChangePercent.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyChangePercent.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyChangePercent.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyChangePercent.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalCurrencyChangePercent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalCurrencyChangePercent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalCurrencyChangePercent = new TableInfo("global_currency_change_percent", _columnsGlobalCurrencyChangePercent, _foreignKeysGlobalCurrencyChangePercent, _indicesGlobalCurrencyChangePercent);
        final TableInfo _existingGlobalCurrencyChangePercent = TableInfo.read(db, "global_currency_change_percent");
        if (!_infoGlobalCurrencyChangePercent.equals(_existingGlobalCurrencyChangePercent)) {
          return new RoomOpenHelper.ValidationResult(false, "global_currency_change_percent(com.melnodex.data.local.entities.GlobalCurrencyChangesPercentEntity).\n"
                  + " Expected:\n" + _infoGlobalCurrencyChangePercent + "\n"
                  + " Found:\n" + _existingGlobalCurrencyChangePercent);
        }
        // Ten required columns, all figures expected as TEXT.
        final HashMap<String, TableInfo.Column> _columnsGlobalCurrencyOhlc = new HashMap<String, TableInfo.Column>(10);
        _columnsGlobalCurrencyOhlc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("open", new TableInfo.Column("open", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("high", new TableInfo.Column("high", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("low", new TableInfo.Column("low", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("close", new TableInfo.Column("close", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("volume", new TableInfo.Column("volume", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("market_cap", new TableInfo.Column("market_cap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalCurrencyOhlc.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalCurrencyOhlc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalCurrencyOhlc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalCurrencyOhlc = new TableInfo("global_currency_ohlc", _columnsGlobalCurrencyOhlc, _foreignKeysGlobalCurrencyOhlc, _indicesGlobalCurrencyOhlc);
        final TableInfo _existingGlobalCurrencyOhlc = TableInfo.read(db, "global_currency_ohlc");
        if (!_infoGlobalCurrencyOhlc.equals(_existingGlobalCurrencyOhlc)) {
          return new RoomOpenHelper.ValidationResult(false, "global_currency_ohlc(com.melnodex.data.local.entities.GlobalCurrencyOhlcEntity).\n"
                  + " Expected:\n" + _infoGlobalCurrencyOhlc + "\n"
                  + " Found:\n" + _existingGlobalCurrencyOhlc);
        }
        // Twenty-one entries; root_comment_id, parent_comment_id, parent_comment_nickname,
        // nickname and image_url are nullable.
        final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(21);
        _columnsComments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("root_comment_id", new TableInfo.Column("root_comment_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("parent_comment_id", new TableInfo.Column("parent_comment_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("parent_comment_nickname", new TableInfo.Column("parent_comment_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("depth", new TableInfo.Column("depth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("replies_count", new TableInfo.Column("replies_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("root_comment_replies_count", new TableInfo.Column("root_comment_replies_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("root_comment_visible_replies_count", new TableInfo.Column("root_comment_visible_replies_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("item_type", new TableInfo.Column("item_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("dislikes_count", new TableInfo.Column("dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("user_sid", new TableInfo.Column("user_sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("visible_replies", new TableInfo.Column("visible_replies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComments = new TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments);
        final TableInfo _existingComments = TableInfo.read(db, "comments");
        if (!_infoComments.equals(_existingComments)) {
          return new RoomOpenHelper.ValidationResult(false, "comments(com.melnodex.data.local.entities.CommentEntity).\n"
                  + " Expected:\n" + _infoComments + "\n"
                  + " Found:\n" + _existingComments);
        }
        // Five required columns.
        final HashMap<String, TableInfo.Column> _columnsCurrencySearchHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsCurrencySearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencySearchHistory.put("nameEn", new TableInfo.Column("nameEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencySearchHistory.put("nameFa", new TableInfo.Column("nameFa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencySearchHistory.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencySearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencySearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencySearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencySearchHistory = new TableInfo("currency_search_history", _columnsCurrencySearchHistory, _foreignKeysCurrencySearchHistory, _indicesCurrencySearchHistory);
        final TableInfo _existingCurrencySearchHistory = TableInfo.read(db, "currency_search_history");
        if (!_infoCurrencySearchHistory.equals(_existingCurrencySearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "currency_search_history(com.melnodex.data.local.entities.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoCurrencySearchHistory + "\n"
                  + " Found:\n" + _existingCurrencySearchHistory);
        }
        // Three required columns.
        final HashMap<String, TableInfo.Column> _columnsPairSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsPairSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairSearchHistory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairSearchHistory = new TableInfo("pair_search_history", _columnsPairSearchHistory, _foreignKeysPairSearchHistory, _indicesPairSearchHistory);
        final TableInfo _existingPairSearchHistory = TableInfo.read(db, "pair_search_history");
        if (!_infoPairSearchHistory.equals(_existingPairSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "pair_search_history(com.melnodex.data.local.entities.PairIdSearchHistoryEntity).\n"
                  + " Expected:\n" + _infoPairSearchHistory + "\n"
                  + " Found:\n" + _existingPairSearchHistory);
        }
        // id is TEXT and nullable here, with currencyId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsCurrencyRelatedPairs = new HashMap<String, TableInfo.Column>(2);
        _columnsCurrencyRelatedPairs.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyRelatedPairs.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyRelatedPairs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyRelatedPairs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyRelatedPairs = new TableInfo("currency_related_pairs", _columnsCurrencyRelatedPairs, _foreignKeysCurrencyRelatedPairs, _indicesCurrencyRelatedPairs);
        final TableInfo _existingCurrencyRelatedPairs = TableInfo.read(db, "currency_related_pairs");
        if (!_infoCurrencyRelatedPairs.equals(_existingCurrencyRelatedPairs)) {
          return new RoomOpenHelper.ValidationResult(false, "currency_related_pairs(com.melnodex.data.local.entities.RelatedPairsEntity).\n"
                  + " Expected:\n" + _infoCurrencyRelatedPairs + "\n"
                  + " Found:\n" + _existingCurrencyRelatedPairs);
        }
        // Eight required INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("global_currency_likes_count", new TableInfo.Column("global_currency_likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("global_currency_dislikes_count", new TableInfo.Column("global_currency_dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("banners_likes_count", new TableInfo.Column("banners_likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("banners_dislikes_count", new TableInfo.Column("banners_dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("questions_likes_count", new TableInfo.Column("questions_likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("questions_dislikes_count", new TableInfo.Column("questions_dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.melnodex.data.local.entities.UserInfoEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Seventeen entries; nick_name, comment_id, file_path, replied_to_user_id and
        // replied_to_user_name are nullable.
        final HashMap<String, TableInfo.Column> _columnsUserInfoComments = new HashMap<String, TableInfo.Column>(17);
        _columnsUserInfoComments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("comment_id", new TableInfo.Column("comment_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("dislikes_count", new TableInfo.Column("dislikes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("is_disliked", new TableInfo.Column("is_disliked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("replied_to_user_id", new TableInfo.Column("replied_to_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("replied_to_user_name", new TableInfo.Column("replied_to_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("comment_type_id", new TableInfo.Column("comment_type_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("comment_type_title", new TableInfo.Column("comment_type_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoComments.put("comment_type", new TableInfo.Column("comment_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoComments = new TableInfo("user_info_comments", _columnsUserInfoComments, _foreignKeysUserInfoComments, _indicesUserInfoComments);
        final TableInfo _existingUserInfoComments = TableInfo.read(db, "user_info_comments");
        if (!_infoUserInfoComments.equals(_existingUserInfoComments)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info_comments(com.melnodex.data.local.entities.UserInfoCommentsEntity).\n"
                  + " Expected:\n" + _infoUserInfoComments + "\n"
                  + " Found:\n" + _existingUserInfoComments);
        }
        // type is key position 2, completing the (id, type) key.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(3);
        _columnsFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("is_favored", new TableInfo.Column("is_favored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(db, "favorite");
        if (!_infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(com.melnodex.data.local.entities.FavoriteEntity).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Same composite key as favorite; is_liked and is_disliked are required.
        final HashMap<String, TableInfo.Column> _columnsLikeDislike = new HashMap<String, TableInfo.Column>(4);
        _columnsLikeDislike.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislike.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislike.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislike.put("is_disliked", new TableInfo.Column("is_disliked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeDislike = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeDislike = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeDislike = new TableInfo("like_dislike", _columnsLikeDislike, _foreignKeysLikeDislike, _indicesLikeDislike);
        final TableInfo _existingLikeDislike = TableInfo.read(db, "like_dislike");
        if (!_infoLikeDislike.equals(_existingLikeDislike)) {
          return new RoomOpenHelper.ValidationResult(false, "like_dislike(com.melnodex.data.local.entities.LikeDislikeEntity).\n"
                  + " Expected:\n" + _infoLikeDislike + "\n"
                  + " Found:\n" + _existingLikeDislike);
        }
        // createdAt and updateAt are expected as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsUserTotalRial = new HashMap<String, TableInfo.Column>(6);
        _columnsUserTotalRial.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTotalRial.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTotalRial.put("balance", new TableInfo.Column("balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTotalRial.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTotalRial.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTotalRial.put("updateAt", new TableInfo.Column("updateAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTotalRial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTotalRial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTotalRial = new TableInfo("user_total_rial", _columnsUserTotalRial, _foreignKeysUserTotalRial, _indicesUserTotalRial);
        final TableInfo _existingUserTotalRial = TableInfo.read(db, "user_total_rial");
        if (!_infoUserTotalRial.equals(_existingUserTotalRial)) {
          return new RoomOpenHelper.ValidationResult(false, "user_total_rial(com.melnodex.data.local.entities.UserRialEntity).\n"
                  + " Expected:\n" + _infoUserTotalRial + "\n"
                  + " Found:\n" + _existingUserTotalRial);
        }
        // AUTOINCREMENT id at key position 1 plus three required TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsUserLimits = new HashMap<String, TableInfo.Column>(4);
        _columnsUserLimits.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLimits.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLimits.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLimits.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLimits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLimits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLimits = new TableInfo("user_limits", _columnsUserLimits, _foreignKeysUserLimits, _indicesUserLimits);
        final TableInfo _existingUserLimits = TableInfo.read(db, "user_limits");
        if (!_infoUserLimits.equals(_existingUserLimits)) {
          return new RoomOpenHelper.ValidationResult(false, "user_limits(com.melnodex.data.local.entities.UserLimitEntity).\n"
                  + " Expected:\n" + _infoUserLimits + "\n"
                  + " Found:\n" + _existingUserLimits);
        }
        // Twenty-seven entries; type_id_v2 is key position 2 after special_order_id.
        final HashMap<String, TableInfo.Column> _columnsSpecialOrders = new HashMap<String, TableInfo.Column>(27);
        _columnsSpecialOrders.put("special_order_id", new TableInfo.Column("special_order_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("pair_id", new TableInfo.Column("pair_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("is_buy", new TableInfo.Column("is_buy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("type_id_v2", new TableInfo.Column("type_id_v2", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("type_id_v2_fa", new TableInfo.Column("type_id_v2_fa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("type_id_v2_en", new TableInfo.Column("type_id_v2_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("type_en", new TableInfo.Column("type_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("amount_quote", new TableInfo.Column("amount_quote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("filled_amount", new TableInfo.Column("filled_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("total_amount_quote", new TableInfo.Column("total_amount_quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("average_price", new TableInfo.Column("average_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("order_price", new TableInfo.Column("order_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("stop_price", new TableInfo.Column("stop_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("limit_price", new TableInfo.Column("limit_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("stop_limit_price", new TableInfo.Column("stop_limit_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("total_payment", new TableInfo.Column("total_payment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("net_received", new TableInfo.Column("net_received", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("commission", new TableInfo.Column("commission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("commission_percentage", new TableInfo.Column("commission_percentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("commission_currency_id", new TableInfo.Column("commission_currency_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("status_name", new TableInfo.Column("status_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("status_id", new TableInfo.Column("status_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialOrders.put("percent", new TableInfo.Column("percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialOrders = new TableInfo("special_orders", _columnsSpecialOrders, _foreignKeysSpecialOrders, _indicesSpecialOrders);
        final TableInfo _existingSpecialOrders = TableInfo.read(db, "special_orders");
        if (!_infoSpecialOrders.equals(_existingSpecialOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "special_orders(com.melnodex.data.local.entities.SpecialOrdersEntity).\n"
                  + " Expected:\n" + _infoSpecialOrders + "\n"
                  + " Found:\n" + _existingSpecialOrders);
        }
        // pairs expected as required TEXT; both titles nullable.
        final HashMap<String, TableInfo.Column> _columnsZone = new HashMap<String, TableInfo.Column>(6);
        _columnsZone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("show_order", new TableInfo.Column("show_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("top_pair", new TableInfo.Column("top_pair", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("pairs", new TableInfo.Column("pairs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("title_fa", new TableInfo.Column("title_fa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("title_en", new TableInfo.Column("title_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZone = new TableInfo("zone", _columnsZone, _foreignKeysZone, _indicesZone);
        final TableInfo _existingZone = TableInfo.read(db, "zone");
        if (!_infoZone.equals(_existingZone)) {
          return new RoomOpenHelper.ValidationResult(false, "zone(com.melnodex.data.local.entities.ZoneEntity).\n"
                  + " Expected:\n" + _infoZone + "\n"
                  + " Found:\n" + _existingZone);
        }
        // Two required columns.
        final HashMap<String, TableInfo.Column> _columnsRiskPairVisited = new HashMap<String, TableInfo.Column>(2);
        _columnsRiskPairVisited.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRiskPairVisited.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRiskPairVisited = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRiskPairVisited = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRiskPairVisited = new TableInfo("risk_pair_visited", _columnsRiskPairVisited, _foreignKeysRiskPairVisited, _indicesRiskPairVisited);
        final TableInfo _existingRiskPairVisited = TableInfo.read(db, "risk_pair_visited");
        if (!_infoRiskPairVisited.equals(_existingRiskPairVisited)) {
          return new RoomOpenHelper.ValidationResult(false, "risk_pair_visited(com.melnodex.data.local.entities.RiskPairIdVisitedEntity).\n"
                  + " Expected:\n" + _infoRiskPairVisited + "\n"
                  + " Found:\n" + _existingRiskPairVisited);
        }
        // Everything but id is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsReports = new HashMap<String, TableInfo.Column>(9);
        _columnsReports.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("created_at_ms", new TableInfo.Column("created_at_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("tracking_code", new TableInfo.Column("tracking_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("state_id", new TableInfo.Column("state_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("state_name_en", new TableInfo.Column("state_name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("state_name_fa", new TableInfo.Column("state_name_fa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReports.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReports = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReports = new TableInfo("reports", _columnsReports, _foreignKeysReports, _indicesReports);
        final TableInfo _existingReports = TableInfo.read(db, "reports");
        if (!_infoReports.equals(_existingReports)) {
          return new RoomOpenHelper.ValidationResult(false, "reports(com.melnodex.data.local.entities.ReportsEntity).\n"
                  + " Expected:\n" + _infoReports + "\n"
                  + " Found:\n" + _existingReports);
        }
        // Everything but id is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsHomeIcons = new HashMap<String, TableInfo.Column>(6);
        _columnsHomeIcons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeIcons.put("android_path", new TableInfo.Column("android_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeIcons.put("fa_name", new TableInfo.Column("fa_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeIcons.put("en_name", new TableInfo.Column("en_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeIcons.put("light_icon", new TableInfo.Column("light_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeIcons.put("dark_icon", new TableInfo.Column("dark_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeIcons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeIcons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeIcons = new TableInfo("home_icons", _columnsHomeIcons, _foreignKeysHomeIcons, _indicesHomeIcons);
        final TableInfo _existingHomeIcons = TableInfo.read(db, "home_icons");
        if (!_infoHomeIcons.equals(_existingHomeIcons)) {
          return new RoomOpenHelper.ValidationResult(false, "home_icons(com.melnodex.data.local.entities.HomeIconsEntity).\n"
                  + " Expected:\n" + _infoHomeIcons + "\n"
                  + " Found:\n" + _existingHomeIcons);
        }
        // currencyId is key position 1 and id is a plain required column.
        final HashMap<String, TableInfo.Column> _columnsSpecialCurrency = new HashMap<String, TableInfo.Column>(2);
        _columnsSpecialCurrency.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialCurrency.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialCurrency = new TableInfo("special_currency", _columnsSpecialCurrency, _foreignKeysSpecialCurrency, _indicesSpecialCurrency);
        final TableInfo _existingSpecialCurrency = TableInfo.read(db, "special_currency");
        if (!_infoSpecialCurrency.equals(_existingSpecialCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "special_currency(com.melnodex.data.local.entities.SpecialCurrencyEntity).\n"
                  + " Expected:\n" + _infoSpecialCurrency + "\n"
                  + " Found:\n" + _existingSpecialCurrency);
        }
        // unixtime is key position 1 though it is declared last.
        final HashMap<String, TableInfo.Column> _columnsPortfolio = new HashMap<String, TableInfo.Column>(7);
        _columnsPortfolio.put("rial_equivalent", new TableInfo.Column("rial_equivalent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolio.put("usd_equivalent", new TableInfo.Column("usd_equivalent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolio.put("rial_profit", new TableInfo.Column("rial_profit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolio.put("usd_profit", new TableInfo.Column("usd_profit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolio.put("yesterday_rial", new TableInfo.Column("yesterday_rial", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolio.put("yesterday_usd", new TableInfo.Column("yesterday_usd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolio.put("unixtime", new TableInfo.Column("unixtime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortfolio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortfolio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortfolio = new TableInfo("portfolio", _columnsPortfolio, _foreignKeysPortfolio, _indicesPortfolio);
        final TableInfo _existingPortfolio = TableInfo.read(db, "portfolio");
        if (!_infoPortfolio.equals(_existingPortfolio)) {
          return new RoomOpenHelper.ValidationResult(false, "portfolio(com.melnodex.data.local.entities.PortfolioEntity).\n"
                  + " Expected:\n" + _infoPortfolio + "\n"
                  + " Found:\n" + _existingPortfolio);
        }
        // idLoginHistory at key position 1; the other four nullable.
        final HashMap<String, TableInfo.Column> _columnsLoginHistoryEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsLoginHistoryEntity.put("idLoginHistory", new TableInfo.Column("idLoginHistory", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistoryEntity.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistoryEntity.put("agent", new TableInfo.Column("agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistoryEntity.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistoryEntity.put("created_at_ms", new TableInfo.Column("created_at_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginHistoryEntity = new TableInfo("loginHistoryEntity", _columnsLoginHistoryEntity, _foreignKeysLoginHistoryEntity, _indicesLoginHistoryEntity);
        final TableInfo _existingLoginHistoryEntity = TableInfo.read(db, "loginHistoryEntity");
        if (!_infoLoginHistoryEntity.equals(_existingLoginHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "loginHistoryEntity(com.melnodex.data.local.entities.LoginHistoryEntity).\n"
                  + " Expected:\n" + _infoLoginHistoryEntity + "\n"
                  + " Found:\n" + _existingLoginHistoryEntity);
        }
        // user_token is key position 1 and the only required column.
        final HashMap<String, TableInfo.Column> _columnsJibit = new HashMap<String, TableInfo.Column>(7);
        _columnsJibit.put("user_iban", new TableInfo.Column("user_iban", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJibit.put("registry_status", new TableInfo.Column("registry_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJibit.put("fail_reason", new TableInfo.Column("fail_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJibit.put("destination_iban", new TableInfo.Column("destination_iban", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJibit.put("destination_deposit_number", new TableInfo.Column("destination_deposit_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJibit.put("pay_id", new TableInfo.Column("pay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJibit.put("user_token", new TableInfo.Column("user_token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJibit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJibit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJibit = new TableInfo("jibit", _columnsJibit, _foreignKeysJibit, _indicesJibit);
        final TableInfo _existingJibit = TableInfo.read(db, "jibit");
        if (!_infoJibit.equals(_existingJibit)) {
          return new RoomOpenHelper.ValidationResult(false, "jibit(com.melnodex.data.local.entities.JibitEntity).\n"
                  + " Expected:\n" + _infoJibit + "\n"
                  + " Found:\n" + _existingJibit);
        }
        // Seven required columns.
        final HashMap<String, TableInfo.Column> _columnsLevelAccesses = new HashMap<String, TableInfo.Column>(7);
        _columnsLevelAccesses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelAccesses.put("title_fa", new TableInfo.Column("title_fa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelAccesses.put("title_en", new TableInfo.Column("title_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelAccesses.put("cryptoDeposit", new TableInfo.Column("cryptoDeposit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelAccesses.put("cryptoWithdraw", new TableInfo.Column("cryptoWithdraw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelAccesses.put("rialDeposit", new TableInfo.Column("rialDeposit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelAccesses.put("rialWithdraw", new TableInfo.Column("rialWithdraw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevelAccesses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevelAccesses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelAccesses = new TableInfo("level_accesses", _columnsLevelAccesses, _foreignKeysLevelAccesses, _indicesLevelAccesses);
        final TableInfo _existingLevelAccesses = TableInfo.read(db, "level_accesses");
        if (!_infoLevelAccesses.equals(_existingLevelAccesses)) {
          return new RoomOpenHelper.ValidationResult(false, "level_accesses(com.melnodex.data.local.entities.UserLevelPerksEntity).\n"
                  + " Expected:\n" + _infoLevelAccesses + "\n"
                  + " Found:\n" + _existingLevelAccesses);
        }
        // Reached only when all 68 tables matched; true with a null message lets RoomOpenHelper
        // carry on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations for this schema.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migrations run; this schema declares no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }
    }, "e9420eb5bbd5bc96f7201dde7e3e19f2", "ee0c83edf87014f478afaa7208508be2");
    // The builder's context and database name go into the helper configuration; a null name gives
    // an in-memory database that is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so a builder-supplied factory replaces the
    // default SQLite implementation while still receiving this callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // Returned to RoomDatabase, which opens connections through it.
    return _helper;
  }

  /**
   * Written with an explicit else but identical in effect to the earlier getters: unlocked read,
   * lock on this, re-check, build TradeFeesDao_Impl once.
   */
  @Override
  public TradeFeesDao getTradeFeesDao() {
    if (_tradeFeesDao != null) {
      return _tradeFeesDao;
    } else {
      synchronized(this) {
        if(_tradeFeesDao == null) {
          _tradeFeesDao = new TradeFeesDao_Impl(this);
        }
        return _tradeFeesDao;
      }
    }
  }

  /**
   * Same shape; UserInfoDao_Impl is built at most once per database object.
   */
  @Override
  public UserInfoDao getUserInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  /**
   * Same shape for UserInteractToggleDao_Impl, sharing the lock with all other getters.
   */
  @Override
  public UserInteractToggleDao getUserInteractToggleDao() {
    if (_userInteractToggleDao != null) {
      return _userInteractToggleDao;
    } else {
      synchronized(this) {
        if(_userInteractToggleDao == null) {
          _userInteractToggleDao = new UserInteractToggleDao_Impl(this);
        }
        return _userInteractToggleDao;
      }
    }
  }

  /**
   * Same shape; UserLevelPerksDao_Impl is created on first request.
   */
  @Override
  public UserLevelPerksDao getUserLevelPerksDao() {
    if (_userLevelPerksDao != null) {
      return _userLevelPerksDao;
    } else {
      synchronized(this) {
        if(_userLevelPerksDao == null) {
          _userLevelPerksDao = new UserLevelPerksDao_Impl(this);
        }
        return _userLevelPerksDao;
      }
    }
  }

  /**
   * Same shape; WalletDao_Impl is created on first request and shared.
   */
  @Override
  public WalletDao getWalletDao() {
    if (_walletDao != null) {
      return _walletDao;
    } else {
      synchronized(this) {
        if(_walletDao == null) {
          _walletDao = new WalletDao_Impl(this);
        }
        return _walletDao;
      }
    }
  }

  /**
   * Same shape for WithdrawAddressesDao_Impl.
   */
  @Override
  public WithdrawAddressesDao getWithdrawAddressesDao() {
    if (_withdrawAddressesDao != null) {
      return _withdrawAddressesDao;
    } else {
      synchronized(this) {
        if(_withdrawAddressesDao == null) {
          _withdrawAddressesDao = new WithdrawAddressesDao_Impl(this);
        }
        return _withdrawAddressesDao;
      }
    }
  }

  /**
   * Tells Room which TypeConverter classes each DAO needs; every one of the 35 DAO types maps to
   * an empty list, so no converter instance has to be supplied for any of them.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EarnIncomeDao.class, Collections.emptyList());
    _typeConvertersMap.put(StatusDao.class, Collections.emptyList());
    _typeConvertersMap.put(WalletDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrderDao.class, Collections.emptyList());
    _typeConvertersMap.put(PortfolioDao.class, Collections.emptyList());
    _typeConvertersMap.put(CampaignDao.class, Collections.emptyList());
    _typeConvertersMap.put(ProfileDao.class, Collections.emptyList());
    _typeConvertersMap.put(PairSearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(AlertDao.class, Collections.emptyList());
    _typeConvertersMap.put(FavPairsDao.class, Collections.emptyList());
    _typeConvertersMap.put(GiftCardDao.class, Collections.emptyList());
    _typeConvertersMap.put(NetworksDao.class, Collections.emptyList());
    _typeConvertersMap.put(TradeFeesDao.class, Collections.emptyList());
    _typeConvertersMap.put(FavAddressDao.class, Collections.emptyList());
    _typeConvertersMap.put(BankCardsDao.class, Collections.emptyList());
    _typeConvertersMap.put(AddressDao.class, Collections.emptyList());
    _typeConvertersMap.put(PairDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalDao.class, Collections.emptyList());
    _typeConvertersMap.put(CurrencyDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReportsDao.class, Collections.emptyList());
    _typeConvertersMap.put(FaqDao.class, Collections.emptyList());
    _typeConvertersMap.put(NewsLocalDao.class, Collections.emptyList());
    _typeConvertersMap.put(GlobalCurrencyDao.class, Collections.emptyList());
    _typeConvertersMap.put(CommentsDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserInteractToggleDao.class, Collections.emptyList());
    _typeConvertersMap.put(IconDao.class, Collections.emptyList());
    _typeConvertersMap.put(NetworkDescriptionDao.class, Collections.emptyList());
    _typeConvertersMap.put(KyclDao.class, Collections.emptyList());
    _typeConvertersMap.put(NotificationDao.class, Collections.emptyList());
    _typeConvertersMap.put(HomeDao.class, Collections.emptyList());
    _typeConvertersMap.put(TicketDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserLevelPerksDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrderBookDao.class, Collections.emptyList());
    _typeConvertersMap.put(WithdrawAddressesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto migrations are generated, so an upgrade from an older version needs migrations added
   * to the builder or destructive fallback; the specs map passed in is not used.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList over a zero-length array yields a fixed-size empty list.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  /**
   * Returns an empty set, so no AutoMigrationSpec must be registered with the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /** Empties every table in one transaction, with foreign-key checks deferred to its end. */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase, which prepares invalidation tracking before starting the
      // transaction.
      super.beginTransaction();
      // defer_foreign_keys holds foreign-key checks until commit, so the order of the DELETE list
      // does not matter; the setting ends with the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Same 68 names as the tracker and dropAllTables; room_master_table is not among them, so
      // the identity row stays and the next open still matches.
      for (String _table : new String[] {
        "currency", "pair", "pair_risk_notification", "gift_card_currencies", "gift_card", "wallet_item",
        "wallet_available", "wallet_in_order", "withdraw_item", "withdrawal_fee", "deposit_item",
        "transaction_item", "my_order", "bank_card", "notification", "user_alerts", "ticket",
        "ticket_message", "fav_address", "withdraw_address", "referral_item", "income_history",
        "invite_links", "status", "network", "network_tips", "address", "trade_fees", "campaign",
        "fav_pair", "melnodex_chart_available_chart", "kyc_rules", "order_book", "order_book_trade",
        "price_alert", "pairs_local_alert", "faq_categories", "question_and_answer", "deep_link",
        "news_category", "news_short_part", "news_detail", "pair_news", "slider_news",
        "global_currency_list_part", "global_currency_detail_part", "global_currency_change_percent",
        "global_currency_ohlc", "comments", "currency_search_history", "pair_search_history",
        "currency_related_pairs", "user_info", "user_info_comments", "favorite", "like_dislike",
        "user_total_rial", "user_limits", "special_orders", "zone", "risk_pair_visited", "reports",
        "home_icons", "special_currency", "portfolio", "loginHistoryEntity", "jibit", "level_accesses"}) {
        // DELETE FROM empties the table but keeps it; for AUTOINCREMENT tables such as campaign,
        // sqlite_sequence keeps the highest id, so new rows continue above it.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Success is marked only after the loop, so an exception in any DELETE rolls back every
      // table and none is left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits, or rolls back when the success mark was not reached.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main file; the cursor is closed
      // at once because no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; when the caller had an outer transaction open, the
      // file is not compacted this time.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }
}

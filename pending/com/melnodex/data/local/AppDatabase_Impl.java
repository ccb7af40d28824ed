package com.melnodex.data.local;

import androidx.room.InvalidationTracker;
import com.melnodex.data.local.dao.GlobalCurrencyDao;
import com.melnodex.data.local.dao.OrderDao;
import com.melnodex.data.local.dao.WalletDao;
import java.util.HashMap;
import java.util.Set;

import roomdao.AddressDao;
import roomdao.AddressDaoImpl;
import roomdao.AlertDao;
import roomdao.AlertDaoImpl;
import roomdao.BankCardsDao;
import roomdao.BankCardsDaoImpl;
import roomdao.CampaignDao;
import roomdao.CampaignDaoImpl;
import roomdao.CommentsDao;
import roomdao.CommentsDaoImpl;
import roomdao.CurrencyDao;
import roomdao.CurrencyDaoImpl;
import roomdao.EarnIncomeDao;
import roomdao.EarnIncomeDaoImpl;
import roomdao.FaqDao;
import roomdao.FaqDaoImpl;
import roomdao.FavAddressDao;
import roomdao.FavAddressDaoImpl;
import roomdao.FavPairsDao;
import roomdao.FavPairsDaoImpl;
import roomdao.GiftCardDao;
import roomdao.GiftCardDaoImpl;
import roomdao.GlobalCurrencyDaoImpl;
import roomdao.HomeDao;
import roomdao.HomeDaoImpl;
import roomdao.IconDao;
import roomdao.IconDaoImpl;
import roomdao.KyclDao;
import roomdao.KyclDaoImpl;
import roomdao.LocalDao;
import roomdao.LocalDaoImpl;
import roomdao.NetworkDescriptionDao;
import roomdao.NetworkDescriptionDaoImpl;
import roomdao.NetworksDao;
import roomdao.NetworksDaoImpl;
import roomdao.NewsLocalDao;
import roomdao.NewsLocalDaoImpl;
import roomdao.NotificationDao;
import roomdao.NotificationDaoImpl;
import roomdao.OrderBookDao;
import roomdao.OrderBookDaoImpl;
import roomdao.OrderDaoImpl;
import roomdao.PairDao;
import roomdao.PairDaoImpl;
import roomdao.PairSearchDao;
import roomdao.PairSearchDaoImpl;
import roomdao.PortfolioDao;
import roomdao.PortfolioDaoImpl;
import roomdao.ProfileDao;
import roomdao.ProfileDaoImpl;
import roomdao.ReportsDao;
import roomdao.ReportsDaoImpl;
import roomdao.StatusDao;
import roomdao.StatusDaoImpl;
import roomdao.TicketDao;
import roomdao.TicketDaoImpl;
import roomdao.TradeFeesDao;
import roomdao.UserInfoDao;
import roomdao.UserInteractToggleDao;
import roomdao.UserLevelPerksDao;
import roomdao.WithdrawAddressesDao;

/**
 * Concrete database that holds one DAO per field. Each DAO is built on first request and then
 * reused for as long as this object lives, so every caller of a getter shares one instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Every DAO field is volatile so the unlocked read in its getter sees either null or a fully
     * built DAO. Without volatile, double-checked locking can hand another thread an object whose
     * constructor writes are not yet visible to it.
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
    private volatile TradeFeesDao _tradeFeesDao;
    private volatile UserInfoDao _userInfoDao;
    private volatile UserInteractToggleDao _userInteractToggleDao;
    private volatile UserLevelPerksDao _userLevelPerksDao;
    private volatile WalletDao _walletDao;
    private volatile WithdrawAddressesDao _withdrawAddressesDao;

    // Each DAO is created lazily once, guarded by double-checked locking.
    @Override
    public final AddressDao getAddressDao() {
        // The fast path takes no lock, so once the DAO exists a call costs only volatile reads.
        if (_addressDao != null) {
            return _addressDao;
        }
        // All getters lock the same monitor, this database. The first creation of one DAO can
        // therefore briefly block the first creation of any other, but each field is still filled
        // at most once.
        synchronized (this) {
            // This second check under the lock is needed because two threads can both pass the
            // unlocked check while the field is still null. Only the first thread to enter creates
            // the DAO, and the second returns that same instance.
            if (_addressDao == null) {
                // The field is assigned only after the constructor returns. The DAO is bound to
                // this database instance, so a DAO taken from one instance belongs to that
                // instance alone.
                _addressDao = new AddressDaoImpl(this);
            }
            return _addressDao;
        }
    }

    @Override
    public final AlertDao getAlertDao() {
        if (_alertDao != null) {
            return _alertDao;
        }
        synchronized (this) {
            if (_alertDao == null) {
                _alertDao = new AlertDaoImpl(this);
            }
            return _alertDao;
        }
    }

    @Override
    public final BankCardsDao getBankCardsDao() {
        if (_bankCardsDao != null) {
            return _bankCardsDao;
        }
        synchronized (this) {
            if (_bankCardsDao == null) {
                _bankCardsDao = new BankCardsDaoImpl(this);
            }
            return _bankCardsDao;
        }
    }

    @Override
    public final CampaignDao getCampaignDao() {
        if (_campaignDao != null) {
            return _campaignDao;
        }
        synchronized (this) {
            if (_campaignDao == null) {
                _campaignDao = new CampaignDaoImpl(this);
            }
            return _campaignDao;
        }
    }

    @Override
    public final CommentsDao getCommentsDao() {
        if (_commentsDao != null) {
            return _commentsDao;
        }
        synchronized (this) {
            if (_commentsDao == null) {
                _commentsDao = new CommentsDaoImpl(this);
            }
            return _commentsDao;
        }
    }

    @Override
    public final CurrencyDao getCurrencyDao() {
        if (_currencyDao != null) {
            return _currencyDao;
        }
        synchronized (this) {
            if (_currencyDao == null) {
                _currencyDao = new CurrencyDaoImpl(this);
            }
            return _currencyDao;
        }
    }

    @Override
    public final EarnIncomeDao getEarnIncomeDao() {
        if (_earnIncomeDao != null) {
            return _earnIncomeDao;
        }
        synchronized (this) {
            if (_earnIncomeDao == null) {
                _earnIncomeDao = new EarnIncomeDaoImpl(this);
            }
            return _earnIncomeDao;
        }
    }

    @Override
    public final FaqDao getFaqDao() {
        if (_faqDao != null) {
            return _faqDao;
        }
        synchronized (this) {
            if (_faqDao == null) {
                _faqDao = new FaqDaoImpl(this);
            }
            return _faqDao;
        }
    }

    @Override
    public final FavAddressDao getFavAddressDao() {
        if (_favAddressDao != null) {
            return _favAddressDao;
        }
        synchronized (this) {
            if (_favAddressDao == null) {
                _favAddressDao = new FavAddressDaoImpl(this);
            }
            return _favAddressDao;
        }
    }

    @Override
    public final FavPairsDao getFavPairsDao() {
        if (_favPairsDao != null) {
            return _favPairsDao;
        }
        synchronized (this) {
            if (_favPairsDao == null) {
                _favPairsDao = new FavPairsDaoImpl(this);
            }
            return _favPairsDao;
        }
    }

    @Override
    public final GiftCardDao getGiftCardDao() {
        if (_giftCardDao != null) {
            return _giftCardDao;
        }
        synchronized (this) {
            if (_giftCardDao == null) {
                _giftCardDao = new GiftCardDaoImpl(this);
            }
            return _giftCardDao;
        }
    }

    @Override
    public final GlobalCurrencyDao getGlobalCurrencyDao() {
        if (_globalCurrencyDao != null) {
            return _globalCurrencyDao;
        }
        synchronized (this) {
            if (_globalCurrencyDao == null) {
                _globalCurrencyDao = new GlobalCurrencyDaoImpl(this);
            }
            return _globalCurrencyDao;
        }
    }

    @Override
    public final HomeDao getHomeDao() {
        if (_homeDao != null) {
            return _homeDao;
        }
        synchronized (this) {
            if (_homeDao == null) {
                _homeDao = new HomeDaoImpl(this);
            }
            return _homeDao;
        }
    }

    /**
     * The field follows the getter name rather than the IconDao type, and it is filled with
     * IconDaoImpl.
     */
    @Override
    public final IconDao getHomeIconDao() {
        if (_homeIconDao != null) {
            return _homeIconDao;
        }
        synchronized (this) {
            if (_homeIconDao == null) {
                _homeIconDao = new IconDaoImpl(this);
            }
            return _homeIconDao;
        }
    }

    /**
     * getKycDao returns a KyclDao built from KyclDaoImpl. The getter, field and type names differ,
     * so trace callers by the type.
     */
    @Override
    public final KyclDao getKycDao() {
        if (_kycDao != null) {
            return _kycDao;
        }
        synchronized (this) {
            if (_kycDao == null) {
                _kycDao = new KyclDaoImpl(this);
            }
            return _kycDao;
        }
    }

    /**
     * NetworksDao and NetworkDescriptionDao are separate instances with separate fields and null
     * checks. Creating one never creates the other.
     */
    @Override
    public final NetworksDao getNetworksDao() {
        if (_networksDao != null) {
            return _networksDao;
        }
        synchronized (this) {
            if (_networksDao == null) {
                _networksDao = new NetworksDaoImpl(this);
            }
            return _networksDao;
        }
    }

    @Override
    public final NetworkDescriptionDao getNetworkDescriptionDao() {
        if (_networkDescriptionDao != null) {
            return _networkDescriptionDao;
        }
        synchronized (this) {
            if (_networkDescriptionDao == null) {
                _networkDescriptionDao = new NetworkDescriptionDaoImpl(this);
            }
            return _networkDescriptionDao;
        }
    }

    @Override
    public final NewsLocalDao getNewsDao() {
        if (_newsDao != null) {
            return _newsDao;
        }
        synchronized (this) {
            if (_newsDao == null) {
                _newsDao = new NewsLocalDaoImpl(this);
            }
            return _newsDao;
        }
    }

    @Override
    public final NotificationDao getNotificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        }
        synchronized (this) {
            if (_notificationDao == null) {
                _notificationDao = new NotificationDaoImpl(this);
            }
            return _notificationDao;
        }
    }

    @Override
    public final OrderBookDao getOrderBookDao() {
        if (_orderBookDao != null) {
            return _orderBookDao;
        }
        synchronized (this) {
            if (_orderBookDao == null) {
                _orderBookDao = new OrderBookDaoImpl(this);
            }
            return _orderBookDao;
        }
    }

    @Override
    public final OrderDao getOrderDao() {
        if (_orderDao != null) {
            return _orderDao;
        }
        synchronized (this) {
            if (_orderDao == null) {
                _orderDao = new OrderDaoImpl(this);
            }
            return _orderDao;
        }
    }

    @Override
    public final PairDao getPairDao() {
        if (_pairDao != null) {
            return _pairDao;
        }
        synchronized (this) {
            if (_pairDao == null) {
                _pairDao = new PairDaoImpl(this);
            }
            return _pairDao;
        }
    }

    @Override
    public final PairSearchDao getPairSearchDao() {
        if (_pairSearchDao != null) {
            return _pairSearchDao;
        }
        synchronized (this) {
            if (_pairSearchDao == null) {
                _pairSearchDao = new PairSearchDaoImpl(this);
            }
            return _pairSearchDao;
        }
    }

    @Override
    public final PortfolioDao getPortfolioDao() {
        if (_portfolioDao != null) {
            return _portfolioDao;
        }
        synchronized (this) {
            if (_portfolioDao == null) {
                _portfolioDao = new PortfolioDaoImpl(this);
            }
            return _portfolioDao;
        }
    }

    @Override
    public final ProfileDao getProfileDao() {
        if (_profileDao != null) {
            return _profileDao;
        }
        synchronized (this) {
            if (_profileDao == null) {
                _profileDao = new ProfileDaoImpl(this);
            }
            return _profileDao;
        }
    }

    /**
     * The getter name does not match its LocalDao type, which is backed by LocalDaoImpl. Keep the
     * field, getter and type aligned when renaming any of them.
     */
    @Override
    public final LocalDao getMelnodexChartPairDao() {
        if (_melnodexChartPairDao != null) {
            return _melnodexChartPairDao;
        }
        synchronized (this) {
            if (_melnodexChartPairDao == null) {
                _melnodexChartPairDao = new LocalDaoImpl(this);
            }
            return _melnodexChartPairDao;
        }
    }

    @Override
    public final ReportsDao getReportsDao() {
        if (_reportsDao != null) {
            return _reportsDao;
        }
        synchronized (this) {
            if (_reportsDao == null) {
                _reportsDao = new ReportsDaoImpl(this);
            }
            return _reportsDao;
        }
    }

    @Override
    public final StatusDao getStatusDao() {
        if (_statusDao != null) {
            return _statusDao;
        }
        synchronized (this) {
            if (_statusDao == null) {
                _statusDao = new StatusDaoImpl(this);
            }
            return _statusDao;
        }
    }

    // Tracks changes on every table of the database; no shadow tables or views.
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are created with capacity 0 because they stay empty: no listed table is
        // shadowed by another table and no database view is tracked.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Each name must match an entity's table name exactly, including case as written. The
        // tracker rejects an observer or query asking for a table missing from this list, and
        // changes to such a table are never reported to observers.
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
     * Uses the same lazy pattern as the getters above even though it sits after
     * createInvalidationTracker. Placement in the file has no effect on when the DAO is built.
     */
    @Override
    public final TicketDao getTicketDao() {
        if (_ticketDao != null) {
            return _ticketDao;
        }
        synchronized (this) {
            if (_ticketDao == null) {
                _ticketDao = new TicketDaoImpl(this);
            }
            return _ticketDao;
        }
    }
}

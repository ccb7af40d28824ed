package com.melnodex.data.local;

import com.melnodex.data.local.dao.GlobalCurrencyDao;
import com.melnodex.data.local.dao.OrderDao;
import com.melnodex.data.local.dao.WalletDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ok.AlertDao;
import ok.AnnouncementDao;
import ok.AssetDao;
import ok.BankCardsDao;
import ok.BannerDao;
import ok.ChatDao;
import ok.CoinDao;
import ok.CommentsDao;
import ok.ExchangeDao;
import ok.FaqDao;
import ok.GiftCardDao;
import ok.IconDao;
import ok.KyclDao;
import ok.LevelDao;
import ok.LocalDao;
import ok.LocalDao2;
import ok.LocalDao3;
import ok.MarketDao;
import ok.NewsLocalDao;
import ok.NotificationDao;
import ok.OrderBookDao;
import ok.PairDao;
import ok.ReferralDao;
import ok.SearchDao;
import ok.TickerDao;
import ok.TokenDao;
import ok.TradeFeesDao;
import ok.TradeFeesDao_Impl;
import ok.UserInfoDao;
import ok.UserInfoDao_Impl;
import ok.UserInteractToggleDao;
import ok.UserInteractToggleDao_Impl;
import ok.UserLevelPerksDao;
import ok.UserLevelPerksDao_Impl;
import ok.VolumeDao;
import ok.WalletDao_Impl;
import ok.WithdrawAddressesDao;
import ok.WithdrawAddressesDao_Impl;

/**
 * Hands out one DAO of each kind per database instance, each created on first request and bound to
 * this database.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * These fields must stay volatile for the double-checked locking in the getters: without it, a
   * thread reading outside the lock could see a reference to a DAO whose construction is not yet
   * visible to it.
   */
  private volatile TradeFeesDao _tradeFeesDao;

  private volatile UserInfoDao _userInfoDao;

  private volatile UserInteractToggleDao _userInteractToggleDao;

  private volatile UserLevelPerksDao _userLevelPerksDao;

  private volatile WalletDao _walletDao;

  private volatile WithdrawAddressesDao _withdrawAddressesDao;

  @Override
  public TradeFeesDao getTradeFeesDao() {
    // Fast path: once the DAO exists, callers get it without taking the lock.
    if (_tradeFeesDao != null) {
      return _tradeFeesDao;
    } else {
      // Every getter locks on the database object itself, so first calls to different getters wait
      // on one another.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and getting the lock; skipping this could build two instances and hand out
        // both.
        if(_tradeFeesDao == null) {
          _tradeFeesDao = new TradeFeesDao_Impl(this);
        }
        // Returning under the lock yields whichever instance won, whether this thread or another
        // made it.
        return _tradeFeesDao;
      }
    }
  }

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
   * Maps each listed DAO interface to an immutable empty list, so adding to any list throws
   * UnsupportedOperationException. A fresh map is built on every call. Each key is distinct; a
   * repeated put would overwrite the earlier entry.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReferralDao.class, Collections.emptyList());
    _typeConvertersMap.put(TickerDao.class, Collections.emptyList());
    _typeConvertersMap.put(WalletDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrderDao.class, Collections.emptyList());
    _typeConvertersMap.put(AssetDao.class, Collections.emptyList());
    _typeConvertersMap.put(BannerDao.class, Collections.emptyList());
    _typeConvertersMap.put(LevelDao.class, Collections.emptyList());
    _typeConvertersMap.put(SearchDao.class, Collections.emptyList());
    _typeConvertersMap.put(AlertDao.class, Collections.emptyList());
    _typeConvertersMap.put(MarketDao.class, Collections.emptyList());
    _typeConvertersMap.put(GiftCardDao.class, Collections.emptyList());
    _typeConvertersMap.put(ExchangeDao.class, Collections.emptyList());
    _typeConvertersMap.put(TradeFeesDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalDao2.class, Collections.emptyList());
    _typeConvertersMap.put(BankCardsDao.class, Collections.emptyList());
    _typeConvertersMap.put(TokenDao.class, Collections.emptyList());
    _typeConvertersMap.put(PairDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalDao.class, Collections.emptyList());
    _typeConvertersMap.put(CoinDao.class, Collections.emptyList());
    _typeConvertersMap.put(AnnouncementDao.class, Collections.emptyList());
    _typeConvertersMap.put(FaqDao.class, Collections.emptyList());
    _typeConvertersMap.put(NewsLocalDao.class, Collections.emptyList());
    _typeConvertersMap.put(GlobalCurrencyDao.class, Collections.emptyList());
    _typeConvertersMap.put(CommentsDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserInteractToggleDao.class, Collections.emptyList());
    _typeConvertersMap.put(IconDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalDao3.class, Collections.emptyList());
    _typeConvertersMap.put(KyclDao.class, Collections.emptyList());
    _typeConvertersMap.put(NotificationDao.class, Collections.emptyList());
    _typeConvertersMap.put(VolumeDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChatDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserLevelPerksDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrderBookDao.class, Collections.emptyList());
    _typeConvertersMap.put(WithdrawAddressesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<z5.b_2> h(
      final Map<Class<? extends z5.a_2>, z5.a_2> autoMigrationSpecsMap) {
    // The list is empty whatever map is passed in; Arrays.asList gives a fixed-size list, so add
    // or remove on it throws.
    final List<z5.b_2> _autoMigrations = Arrays.asList(new z5.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends z5.a_2>> n() {
    // A new, empty, mutable set is returned on each call.
    final HashSet<Class<? extends z5.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z5.a_2>>();
    return _autoMigrationSpecsSet;
  }
}

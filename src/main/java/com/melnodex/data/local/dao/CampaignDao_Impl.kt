package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [CampaignDao]. */
class CampaignDao_Impl(private val __db: RoomDatabase) : CampaignDao

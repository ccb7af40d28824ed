package com.melnodex.data.profile

import entity.ReferralItem

// Referral items are never refetched
val referralItemsFetchCheck: (List<ReferralItem>?) -> Boolean = { false }

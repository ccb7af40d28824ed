package com.melnodex.data.remote

/** The rankings service of the home tab; the rankings are read from the stored pairs, so nothing calls it yet. */
interface RankingService

package com.melnodex.melnodex.models

/**
 * The user's ambassador (referral programme) state on the home screen. Nothing in the app fills it
 * in yet, so it carries no fields.
 */
class AmbassadorStatus

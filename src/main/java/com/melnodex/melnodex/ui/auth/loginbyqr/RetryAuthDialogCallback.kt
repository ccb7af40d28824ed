package com.melnodex.melnodex.ui.auth.loginbyqr

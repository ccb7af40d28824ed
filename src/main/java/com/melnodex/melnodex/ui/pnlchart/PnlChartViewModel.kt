package com.melnodex.melnodex.ui.pnlchart

import androidx.lifecycle.ViewModel

/** The profit-and-loss chart's ViewModel: its fragment asks it for nothing yet. */
class PnlChartViewModel : ViewModel()

package com.renlenix.ui.activities

import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen the activity component injects and the manifest declares; it has no injected members.
 */
@AndroidEntryPoint
class AddNewUserActivity : AddNewUserActivityBase()

package com.talrerel.osmose.android.activities

/** The home screen on tablets (R.bool.is_tablet true). */
class HomeActivityLandscape : HomeActivity()

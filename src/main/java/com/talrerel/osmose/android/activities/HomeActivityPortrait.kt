package com.talrerel.osmose.android.activities

/** The home screen on phones (R.bool.is_tablet false). */
class HomeActivityPortrait : HomeActivity()

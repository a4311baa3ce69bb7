package app.navigation.drawer

import android.content.Intent
import quote.WebFormParameters

/** The web form parameters the intent carries (API 33 and up: the typed read). */
fun Intent.readWebFormExtra(): WebFormParameters? =
    getSerializableExtra("WebFormParametersKey", WebFormParameters::class.java)

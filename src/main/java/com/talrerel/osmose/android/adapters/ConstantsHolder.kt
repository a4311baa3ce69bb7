package com.talrerel.osmose.android.adapters

import kotlin.jvm.internal.f_2

/**
 * The marker argument is accepted but never stored or used.
 */
class ConstantsHolder(marker: f_2?)

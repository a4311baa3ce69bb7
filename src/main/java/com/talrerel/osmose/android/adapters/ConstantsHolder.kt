/*
 * Declares a class whose only constructor takes a DefaultConstructorMarker.
 */
package com.talrerel.osmose.android.adapters

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstantsHolder(marker: DefaultConstructorMarker?)

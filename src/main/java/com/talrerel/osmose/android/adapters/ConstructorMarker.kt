/*
 * Declares a class whose constructor takes a nullable DefaultConstructorMarker and ignores it.
 */
package com.talrerel.osmose.android.adapters

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)

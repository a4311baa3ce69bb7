/*
 * An empty class whose one constructor takes a nullable DefaultConstructorMarker.
 */
package app.cache.service

import kotlin.jvm.internal.DefaultConstructorMarker

class StaticInitializerHolder(marker: DefaultConstructorMarker?)

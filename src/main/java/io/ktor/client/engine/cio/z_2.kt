/*
 * A suspending callable that casts its scope to x0_2 and passes the five stored values, plus that
 * scope's b(), to AppDataHelpers.z; other scope types fail the cast.
 */
package io.ktor.client.engine.cio

import channel.ChannelSource
import app.support.AppDataHelpers
import config.ConnectionConfig
import io.ktor.utils.io.p0
import io.ktor.utils.io.p1_2
import io.ktor.utils.io.x0_2

public class z_2(
    public val c: ConnectionConfig,
    public val d: Long,
    public val e_2: String,
    public val f: ChannelSource,
    public val g: p0,
) : suspend (p1_2) -> Unit {
  override suspend fun invoke(scope: p1_2) {
    AppDataHelpers.z(c, d, e_2, f, g, (scope as x0_2).b())
  }
}

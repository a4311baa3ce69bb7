/*
 * A serializable DisplayStyle with an optional ControlsScreen payload, label and priority, each
 * null unless given.
 */
package app.ui5

import app.configurator3.ControlsScreen
import java.io.Serializable

class TypedPayload(
  val type: DisplayStyle,
  val payload: ControlsScreen? = null,
  val label: String? = null,
  val priority: Int? = null
) : Serializable

/*
 * Holds one configuration and its quantity as a list-type sendable for quote uploads.
 */
package com.talrerel.osmose.core.model.objects.server.upload

import com.talrerel.osmose.core.model.objects.runtime.Configuration

abstract class ConfigurationQuote(val configuration: Configuration, val quantity: Long) : SendableList

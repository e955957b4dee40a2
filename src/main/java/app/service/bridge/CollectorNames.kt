/*
 * Aliases only: MyIntentServicePrefs and IntentServicePrefsCollector both mean
 * MyIntentServicePrefsHandler, and LowBatteryPrefsCollector means LowBatteryPrefsHandler.
 */
package app.service.bridge

// The names the loaders and jobs give the two settings collectors.
typealias MyIntentServicePrefs = MyIntentServicePrefsHandler
typealias IntentServicePrefsCollector = MyIntentServicePrefsHandler
typealias LowBatteryPrefsCollector = LowBatteryPrefsHandler

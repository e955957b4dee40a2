/*
 * Wraps one suspending fetch: invoking it returns settings.fetcher.getTopics for the given request
 * as a list of Battery.
 */
package app.loader

import app.topics.SourceRequest

class SettingsLoadCoroutine(
    private val settings: SettingsSource,
    private val request: SourceRequest
) {

    suspend operator fun invoke(): List<Battery> {
        return settings.fetcher.getTopics(request)
    }
}

/*
 * Feeds every settings snapshot of a LowBatteryService to a kind 0 ServiceUriCollector, with
 * fallbackUri as the default string and uri as the fallback source.
 */
package app.service.bridge

import android.net.Uri
import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.LowBatteryService

class UriSettingJob(private val service: LowBatteryService, private val fallbackUri: String, private val uri: Uri) {

    suspend operator fun invoke() {
        val dataStore = DataStoreProvider.get(service)
        dataStore.data.collect(ServiceUriCollector(fallbackUri, service, uri, 0))
    }
}

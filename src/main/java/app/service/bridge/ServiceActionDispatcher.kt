/*
 * Feeds every data store emission to a ServiceUriCollector given the action, URI, service and code
 * 1.
 */
package app.service.bridge

import android.net.Uri
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.service.MyIntentService

object ServiceActionDispatcher {
suspend fun dispatchActions(impl: MyIntentService, action: String, uri: Uri) {
    impl.dataStore.data
        .collect(ServiceUriCollector(action, impl, uri, 1))
}
}

/*
 * Singleton opener for the system app list, reached through instance and the three-argument show.
 */
package app.consent

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system list of installed apps, where the user can uninstall an app that may stop the
 * alarm (the "uninstall" button of the home screen's risk dialog). One instance, made on first use.
 */
class EmptyState private constructor() {

    /** Starts the system screen of installed apps in a new task. */
    fun show(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
        // Needed because context may be an application or service context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /**
         * lazy without a mode is synchronized, so concurrent first reads still share one instance.
         */
        val instance: Lazy<EmptyState> = lazy { EmptyState() }

        /**
         * state.show(context) in the form the home screen calls it; its mask 6 means that the
         * optional arguments keep their defaults, so it changes nothing here.
         */
        fun show(state: EmptyState, context: Context, mask: Int) = state.show(context)
    }
}

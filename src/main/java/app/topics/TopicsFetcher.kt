/*
 * Wraps the Topics API's callback-based getTopics in a suspend call and converts the response into
 * TopicData. getTopics delegates to fetch, which builds the request through the overridable
 * buildRequest, suspends until TopicsManager reports, and copies each topic's id and versions into
 * a TopicsResult.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.os.OutcomeReceiver
import app.topics.SourceRequest
import app.topics.TopicData
import app.topics.TopicsResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class TopicsFetcher(val topicsManager: TopicsManager) {

    /**
     * Sets only the SDK name; subclasses can override this to add request options.
     */
    open fun buildRequest(source: SourceRequest): GetTopicsRequest {
        val request = GetTopicsRequest.Builder()
            .setAdsSdkName(source.sdkName)
            .build()
        return request
    }

    open suspend fun getTopics(source: SourceRequest): TopicsResult = fetch(this, source)

    private suspend fun fetch(fetcher: TopicsFetcher, source: SourceRequest): TopicsResult {
        val topicsRequest = fetcher.buildRequest(source)

        // The executor runs each callback directly on the thread that delivers it, with no switch
        // of dispatcher.
        val response: GetTopicsResponse = suspendCancellableCoroutine { continuation ->
            fetcher.topicsManager.getTopics(
                topicsRequest,
                { runnable -> runnable.run() },
                object : OutcomeReceiver<GetTopicsResponse, Exception> {
                    override fun onResult(result: GetTopicsResponse) {
                        continuation.resume(result)
                    }

                    override fun onError(error: Exception) {
                        // The error is rethrown from fetch, so callers of getTopics receive the
                        // original exception.
                        continuation.resumeWithException(error)
                    }
                }
            )
        }

        // Topics keep response order; an empty response yields an empty TopicsResult.
        val topics = ArrayList<TopicData>()
        for (topic in response.topics) {
            val taxonomyVersion = topic.taxonomyVersion
            val modelVersion = topic.modelVersion
            val topicId = topic.topicId
            topics.add(TopicData(topicId, taxonomyVersion, modelVersion))
        }

        return TopicsResult(topics)
    }
}

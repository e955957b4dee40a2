/*
 * Adds nothing to a1_2; DelegatingAnalyticsProxy and ServiceAnalyticsProxy both extend it.
 */
package app.analytics.proxy;

import C2.a1_2;

public abstract class BaseAnalyticsProxy implements a1_2 {
}

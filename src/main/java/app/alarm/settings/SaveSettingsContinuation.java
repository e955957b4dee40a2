/*
 * Suspension frame for TextViewCollector.showTemporaryText, built like RunSettingsContinuation:
 * label records where to continue, result receives the resumed value, and savedCollector keeps a
 * collector between steps.
 */
package app.alarm.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame that resumes TextViewCollector.showTemporaryText.
 */
public final class SaveSettingsContinuation extends ContinuationImpl {
    public int label;
    public final TextViewCollector owner;
    public Object result;
    public TextViewCollector savedCollector;

    public SaveSettingsContinuation(TextViewCollector textViewCollector, Continuation continuation) {
        super(continuation);
        this.owner = textViewCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit flags a resumption, so showTemporaryText picks up this frame and its label
        // instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.showTemporaryText((Object) null, this);
    }
}

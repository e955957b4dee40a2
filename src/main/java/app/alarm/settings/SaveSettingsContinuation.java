package app.alarm.settings;

/**
 * Suspension frame that resumes TextViewCollector.showTemporaryText.
 */
public final class SaveSettingsContinuation extends a5.c_2 {
    public int label;
    public final TextViewCollector owner;
    public Object result;
    public TextViewCollector savedCollector;

    public SaveSettingsContinuation(TextViewCollector textViewCollector, Y4.d_2 continuation) {
        super(continuation);
        this.owner = textViewCollector;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping the lower bits, then re-enters showTemporaryText
        // with a null value and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.showTemporaryText((Object) null, this);
    }
}

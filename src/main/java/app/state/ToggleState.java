package app.state;

// Status of an on/off toggle state
public enum ToggleState {
    /**
     * Declaration order fixes the ordinals, so TRUE is 0 and FALSE is 1.
     */
    TRUE, FALSE;

    ToggleState(){
    }
}

package materialchip;

import android.widget.CompoundButton;

/**
 * Stand-in for Material's Chip as the library branch in SettingsSwitchListener (its
 * default kind) sees it: D is the chip's internal checked-change listener, a private member of
 * the real class. No app code creates that listener kind, so nothing makes a Chip of this type.
 */
public class Chip {
    public CompoundButton.OnCheckedChangeListener D;
}

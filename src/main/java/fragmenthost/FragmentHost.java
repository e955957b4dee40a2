package fragmenthost;

/**
 * A screen that SettingsCallback hands a ringtone pick to: SettingsFragment (kinds 0 and 1) or
 * HomeFragment (any other kind).
 */
public interface FragmentHost {
}

package app.alarm.settings

/*
 * Other names the settings code uses for its collectors and dialog listeners. Each is the class
 * it stands for; the kind number still picks the branch.
 */

/** ViewModelSetter, as the ModelData* readers and ModelDataSwitchA/B name it. */
typealias ViewModelCollector = ViewModelSetter

/**
 * ViewModelSetter, as SettingsLoader, SettingsRefresh and SettingsFlagLoader name it with
 * (viewModel, kind). SettingsStateCollector(fragment) is a different thing: the function in
 * SettingsStateCollector.kt.
 */
typealias SettingsStateCollector = ViewModelSetter

/** ViewModelStringSetter, as ModelTextDataReader names it. */
typealias SearchCollector = ViewModelStringSetter

/** ViewModelStringSetter, as SettingsLookup names it. */
typealias SettingsKeyCollector = ViewModelStringSetter

/** ToggleLabelBinder, as the full and low check-box-and-label binders name it. */
typealias CheckBoxAndLabelCollector = ToggleLabelBinder

/** ThemeChoiceClickListener: the item listener of the theme dialog (SettingsClickHandler 1). */
typealias FragmentItemListener = ThemeChoiceClickListener

/**
 * SliderDialogClickListener: the OK button of the theme dialog (fragment, selected name) and of
 * the low-level slider dialog (slider, fragment).
 */
typealias FragmentDialogListener = SliderDialogClickListener

/*
 * Its constructor registers the app's own mapper with the merged mapper, so lookups for the app's
 * layouts reach it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it hands the app's layouts to the app's mapper (written
 * by hand, as the data binding compiler would generate it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fensanix.myfullbatteryalarm.DataBinderMapperImpl());
    }
}

/*
 * Resolves data binding for the single fragment_statistics layout and returns its
 * StatisticsBinding. Other layouts, tags and BR ids yield null or 0. The library's base adapters
 * mapper is listed as a dependency.
 */
package com.fensanix.myfullbatteryalarm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.StatisticsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTSTATISTICS = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for keys it lacks, so any layout other than
        // fragment_statistics fails this check and gets null.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_FRAGMENTSTATISTICS) {
            return new StatisticsBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A binding with several roots is built from its first root view only; empty or null input
        // gives null.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Only the exact tag "layout/fragment_statistics_0" resolves; any other tag returns 0.
        return "layout/fragment_statistics_0".equals(tag) ? R.layout.fragment_statistics : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        if (id == BR.statisticsViewModel) {
            return "statisticsViewModel";
        }
        // Any BR id other than these two gives null.
        return id == BR._all ? "_all" : null;
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}

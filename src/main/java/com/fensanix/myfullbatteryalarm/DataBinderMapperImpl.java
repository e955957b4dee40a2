package com.fensanix.myfullbatteryalarm;

import android.util.SparseIntArray;

import b0.a_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(1).put(2131492916, 1);
    }

    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        // Only the library's base adapters mapper is returned. The list capacity of 1 matches that
        // single entry.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}

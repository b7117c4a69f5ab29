/*
 * Data binding mapper for this module that holds no layouts of its own and hands all work to the
 * mappers of its dependencies. Its lookup tables are empty apart from the "_all" binding id. As a
 * result, getLayoutId gives 0 for every tag, and either getDataBinder overload returns null or
 * throws but never builds a binding.
 */
package com.ixsalia.payment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so SparseIntArray.get returns its default of 0 for every layout id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    private static class BrIdKeys {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            // Only id 0 is known; convertBrIdToString returns null for any other id.
            sKeys.put(0, "_all");
        }
    }

    private static class LayoutIdKeys {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
            // The library base adapters and the infrastructure module supply the real bindings
            // that this mapper lacks.
            ArrayList<DataBinderMapper> result = new ArrayList<>(2);
            result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            result.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());
            return result;
        }

        @Override
        public String convertBrIdToString(int localId) {
            return BrIdKeys.sKeys.get(localId);
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
            // The lookup always yields 0 here, so this returns null and the exception line is not
            // reached.
            if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || view.getTag() != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }

        @Override
        public int getLayoutId(String tag) {
            Integer tmpVal;
            // A null tag or an unknown tag both give 0; with an empty map, every tag is unknown.
            if (tag == null || (tmpVal = LayoutIdKeys.sKeys.get(tag)) == null) {
                return 0;
            }
            return tmpVal.intValue();
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
            // A null or empty array returns null before views[0] is read, which avoids an index
            // error.
            if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
    }

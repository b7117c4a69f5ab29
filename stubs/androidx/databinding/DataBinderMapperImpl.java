// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves here. The data binding compiler generates this class for the app module: the
// mapper that DataBindingUtil uses, merging the app's mapper com.ixsalia.tableorder.DataBinderMapperImpl
// with the mappers it depends on (opentable, payment, takeaway, infrastructure, baseAdapters).
// The app's mapper is added by class name so that these stand-ins build whatever project files are in.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ixsalia.tableorder.DataBinderMapperImpl");
        addMapper("com.ixsalia.opentable.DataBinderMapperImpl");
    }
}

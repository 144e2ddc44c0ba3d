// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates in the app module (no such compiler runs in this build): the app's mapper, here
// com.renlenix.enterprise.DataBinderMapperImpl, which brings in com.renlenix.spotbroslib's and the
// base adapters' mappers.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.renlenix.enterprise");
    }
}

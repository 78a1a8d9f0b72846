package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: every module's layouts and variable ids.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selbelio.mobileoa.DataBinderMapperImpl());
  }
}

package androidx.databinding;

/** What the data-binding compiler would generate: DataBindingUtil's mapper, here the chat's bindings. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * DataBindingUtil finds this class by name and package, so keep both.
     */
    DataBinderMapperImpl() {
        addMapper(new app.resources.ViewBinderMapper());
    }
}

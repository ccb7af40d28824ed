package androidx.databinding;

/**
 * The app's merged mapper, as the data-binding compiler generates it into the app: the app module's
 * mapper, which brings in the widgets' and the base adapters' mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melnodex.melnodex.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/**
 * The watch app's binding lookup, loaded by the data binding runtime under this name: the app
 * module's mapper and, through it, those of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new se.galriria.discgolf.wear.DataBinderMapperImpl());
    }
}

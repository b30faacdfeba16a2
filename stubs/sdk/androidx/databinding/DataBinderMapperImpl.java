// Stand-in for the class the data-binding compiler generates in androidx.databinding for each app:
// the mapper DataBindingUtil starts from, which joins the app's own mapper (and, through it, the
// library mappers it depends on). The app's mapper is found by its class name, so this runtime
// builds on its own.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    static final String APP_MAPPER = "com.daltaro.consumer.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data-binding mapper " + APP_MAPPER, e);
        }
    }
}

/*
 * Builds the one binding mapper by merging the mappers of several modules. A lookup asks the added
 * mappers in turn and takes the first non-null binding, so each layout id should belong to exactly
 * one module.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, the one DataBindingUtil loads: it asks the app module's mapper
 * and the mappers of the modules the app is made of.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Mappers are tried in the order they are added here.
     */
    public DataBinderMapperImpl() {
        // The app module's mapper; it names its dependencies (the base library) itself.
        addMapper(new com.lanberix.assistant.DataBinderMapperImpl());
        addMapper(new com.drasalia.basecommonlib.DataBinderMapperImpl());
        // the download manager's and the web container's layouts
        addMapper(new com.torvenix.downloadframework.DataBinderMapperImpl());
        addMapper(new com.torvenix.bamenshenqi.webmodule.DataBinderMapperImpl());
        // the app-store pages' layouts
        addMapper(new com.zaldetec.kaifaban.guagua.activity.bt.AppStoreBinderMapper());
    }
}

// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime),
// written from this project's callers; not served by any registry here.
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** A mapper that asks the module mappers added to it, and the ones they depend on, in turn. */
public class MergedDataBinderMapper extends DataBinderMapper {
    private static final String TAG = "MergedDataBinderMapper";

    private final Set<Class<? extends DataBinderMapper>> mAdded = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

    /** Adds a module's mapper and, through collectDependencies, the mappers of the modules it uses. */
    public void addMapper(DataBinderMapper mapper) {
        synchronized (mAdded) {
            if (!mAdded.add(mapper.getClass())) {
                return;
            }
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    /**
     * Adds packageName.DataBinderMapperImpl if that class is in the build; returns whether it was.
     */
    protected boolean addMapper(String packageName) {
        // This stub loads and adds the named mapper at once and returns whether the class was
        // found. The library only records the name and loads such mappers later, retrying a lookup
        // that found nothing. Here a lookup never loads more mappers.
        String name = packageName + ".DataBinderMapperImpl";
        try {
            Class<?> type = Class.forName(name);
            if (!DataBinderMapper.class.isAssignableFrom(type)) {
                Log.w(TAG, name + " is not a DataBinderMapper");
                return false;
            }
            addMapper((DataBinderMapper) type.getDeclaredConstructor().newInstance());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }
}

/*
 * Builds its own Retrofit client against StandIn.url(), with Gson for bodies and RxJava2 so that
 * calls come back as Flowable. Each public method hands a Flowable to BamenPresenter.execution
 * with a callback that passes the result to the attached view; loadMissing asks for an unknown
 * path so that the request fails.
 */
package com.drasalia.basecommonlib.base;

import com.drasalia.basecommonlib.entity.DataObject;
import com.lanberix.assistant.testsupport.StandIn;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** A test presenter: reads a config key from the back-end stand-in through execution. */
public class ConfigKeyPresenter extends BamenPresenter<ConfigKeyPresenter.View> {

    public interface View extends BamenView {
        void showConfig(DataObject<Map<String, Object>> data);
    }

    interface Api {
        @GET("api/public/v1/config/key")
        Flowable<DataObject<Map<String, Object>>> key(@Query("key") String key);

        @GET("{path}")
        Flowable<DataObject<Map<String, Object>>> any(@Path("path") String path);
    }

    /**
     * Built once per presenter instance; Retrofit rejects a base URL that doesn't end in '/'.
     */
    private final Api api = new Retrofit.Builder()
            .baseUrl(StandIn.url())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api.class);

    public void load(String key) {
        execution(api.key(key), data -> mView.showConfig(data), true);
    }

    public void loadMissing() {
        execution(api.any("no/such/path"), data -> mView.showConfig(data));
    }
}

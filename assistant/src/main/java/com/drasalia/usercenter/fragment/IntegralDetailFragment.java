/*
 * Feeds the paged points ledger. Each page request carries the tab's type and integralType along
 * with the paging parameters, and each answer's list of IntegralDetailBean goes to one adapter.
 * Both setters must run before the first load, because request() reads the fields at every page.
 */
package com.drasalia.usercenter.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.adapter.IntegralDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** One tab of the points ledger: type all, income or expenditure, of the points kind integralType. */
public class IntegralDetailFragment extends PagedListFragment {

    /**
     * The adapter is made with the fragment, so adapter() returns the same instance every time it
     * is called.
     */
    private final IntegralDetailAdapter adapter = new IntegralDetailAdapter();
    private String type = "all";
    private int integralType;

    public void setType(String type) {
        this.type = type;
    }

    /** 0 every kind of points, 1 bound points, 2 withdrawable points. */
    public void setIntegralType(int integralType) {
        this.integralType = integralType;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    @Override
    protected Flowable<DataObject<Object>> request(Map<String, Object> params) {
        params.put("type", type);
        // integralType stays 0 unless setIntegralType was called.
        params.put("integralType", integralType);
        return any(BmRequestClient.getInstance().getUserApi().getIntegralDetail(params));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(Object content, boolean first) {
        // The content is copied into a list of the adapter's own before it is set or appended.
        List<IntegralDetailBean> page = new ArrayList<>((List<IntegralDetailBean>) content);
        if (first) {
            adapter.setData(page);
        } else {
            adapter.addData(page);
        }
    }

    @Override
    protected List<?> records(Object content) {
        return (List<?>) content;
    }
}

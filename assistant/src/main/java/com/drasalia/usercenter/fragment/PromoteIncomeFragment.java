/*
 * Feeds the paged promote income list from one of two requests. people() picks the promoted-people
 * request for type incomeDetail with mode 1; every other pairing takes the income detail request
 * with the type added. records() extracts the page's list from both shapes of content, and show()
 * uses it too, so counting and showing see the same records.
 */
package com.drasalia.usercenter.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.IncomeDetailBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.adapter.IncomeDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * A promote income tab: type incomeDetail lists the promote income (mode 0) or the people the user
 * brought in (mode 1); type incomeAlone lists the buy-alone script income, by day.
 */
public class PromoteIncomeFragment extends PagedListFragment {

    private final IncomeDetailAdapter adapter = new IncomeDetailAdapter();
    private String type = "incomeDetail";
    private int mode;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * setMode passes the mode on to the adapter as well, and people() reads it at every request.
     */
    public void setMode(int mode) {
        this.mode = mode;
        adapter.setMode(mode);
    }

    private boolean people() {
        // For example, type incomeAlone with mode 1 is not people(), so it still takes the income
        // detail request.
        return "incomeDetail".equals(type) && mode == 1;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    @Override
    protected Flowable<DataObject<Object>> request(Map<String, Object> params) {
        if (people()) {
            return any(BmRequestClient.getInstance().getUserApi().getPromotePeople(params));
        }
        params.put("type", type);
        return any(BmRequestClient.getInstance().getUserApi().getPromoteIncomeDetail(params));
    }

    @Override
    protected void show(Object content, boolean first) {
        List<Object> page = new ArrayList<>(records(content));
        if (first) {
            // Only the first page passes the type to the adapter along with the data.
            adapter.setData(page, type);
        } else {
            adapter.addData(page);
        }
    }

    @Override
    protected List<?> records(Object content) {
        if (people()) {
            return (List<?>) content;
        }
        // In income detail the content is an IncomeDetailBean whose records are its integral user
        // list. A missing list counts as an empty page, which ends the paging.
        List<IncomeDetailBean.IntegralUserVosBean> list = ((IncomeDetailBean) content).getIntegralUserVos();
        return list == null ? new ArrayList<>() : list;
    }
}

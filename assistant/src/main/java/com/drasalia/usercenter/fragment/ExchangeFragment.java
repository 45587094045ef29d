/*
 * Fills the paged list of PagedListFragment with either exchange codes or exchange records,
 * depending on type. The type must be set before the views are built, because adapter() makes only
 * the adapter that type needs. show() then tells the two kinds apart by which adapter exists, so
 * the content that request() fetches has to match that choice. The code request adds the type to
 * the parameters, while the record request sends only the paging and token parameters.
 */
package com.drasalia.usercenter.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.ExchangeRecordBean;
import com.drasalia.basecommonlib.bean.ExchangeStateBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.adapter.ExchangeAdapter;
import com.drasalia.usercenter.adapter.ExchangeRecordAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The user's exchange codes of one state (type Convertible or Redeemed), or, with type
 * {@link #TYPE_RECORD}, the points exchange records.
 */
public class ExchangeFragment extends PagedListFragment {

    public static final String TYPE_RECORD = "Record";

    /**
     * This is the default state; any value other than TYPE_RECORD is sent to the server as the
     * code state.
     */
    private String type = "Convertible";
    private ExchangeAdapter codeAdapter;
    private ExchangeRecordAdapter recordAdapter;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        if (TYPE_RECORD.equals(type)) {
            recordAdapter = new ExchangeRecordAdapter();
            return recordAdapter;
        }
        codeAdapter = new ExchangeAdapter(type);
        return codeAdapter;
    }

    @Override
    protected Flowable<DataObject<Object>> request(Map<String, Object> params) {
        if (TYPE_RECORD.equals(type)) {
            return any(BmRequestClient.getInstance().getUserApi().getExchangeRecords(params));
        }
        params.put("type", type);
        return any(BmRequestClient.getInstance().getUserApi().getExchangeCodes(params));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void show(Object content, boolean first) {
        // recordAdapter is set only when adapter() chose the record list, so its presence decides
        // how the content is cast. The page is copied into a new list so the adapter holds a list
        // of its own.
        if (recordAdapter != null) {
            List<ExchangeRecordBean> page = new ArrayList<>((List<ExchangeRecordBean>) content);
            if (first) recordAdapter.setData(page);
            else recordAdapter.addData(page);
        } else {
            List<ExchangeStateBean> page = new ArrayList<>((List<ExchangeStateBean>) content);
            if (first) codeAdapter.setData(page);
            else codeAdapter.addData(page);
        }
    }

    @Override
    protected List<?> records(Object content) {
        // The content itself is the page's list; its size tells the base class whether more pages
        // remain.
        return (List<?>) content;
    }
}

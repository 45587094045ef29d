/*
 * Shows a paged list of messages, either system messages (type 1) or user messages (type 2), as
 * chosen by the "systemMessage" argument. Requests go through MessageCenterPresenter, and its
 * results come back through getMessageList. That callback fills messagePageInfoList, the list the
 * adapter holds, and switches the status view between loading, error, empty and content.
 * Pull-to-refresh and retry reload page 1, while load-more asks for the next page. Marking
 * messages read, one at a time or all at once, updates the local flag immediately as well as
 * telling the presenter.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpFragment;
import com.lanberix.assistant.cloudphone.mvp.contract.MessageCenterContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.MessageCenterPresenter;
import com.lanberix.assistant.cloudphone.ui.adapter.MessageAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的子fragment
 */
@Layout(R.layout.fragment_message)
public class MessageFragment extends BamenMvpFragment<MessageCenterPresenter> implements MessageCenterContract.View {

    @BindView(R.id.rv_message_list)
    RecyclerView rv_message_list;
    @BindView(R.id.status_view_message)
    StatusView messageStatusView;
    @BindView(R.id.smartRefreshLayout_message)
    SmartRefreshLayout mSmartRefreshLayout;


    private static final int PAGE_SIZE = 10;
    private MessageAdapter messageAdapter;
    private OnMessageClickListener listener;

    private boolean systemMessage;//设置消息是系统消息还是用户消息，true 系统消息
    private List<MessagePageInfo.ContentBean> messagePageInfoList = new ArrayList<>();
    /**
     * Last page that returned messages, counted from 1.
     */
    private int currentPage = 1;

    /**
     * 一键已读当前类型的消息
     */
    public void readMessageAll() {
        // Local flags are set without waiting on the presenter, so every loaded row shows as read
        // at once.
        mPresenter.readMessageAll(systemMessage ? 1 : 2);
        if (messagePageInfoList.size() > 0) {
            for (MessagePageInfo.ContentBean pageInfo : messagePageInfoList) {
                pageInfo.setFlag(1);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initDatas() {
        if (null != getArguments()) {
            systemMessage = getArguments().getBoolean("systemMessage");
        }
        mPresenter.getMessageList(currentPage, PAGE_SIZE, systemMessage ? 1 : 2);

    }

    @Override
    public void setEvents() {
        rv_message_list.setLayoutManager(new LinearLayoutManager(getContext()));
        messageAdapter = new MessageAdapter(messagePageInfoList);
        // Only unread items (flag 0) trigger a read request, a one-row redraw and the outer
        // listener; tapping an item that is already read does nothing.
        messageAdapter.setListener((position) -> {
            MessagePageInfo.ContentBean contentBean = messagePageInfoList.get(position);
            if (contentBean.getFlag() == 0) {
                mPresenter.readMessageById(contentBean.getUniqueId());
                contentBean.setFlag(1);
                messageAdapter.notifyItemChanged(position);
                if (null != listener) {
                    listener.onClick();
                }
            }
        });
        rv_message_list.setAdapter(messageAdapter);

        messageStatusView.setOnEmptyViewConvertListener(holder -> {
            ImageView imageView = holder.getView(R.id.iv_default);
            Glide.with(me).load(R.mipmap.ic_def_message).into(imageView);
            ((TextView) holder.getView(R.id.tv_empty)).setText("没有任何消息哦");
        });

        // Retry restarts from page 1 behind the loading view.
        messageStatusView.setOnErrorViewConvertListener(holder -> {
            holder.getView(R.id.tv_retry).setOnClickListener(v -> {
                messageStatusView.showLoadingView();
                currentPage = 1;
                mPresenter.getMessageList(currentPage, PAGE_SIZE, systemMessage ? 1 : 2);
            });
        });

        messageStatusView.showLoadingView();

        mSmartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            currentPage = 1;
            mPresenter.getMessageList(currentPage, PAGE_SIZE, systemMessage ? 1 : 2);
        });
        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            // 页码在请求成功且有数据时才更新
            mPresenter.getMessageList(currentPage + 1, PAGE_SIZE, systemMessage ? 1 : 2);
        });
    }


    @Override
    public MessageCenterPresenter initPresenter() {
        return new MessageCenterPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void getMessageList(int currentPage, MessagePageInfo messagePageInfo) {
        // Both indicators are stopped for every result, since this callback does not know whether
        // a refresh or a load-more started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (null == messagePageInfo) {
            if (currentPage == 1) {
                messageStatusView.showErrorView();
            }

            return;
        }

        if (messagePageInfo.getContent() == null || messagePageInfo.getContent().size() <= 0) {
            if (currentPage == 1) {
                messageStatusView.showEmptyView();
            }
            return;
        }

        // Page 1 replaces the list; later pages append and record the new page number.
        if (currentPage == 1) {
            messagePageInfoList.clear();
        }else{
            this.currentPage = currentPage;
        }
        messageStatusView.showContentView();
        messagePageInfoList.addAll(messagePageInfo.getContent());
        messageAdapter.notifyDataSetChanged();
    }


    public interface OnMessageClickListener {

        /**
         * 未读消息被点击时回调
         */
        void onClick();
    }

}

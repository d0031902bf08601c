/*
 * Screen contract for search tips, search history, adding and deleting history entries, and home
 * scene data. Each has a success method and a failure method that takes a message, and the add and
 * delete success methods receive the raw response.
 */
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.corelib.base.BaseView;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.bean.SearchHistoryBean;

import java.util.List;

public interface SearchView extends BaseView {
    void searchTipsSuccess(List<String> data);

    void searchTipsFailed(String msg);

    void getSearchHistorySuccess(List<SearchHistoryBean> data);

    void getSearchHistoryFailed(String msg);

    void addContentSuccess(BaseData baseData);

    void addContentFailed(String message);

    void deleteHistorySuccess(BaseData baseData);

    void deleteHistoryFailed(String message);

    void getHomeScenesDataSuccess(ScenesListBean scenesListBean);

    void getHomeScenesDataFailed(String message);
}

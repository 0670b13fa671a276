/*
 * Shows every comment of one shop in a list, one page at a time. initView posts the request for
 * page 1 using the shop id from the launching intent. onAccessComplete routes each reply by its
 * tag: "allcomment" fills the adapter, and "addallcomment" appends the next page to the same
 * comments list. onClick sends an "addallcomment" request each time the more-comments view is
 * tapped. The loading spinner and end label swap around every request, and pageNumber counts the
 * pages asked for so far.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CommentAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.GoodDetailsComment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EShopCommentListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AccessCallback, IWeiboHandler.Response {

    private ViewWrapper viewFinder;

    private String shopId;

    private CommentAdapter commentAdapter;

    private List<GoodDetailsComment> comments;

    /**
     * Page 1 is requested in initView with a literal "1", so this starts at 1 and the first tap on
     * more-comments sends page 2.
     */
    private int pageNumber = 1;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_eshop_all_comment);
    }

    @Override
    public void initData() {
        // initView sends this as the "id" parameter; getStringExtra gives null when the extra is
        // absent.
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);

        new ViewHelper(this).setSubtitle("更多评论")
                .setButtonClickListener(this).hideIcon();

        viewFinder.selectView(R.id.ib_allcomment).setOnClick(this);

        commentAdapter = new CommentAdapter(this);

        viewFinder.selectView(R.id.lv_all_comment).setAdapter(commentAdapter);

        viewFinder.selectView(R.id.tv_more_comment).setOnClick(this);

        HashMap<String, String> par = new HashMap<String, String>();
        par.put("accessToken", SJLMApp.getAppData(this)
                .getAccesstoken());
        par.put("id", shopId);
        par.put("unfold", "1");
        par.put("page", "1");
        // Tagged "allcomment" so onAccessComplete treats the reply as a fresh first page rather
        // than an append.
        viewFinder.request().showLoading(false).setParams(par).setTag("allcomment")
                .post(ApiUrls.getShopAllCommentListUrl, this);

        // The spinner shows and the end label hides until the reply arrives; both tag branches of
        // onAccessComplete reverse this first.
        viewFinder.selectView(R.id.progress_loading_comment).setVisibility(View.VISIBLE);
        viewFinder.selectView(R.id.tv_all_comment_end).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
        // Both tags hide the spinner and show the end label before checking the result, so this
        // happens whether the request succeeded or not.
        if (tag.equals("allcomment")) {
            viewFinder.selectView(R.id.progress_loading_comment).setVisibility(View.GONE);
            viewFinder.selectView(R.id.tv_all_comment_end).setVisibility(View.VISIBLE);

            if (ApiResultHelper.checkResult(this, success, result, error)) {
                comments = new ArrayList<GoodDetailsComment>();
                JSONArray commentcount = JSONObject.parseObject(result).getJSONArray(
                        "data");
                // The "data" array is re-serialized and parsed into GoodDetailsComment objects,
                // and this list becomes the one later pages are appended to.
                comments = JSONArray.parseArray(commentcount.toJSONString(),
                        GoodDetailsComment.class);

                commentAdapter.setComments(comments);

                // The total shown in tv_all comes from a top-level "commentCount" field of the
                // same reply, not from the size of the page.
                String commentCount = JSONObject.parseObject(result).getString("commentCount");
                Log.e("总评论", "总评论数" + commentCount);
                viewFinder.selectView(R.id.tv_all).setText(commentCount);

                // The more-comments view is made visible only when the first page holds exactly 10
                // comments; with 9 or fewer it is left as the layout set it.
                if (comments.size() == 10) {
                    viewFinder.selectView(R.id.tv_more_comment).setVisibility(
                            View.VISIBLE);
                }

            } else {

                // Error text is inspected only when the server sent a body. On one specific server
                // message, the end label shows that message and both the more-comments view and
                // ib_allcomment are disabled.
                if (result != null) {

                    if (ApiResultHelper.getErrorMessage(result).equals("该商品暂无评论")) {
                        viewFinder.selectView(R.id.tv_all_comment_end).setText("该商品暂无评论");
                        viewFinder.selectView(R.id.tv_more_comment).setEnabled(false);
                        viewFinder.selectView(R.id.ib_allcomment).setEnabled(false);
                    }
                }

            }
        }

        if (tag.equals("addallcomment")) {
            viewFinder.selectView(R.id.progress_loading_comment).setVisibility(View.GONE);
            viewFinder.selectView(R.id.tv_all_comment_end).setVisibility(View.VISIBLE);
            if (ApiResultHelper.handleResult(this, success, result, error)) {
                JSONArray apdatacomments = JSONObject.parseObject(result).getJSONArray(
                        "data");
                List<GoodDetailsComment> array = JSONArray.parseArray(apdatacomments.toJSONString(), GoodDetailsComment.class);
                // Appends to the list from the first page and hands the whole list back to the
                // adapter, so earlier pages stay visible.
                comments.addAll(array);
                Log.e("刷新的数据哪去了", comments.toString());
                commentAdapter.setComments(comments);
            } else {
                // Any failed later page, from the server or the network, hides the more-comments
                // view, so no further pages can be requested.
                viewFinder.selectView(R.id.tv_more_comment).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_more_comment:
                // Incremented before the request is built, so pageNumber always equals the page
                // most recently asked for.
                pageNumber++;
                viewFinder.selectView(R.id.progress_loading_comment).setVisibility(View.VISIBLE);
                viewFinder.selectView(R.id.tv_all_comment_end).setVisibility(View.GONE);
                HashMap<String, String> apPar = new HashMap<String, String>();
                apPar.put("accessToken", SJLMApp.getAppData(this)
                        .getAccesstoken());
                apPar.put("id", shopId);
                apPar.put("unfold", "1");
                apPar.put("page", pageNumber + "");
                viewFinder.request().setParams(apPar).setTag("addallcomment").post(ApiUrls.getShopAllCommentListUrl, this);

                break;
            case R.id.btn_titlebar_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponse(BaseResponse arg0) {

    }
}

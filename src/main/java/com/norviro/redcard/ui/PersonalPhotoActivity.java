/*
 * Loads the current user's friend-circle images and shows them in the photo_wall view through an
 * ImageAdapter. initView sets up the title bar, binds the adapter and sends one GET request tagged
 * "photoWall" with the access token. onAccessComplete parses the reply's "data" array into
 * PersonImage objects and hands them to the adapter; only after that does it attach a
 * PersonalPhotoItemClickListener. If the request fails, photo_wall is hidden.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ImageAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalPhotoActivity extends BaseActivity implements AccessCallback {

    /**
     * Empty until a successful reply arrives, then replaced by the parsed list.
     */
    List<PersonImage> photos = new ArrayList<PersonImage>();
    private ImageAdapter photoAdapter;

    private ViewWrapper requester;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.personal_photo_activity);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ViewHelper helper = new ViewHelper(this);
        helper.hideIcon()
                .setSubtitle("个人相册")
                .setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_titlebar_back:
                                finish();
                                break;
                        }
                    }
                });

        requester = new ViewWrapper(this);

        photoAdapter = new ImageAdapter(this);
        // The adapter is bound before the request is sent, so the wall starts out empty and fills
        // in when the reply arrives.
        requester.selectView(R.id.photo_wall).setAdapter(photoAdapter);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        requester.request().setTag("photoWall")
                .showLoading(false)
                .setParams(params)
                .get(ApiUrls.getMyFriendCircleImagesUrl, this);
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError err, String tag) {
        if (tag.equals("photoWall")) {
            if(ApiResultHelper.handleResult(this, success, result, err)){
                photos = new ArrayList<PersonImage>();
                photos = JSONObject.parseArray(JSONObject.parseObject(result).getJSONArray("data").toJSONString(), PersonImage.class);
                photoAdapter.setImages(photos);
                // The item click listener is attached only after the images are set, so before a
                // successful load this code adds no click handling to the wall.
                requester.selectView(R.id.photo_wall).setOnItemClick(new PersonalPhotoItemClickListener(this));
            } else {
                // On any failure the whole photo wall is hidden rather than left empty.
                requester.selectView(R.id.photo_wall).setVisibility(View.GONE);
            }
        }
    }

}

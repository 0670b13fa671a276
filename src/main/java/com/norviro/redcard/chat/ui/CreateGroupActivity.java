/*
 * Creates a group chat from members picked on the previous screen. initData reads the "userGroup"
 * extra, builds a JSON array of their user codes and a list of their avatars; initView shows those
 * avatars and requests the group-property list (tag "groupProperty"). The property dialog is built
 * from that reply, and the create button checks name and introduction, then posts everything with
 * tag "createGroup". onAccessComplete routes both replies by tag; on a successful create it shows
 * the server message and closes this screen and SelectGroupMemberActivity. groupPropertyId starts
 * at 1 and is sent as a string.
 */
package com.norviro.redcard.chat.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ImageAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.entitys.GroupProperty;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群聊入口类
 *
 */
public class CreateGroupActivity extends BaseActivity implements
        View.OnClickListener, AccessCallback {
    List<BlackList> userGroup;
    /**
     * Sent as-is when the group is created; the dialog's item listener is given this activity.
     */
    int groupPropertyId = 1;
    /**
     * Built in initData, e.g. members with codes a and b give [{"userCode":"a"},{"userCode":"b"}].
     */
    String userGroupJson = "";
    ViewWrapper viewFinder;

    List<GroupProperty> groupProperties;
    List<PersonImage> personImages;
    //群头像适配器
    private ImageAdapter memberAdapter;

    //展示群属性选择框
    public void showGroupPropertyDialog() {
        // Returns silently until the property list reply has been parsed, so an early tap opens
        // nothing.
        if (groupProperties == null) {
            return;
        }
        View view = View.inflate(this, R.layout.app_caution_dialog, null);
        ListView list = (ListView) view.findViewById(R.id.albums);
        list.setFadingEdgeLength(0);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        dialogTitle.setText("选择群属性");
        // Each row map holds the property name and id; only "name" is bound to R.id.name, while
        // the id stays in the map.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < groupProperties.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name",
                    groupProperties.get(i).getGroupProperty());
            item.put("id",
                    groupProperties.get(i).getGroupPropertyId());
            data.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.album,
                new String[]{"name"},
                new int[]{R.id.name});
        list.setAdapter(adapter);
        // The custom view is put on the dialog's window after show(), replacing the default dialog
        // layout; tapping outside cancels it.
        AlertDialog d = new AlertDialog.Builder(this).create();
        d.setCanceledOnTouchOutside(true);
        d.show();
        d.getWindow().setContentView(view);
        // The item listener gets both this activity and the dialog.
        list.setOnItemClickListener(new GroupPropertyClickListener(this, d));
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_create);
    }

    //获取前一个人员选择入口传递过来的被选中的人员列表，并拼装列表页面的人员头像
    @Override
    public void initData() {

        // initData expects this extra to be a List<BlackList>.
        userGroup = (List<BlackList>) getIntent().getSerializableExtra(
                "userGroup");
        personImages = new ArrayList<PersonImage>();
        JSONArray jsonArray = new JSONArray();
        // Each member adds a userCode entry to the JSON array and a PersonImage whose id is its
        // index, e.g. ids 0 and 1 for two members.
        for (int i = 0; i < userGroup.size(); i++) {
            JSONObject json = new JSONObject();
            json.put("userCode", userGroup.get(i).getFriendCode());
            jsonArray.add(json);
            PersonImage p = new PersonImage(i, userGroup.get(i)
                    .getFriendImage());
            personImages.add(p);
        }
        userGroupJson = jsonArray.toJSONString();
    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);
        // 设置标题
        new ViewHelper(this).hideIcon()
                .setSubtitleResource(R.string.crete_group_title)
                .setButtonClickListener(this);

        // 设置监听
        viewFinder.selectView(R.id.btn_create_group).setOnClick(this);

        //设置群属性
        viewFinder.selectView(R.id.edit_group_property).setOnClick(this);

        //设置群头像
        memberAdapter = new ImageAdapter(this);
        viewFinder.selectView(R.id.img_list).setAdapter(memberAdapter);
        memberAdapter.setImages(personImages);

        // The property list is fetched without a progress dialog, and its tag lets
        // onAccessComplete tell it apart from the create reply.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        viewFinder.request().setParams(params).showLoading(false).setTag("groupProperty")
                .post(ApiUrls.geGroupPropertyListUrl, this);
    }

    @Override
    public void onAccessComplete(boolean isProcessed, String rspData,
                                 VolleyError error, String tag) {
        // The two tag checks are independent; a tag matching neither is ignored.
        if (tag.equals("groupProperty")) {
            if (ApiResultHelper.handleResult(this, isProcessed, rspData, error)) {
                JSONObject jsonResult = JSONObject.parseObject(rspData);
                JSONArray data = jsonResult.getJSONArray("data");
                groupProperties = new ArrayList<GroupProperty>();
                // The "data" array is bound to GroupProperty objects, replacing the empty list
                // made just before; after this the dialog can open.
                groupProperties = JSONObject.parseArray(
                        data.toJSONString(), GroupProperty.class);
            }
        }
        if (tag.equals("createGroup")) {
            if (ApiResultHelper.handleResult(this, isProcessed, rspData, error)) {
                // On success the server's message field is shown as a toast, then this screen and
                // the member selection screen are both closed.
                ToastUtils.show(this,
                        ApiResultHelper.getErrorMessage(rspData));
                finish();
                closeActivity(SelectGroupMemberActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titlebar_back:
                finish();
                break;
            case R.id.btn_create_group: // 确定

                String groupName = viewFinder.selectView(R.id.edit_group_name)
                        .getTrimmedText();
                // Fields are checked in order; the first empty one shows its prompt and returns
                // before any request is built.
                if (StringUtils2.isEmpty(groupName) == true) {
                    ToastUtils.show(this, "请输入群名称");
                    return;
                }

                String groupIntroduce = viewFinder
                        .selectView(R.id.edit_group_introduce)
                        .getTrimmedText();
                if (StringUtils2.isEmpty(groupIntroduce) == true) {
                    ToastUtils.show(this, "请输入群介绍");
                    return;
                }
                // The request carries the members' JSON, the chosen property id, name,
                // introduction and the stored longitude and latitude, all converted to strings.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
                params.put("userGroup", userGroupJson);
                params.put("groupName", groupName);
                params.put("groupPropertyId", groupPropertyId + "");
                params.put("groupIntroduce", groupIntroduce);
                params.put("lng", SJLMApp.getAppData(this).getLongitude()+"");
                params.put("lat", SJLMApp.getAppData(this).getLatitude()+"");
                viewFinder.request().setTag("createGroup").setParams(params)
                        .showDialog("正在创建...", false)
                        .post(ApiUrls.createCharGroupUrl, this);
                break;

            // Opens the property picker; it does nothing until the property list has loaded.
            case R.id.edit_group_property: // 群属性
                showGroupPropertyDialog();
                break;
        }

    }
}

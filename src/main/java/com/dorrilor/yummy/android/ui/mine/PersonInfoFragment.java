/*
 * Profile screen that shows the user's avatar, nickname and sex from UserInfoManager and lets the
 * user change them. The nickname and address rows open other fragments through TerminalActivity,
 * and updateUI reloads the labels on every resume so edits made there show on return. Sex is
 * picked in a dialog and sent to the server, and logout needs a confirmation. The avatar steps
 * share tempFile: the camera writes it and the crop screen rewrites it, or the picker crops
 * straight into it, and onActivityResult uploads the final file.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.AddressManagerFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfoManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoFragment extends BaseFragment {
    private static final int REQUEST_GET_PICTURE = 100;
    /**
     * Both the gallery path and the camera-then-crop path end with this code, so its branch in
     * onActivityResult is where both uploads start.
     */
    private static final int REQUEST_CROP = 101;
    private static final int REQUEST_CAMERA = 102;
    /**
     * Image file shared by the avatar steps. Callers set it to null before each new capture, pick
     * or crop, so getTempFile creates a fresh one, and the file it points to is the one uploaded.
     */
    private  File tempFile;
    /**
     * Side length in pixels of the square crop asked of the picker and the crop screen; 300
     * requests a 300 by 300 image.
     */
    private  int cropSize = 300;
    public static final int RESULT_OK = Activity.RESULT_OK;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_info, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The logout label is visible only when UserInfo reports a logged-in user.
        loginOutTv.setVisibility(UserInfo.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        updateUI();
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @InjectView(R.id.avatar_dv)
    SimpleDraweeView avatarDv;
    @InjectView(R.id.person_info_avatar)
    FrameLayout avatarLayout;
    @InjectView(R.id.person_info_nickname)
    FrameLayout nicknameLayout;
    @InjectView(R.id.person_info_sex)
    FrameLayout sexLayout;
    @InjectView(R.id.person_info_address)
    FrameLayout addressLayout;

    @InjectView(R.id.nickname_tv)
    TextView nicknameTv;
    @InjectView(R.id.sex_tv)
    TextView sexTv;

    @InjectView(R.id.login_out_tv)
    TextView loginOutTv;

    @Override
    public void onResume() {
        super.onResume();
        // On the first display this runs a second time after onViewCreated. Later it picks up
        // changes made on the nickname screen.
        updateUI();
    }

    private void updateUI() {
        nicknameTv.setText(UserInfoManager.getInstance().getUserName());
        sexTv.setText(UserInfoManager.getInstance().getSex_des());
        avatarDv.setImageURI(Uri.parse(UserInfoManager.getInstance().getUserHeadUrl()));

    }

    @OnClick(R.id.person_info_nickname)
    protected void changeNickname() {
        TerminalActivity.showFragment(getActivity(), NicknameFragment.class, null);
    }

    @OnClick(R.id.person_info_sex)
    protected void changeSex() {
        // The dialog index maps to the sex code sent: index 0 sends 1, and any other index sends
        // 0. Item 0 starts checked whatever the current sex is.
        final String[] items = {"男士", "女士"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择您的性别");
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    setSex(1);
                }else{
                    setSex(0);
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The label and the cached description change only after a non-null server reply. They are
     * chosen from the sent code, not from the reply: 1 gives the first dialog item's text, and
     * anything else the second.
     */
    private void setSex(final int sex) {
        ApiRequestFactory.updateSex(this, sex, UserInfo.class, new ApiRequestListener<UserInfo>() {
            @Override
            public void onSuccessResponse(UserInfo response) {
                if(response != null){
                    if(sex == 1){
                        UserInfoManager.getInstance().setSex_des("男士");
                        sexTv.setText("男士");
                    }else{
                        UserInfoManager.getInstance().setSex_des("女士");
                        sexTv.setText("女士");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }

    @OnClick(R.id.person_info_address)
    protected void gotoAddressManager(){
        TerminalActivity.showFragment(getActivity(), AddressManagerFragment.class, null);
    }

    @OnClick(R.id.login_out_tv)
    protected void loginoutAction(){
        // Returns early when ClickUtils.isFastDoubleClick reports true, so a double tap does not
        // open two confirmation dialogs.
        if(ClickUtils.isFastDoubleClick())return;

        // Only the positive button calls logout; the negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("是否退出登录")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .setNegativeButton("否", null)
                .create()
                .show();

    }

    private void logout(){
        ApiRequestFactory.logout(this, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // Local session is cleared only on a successful logout call; on an error the user
                // stays logged in and is told so.
                UserInfo.getInstance().logout(getActivity());
                HomeActivity.openHomeActivity(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast("退出失败");
            }
        });
    }

    /**
     * Creates the file lazily in the app's external cache directory and reuses it until a caller
     * sets tempFile to null. If creation throws, the stack trace is printed and the current value
     * is returned, which is null right after a reset.
     */
    private File getTempFile() {
        try {
            if (tempFile == null) {
                tempFile = File.createTempFile("img", ".jpg", getActivity().getExternalCacheDir());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    private void camera() {
        // Clearing first makes getTempFile create a new file, so a new photo never lands in the
        // file of an earlier attempt.
        tempFile = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full photo to this file. Under REQUEST_CAMERA,
        // onActivityResult then hands the file's uri to startPhotoZoom.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void album() {
        tempFile = null;
        // The picker is started with REQUEST_CROP, so its result skips startPhotoZoom and goes
        // straight to the copy-and-upload branch.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
        // Asks the picker to crop to a square of cropSize pixels and write into the temp file, then
        // treats the result as REQUEST_CROP.
        intent.putExtra("crop","true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropSize);// 输出图片大小
        intent.putExtra("outputY", cropSize);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @OnClick(R.id.person_info_avatar)
    protected void updateAvatar(){
        // An analytics event is recorded on every tap of the avatar row, before the dialog opens.
        MobclickAgent.onEvent(getActivity(),"accountAvatarImageClick");
        final String[] items = {"拍照", "相册"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("上传头像");
        builder.setIcon(R.mipmap.app_launcher);
        // Item 0 takes a photo and item 1 picks from the gallery. The second analytics event fires
        // for either choice, and the action starts before the dialog is dismissed.
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MobclickAgent.onEvent(getActivity(),"accountCameraButtonClick");
                switch (which) {
                    case 0:
                        camera();
                        break;
                    case 1:
                        album();
                        break;
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped: nothing is uploaded and tempFile keeps its
        // current value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GET_PICTURE:
                    uploadImg(tempFile);
                    break;
                case REQUEST_CAMERA:
                    startPhotoZoom(Uri.fromFile(getTempFile()));
                    break;
                case REQUEST_CROP:
                    // A picker that ignores the crop extras leaves the temp file empty and hands
                    // back the chosen picture's uri instead; that picture is copied into the file.
                    if (data != null && data.getData() != null && tempFile != null && tempFile.length() == 0) {
                        try {
                            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                            FileOutputStream out = new FileOutputStream(tempFile);
                            try {
                                byte[] buffer = new byte[8192];
                                // Copies in 8192-byte chunks until read reports the end of the
                                // stream.
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                // Both streams are closed even when a read or write throws. The
                                // IOException is then printed and the upload still goes ahead with
                                // whatever the file holds.
                                in.close();
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    uploadImg(tempFile);
                    break;
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The caller built the source uri before this reset, so the crop reads the camera's file
        // and writes its result into a different, newly created file.
        tempFile = null;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
        intent.putExtra("crop","true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropSize);// 输出图片大小
        intent.putExtra("outputY", cropSize);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Uploads the file under the name "head_image", passing the error listener before the success
     * listener. A success reply is parsed as JSON, and its "data" object is mapped by Gson to a
     * UserInfo. That object's head URL updates both UserInfoManager and the avatar view.
     */
    public void uploadImg(File path){

        ApiRequestFactory.uploadImage(this, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast("上传失败");
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" counts as failure; only 0 is success, and non-zero codes
                    // say the upload failed.
                    int code = 1;
                    if (jsonObject.has("code")) {
                        code = jsonObject.getInt("code");
                    }
                    // For example, {"code":0,"data":{...}} updates the avatar, while {"code":2} or
                    // a reply without "code" shows the failure toast.
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        UserInfo userInfo = gson.fromJson(data.toString(), UserInfo.class);

                        if(userInfo != null){
                            UserInfoManager.getInstance().setUserHeadUrl(userInfo.getUserHeadUrl());
                            avatarDv.setImageURI(Uri.parse(userInfo.getUserHeadUrl()));
                            AppMethods.showToast("上传成功");
                        }else{
                            AppMethods.showToast("上传失败");
                        }

                    } else {
                        AppMethods.showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppMethods.showToast("上传失败");
                }
            }
        },"head_image", path);
    }
}

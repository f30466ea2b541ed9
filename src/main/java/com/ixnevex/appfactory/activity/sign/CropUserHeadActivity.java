package com.ixnevex.appfactory.activity.sign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.UploadHeadDataInvoker;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.pelrelia.app.user.model.UserInfo;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * The picked picture (the "data" Uri) cut to its middle square and sent as the user's new head
 * picture; the address the server answers becomes the local user's avatar.
 */
public class CropUserHeadActivity extends BaseBackActivity4NoDetail {
    /**
     * The side, in pixels, of the square that is uploaded.
     */
    static final int HEAD_SIZE = 300;

    Bitmap head;
    UploadHeadDataInvoker uploadHeadDataInvoker;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_crop_user_head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_head);
        Uri uri = getIntent().getParcelableExtra("data");
        // A missing Uri and an undecodable picture both end here, with a toast and no screen.
        head = uri == null ? null : squareOf(uri);
        if (head == null) {
            Toast.makeText(this, R.string.modify_faield, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.headPreview)).setImageBitmap(head);
        findViewById(R.id.useHead).setOnClickListener(v -> upload());
    }

    /**
     * Keeps the centred square and scales it to HEAD_SIZE. Example: a 1200×800 picture gives side
     * 800 and offset (200, 0), and is then scaled to 300×300.
     */
    Bitmap squareOf(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                return null;
            }
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            return Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
        } catch (Exception e) {
            // Read or decode errors return null instead of throwing, and onCreate treats null as a
            // failed pick.
            return null;
        }
    }

    void upload() {
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        uploadHeadDataInvoker = new UploadHeadDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver result) {
                if (result.state) {
                    JSONObject data = result.orginData.optJSONObject("data");
                    // The address is read from "avatar" first, then from "url". If neither is
                    // there, the local avatar is left unchanged but success is still reported.
                    String avatar = data == null ? null : data.optString("avatar", data.optString("url", null));
                    if (avatar != null) {
                        userInfo.setAvatar(avatar);
                        userInfo.saveUserInfo(CropUserHeadActivity.this);
                    }
                    Toast.makeText(CropUserHeadActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CropUserHeadActivity.this, R.string.modify_faield, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fault(Object error) {
                Toast.makeText(CropUserHeadActivity.this, R.string.modify_faield, Toast.LENGTH_SHORT).show();
            }
        });
        uploadHeadDataInvoker.uploadUserHead(head, userInfo.getUserid(), userInfo.getToken(), userInfo.getNickname(), this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers leaving before Use was ever pressed.
        if (uploadHeadDataInvoker != null) uploadHeadDataInvoker.destory();
        super.onDestroy();
    }
}

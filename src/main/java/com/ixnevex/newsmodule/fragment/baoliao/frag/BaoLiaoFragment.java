/*
 * Collects a news tip from the user: text, phone, location and name fields, up to nine picked
 * media items of which at most one is a video, and a target catalog, then posts it to the tenant's
 * service. After the view is built, initOther asks for an article list whose meta block, parsed in
 * success(), sets which fields are required, whether a statement must be accepted, and whether
 * catalogs come from a fixed id, a filtered list or the full list. On submit the form is validated
 * and totalList is split into image and video queues. Each queue uploads one file at a time, and
 * every returned URL is added to resourceModes. Once both imageOk and videoOk are set,
 * addRevelation sends the report, and a success code finishes the activity.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.Address;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.OnDeleteListener;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.api.ProgressRequestBody;
import com.ixnevex.newsmodule.fragment.baoliao.api.VMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.model.BaoLiaoLayerField;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.Catalog;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.ImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.ResourceMode;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.VideoReturnData;
import com.ixnevex.newsmodule.utils.AppPermissionUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.WrapLinearLayout;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves three roles: click handler for the add and submit buttons, delete listener for the media
 * grid adapter, and data callback for the article-list request that carries the form
 * configuration.
 */
public class BaoLiaoFragment extends HqySBFragment implements View.OnClickListener, OnDeleteListener, DataInvokeCallBack<ArticleListData> {

    private ImageView addImage, addVideo, addAudio;
    private RecyclerView recyclerView;

    private BaoLiaoAdapter adapter;
    private EditText mEditText;
    private EditText phoneEditText;
    private TextView locationEditText;
    private EditText nameEditText;

    /**
     * Images split out of totalList; rebuilt after a picker result, a delete or a submit.
     */
    private List<LocalMediaWithState> imageList;
    /**
     * Video items split out of totalList; the pickers keep it at zero or one entry.
     */
    private List<LocalMediaWithState> videoList;
    /**
     * Combined selection given to the grid adapter; Progress looks up rows by their index in this
     * list, so its order must match the adapter's.
     */
    private List<LocalMediaWithState> totalList;

    /**
     * Uploaded file results in the order their uploads finished; cleared at the start of each
     * submit and sent as JSON by addRevelation.
     */
    private List<ResourceMode> resourceModes;
    /**
     * Blocking progress spinner; shown by onSubmit and dismissed on any upload failure or on the
     * final response.
     */
    private ACProgressFlower dialog;
    private TextView catalogText;


    @Override
    public int getLayoutResID() {
        return R.layout.bao_liao_layout;
    }

    @Override
    public void initView() {
        // Builds the spinner once here so onSubmit can show it and every upload callback can
        // dismiss it.
        dialog = new ACProgressFlower.Builder(getActivity())
                .direction(100)
                .bgColor(0xff555555)
                .bgAlpha(.9f)
                .sizeRatio(.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // The catalog list, the result list and the chip click listener are created before any
        // network callback that fills or uses them.
        catalogs = new ArrayList<>();
        resourceModes = new ArrayList<>();
        catalogClickListener = new MyCatalogClickListener();
        columnLayout = findViewById(R.id.columnLayout);
        viewLine1 = findViewById(R.id.viewLine1);
        fuckSubmit = findViewById(R.id.fuckSubmit);

        // Gives the submit button a rounded background with a dimen3 corner radius, tinted with
        // the app's tint color.
        fuckSubmit.setBackground(DefaultBgUtil.generateRoundShapeDrawable(getResources().
                getDimensionPixelSize(R.dimen.dimen3),DefaultBgUtil.getTintColor(getActivity())));

        fuckSubmit.setOnClickListener(this);

        mEditText = findViewById(R.id.content);
        phoneEditText = findViewById(R.id.b_phone);
        locationEditText = findViewById(R.id.b_location);
        // Fills the location from the globally cached address first, so the field is not empty
        // while a fresh location fix is pending.
        if (AppFactoryGlobalConfig.locationAddress != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.address)) {
            locationEditText.setText(AppFactoryGlobalConfig.locationAddress.address);
        }
        nameEditText = findViewById(R.id.b_name);


        imageList = new ArrayList<>();
        videoList = new ArrayList<>();
        totalList = new ArrayList<>();
        addImage = mRootView.findViewById(R.id.addImage);
        addVideo = mRootView.findViewById(R.id.addVideo);
        addAudio = mRootView.findViewById(R.id.addAudio);
        baoliao_plus = findViewById(R.id.baoliao_plus);
        addImage.setOnClickListener(this);
        addVideo.setOnClickListener(this);
        baoliao_plus.setOnClickListener(this);

        // Audio attachments are hidden, and no click listener is set on this button.
        addAudio.setVisibility(View.GONE);
        // Inflated with no parent, so the catalog pop-up stays off screen until something adds it
        // to the root view.
        popView = LayoutInflater.from(getContext()).inflate(R.layout.baoliao_cat_pop, null);
        //栏目布局 触摸事件
        popView.findViewById(R.id.catalogLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch at or below the chip container's measured height falls outside the chips
                // and closes the pop-up; returning false lets the touch carry on to other
                // handlers.
                if (event.getY() >= catalogsContainer.getMeasuredHeight()) {
                    if (popView.getParent() != null) {
                        ((ViewGroup) popView.getParent()).removeView(popView);
                    }
                }
                return false;
            }
        });
        // Takes a single location fix. The helper is disposed on both success and failure, so it
        // stops after the first result.
        final BaiduLocationUtils baiduLocationUtils = new BaiduLocationUtils();
        baiduLocationUtils.start(getActivity(), new BaiduLocationUtils.BaiduLocationListener() {
            @Override
            public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel model) {
                // Only a non-empty address replaces the prefilled text, so a fix without an
                // address keeps the cached one.
                if (model.address != null && !TextUtils.isEmpty(model.address.address)) {
                    locationEditText.setText(model.address.address);
                }
                baiduLocationUtils.dispose();
            }

            @Override
            public void getLocationFailed() {
                baiduLocationUtils.dispose();
            }
        });

        //栏目容器
        catalogsContainer = popView.findViewById(R.id.catalogContainer);

        recyclerView = mRootView.findViewById(R.id.recyclerView);
        // Shows the selected media as thumbnails in three columns; the adapter reports removals
        // back through onDelete.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BaoLiaoAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        catalogText = findViewById(R.id.catalogText);
        // The arrow starts pointing up.
        Drawable drawableUp = ContextCompat.getDrawable(getContext(), R.drawable.up_sanjiao);
        catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);

        // Opens or closes the catalog list. Opening hides the keyboard and shows the up arrow;
        // closing shows the down arrow. Both icons are tinted with the server-configured main
        // color.
        findViewById(R.id.linear_catalogText_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visible = View.GONE;
                int drawableId = R.drawable.b_chose;
                // lanMuSelectRootView is assigned further down in initView, but this code runs
                // only on a later tap, so the field is set by then.
                if (lanMuSelectRootView.getVisibility() == View.VISIBLE) {
                    visible = View.GONE;
                    drawableId = R.drawable.b_chose;
                } else {
                    hideKeyBroad();
                    visible = View.VISIBLE;
                    drawableId = R.drawable.up_sanjiao;
                }
                Drawable drawableDown = ContextCompat.getDrawable(getContext(), drawableId);
                drawableDown = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor(), drawableDown);
                catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                lanMuSelectRootView.setVisibility(visible);
            }
        });

        // The row around this text takes the taps, so the text itself does not take clicks.
        catalogText.setClickable(false);


        lanMuSelectRootView = findViewById(R.id.frame_lan_mu_root);


        // Tapping the dimmed area around the list closes it and restores the down arrow, just like
        // the toggle does.
        lanMuSelectRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanMuSelectRootView.setVisibility(View.GONE);
                Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                drawableDown = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor(), drawableDown);
                catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
            }
        });
        listContainer = findViewById(R.id.list_container);
        // The catalog list is a vertical RecyclerView. Its rows read the fragment's selectPosition
        // and catalogs fields.
        lanMuAdapter = new ViewAdapter(getContext());
        listContainer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listContainer.setAdapter(lanMuAdapter);

        findViewById(R.id.linear_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BaoLiaoLocationActivity.class);
                // Request code 12358 is matched in onActivityResult, which reads the chosen place
                // from the "location" extra.
                startActivityForResult(intent, 12358);
            }
        });
        // Both stay hidden until success() reads the meta block and decides whether a catalog
        // choice is shown.
        columnLayout.setVisibility(View.GONE);
        lanMuSelectRootView.setVisibility(View.GONE);

        mBaioLiaoStatementContair = findViewById(R.id.linear_bao_liao_statement);
        mCbBaoLiaoStatement = (CheckBox) findViewById(R.id.cb_bao_liao_statement);
        mTvBaoLiaoStatementTitle = (TextView) findViewById(R.id.tv_bao_liao_statement_title);


        // Opens the statement text only when the statement is required. The content comes from
        // baoLiaoLayerField, which success() fills in.
        mTvBaoLiaoStatementTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baoLiaoLayerField.getStatement().isRequire()) {

                    View inflate = getLayoutInflater().inflate(R.layout.dialog_bao_liao_statement, null, false);
                    ((TextView) inflate.findViewById(R.id.tv_statement_detail)).setText(baoLiaoLayerField.getStatement().getContent());
                    ((TextView) inflate.findViewById(R.id.tv_statement_title)).setText(baoLiaoLayerField.getStatement().getTitle());
                    TextView knownTv = inflate.findViewById(R.id.tv_known);
                    // The content view is set after show(), because the dialog builds its own
                    // layout when first shown and would replace a view set earlier.
                    AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.red_envelope_theme_dialog).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setContentView(inflate);

                        WindowManager.LayoutParams attributes = window.getAttributes();
                        if (attributes != null) {
                            WindowManager m = window.getWindowManager();
                            Point point = new Point();
                            // getRealSize gives the full display size including system bars, so
                            // the dialog window covers the whole screen.
                            m.getDefaultDisplay().getRealSize(point);
                            attributes.height = point.y;
                            attributes.width = point.x;
                            attributes.gravity = Gravity.CENTER;
                        }

                        window.setAttributes(attributes);
                    }


                    knownTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    //爆料声明
    TextView mTvBaoLiaoStatementTitle;
    /**
     * Must be checked before submitting when the statement is required.
     */
    CheckBox mCbBaoLiaoStatement;
    /**
     * Shown by success() only when the meta marks the statement as required.
     */
    View mBaioLiaoStatementContair;


    /**
     * peekDecorView returns null when the decor view has not been created yet, so the keyboard is
     * hidden only when a window token exists.
     */
    protected void hideKeyBroad() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Created in initOther and released in onDestroy.
     */
    protected NewsListDataInvoker dataInvoker;

    @Override
    protected void initOther() {
        dataInvoker = new NewsListDataInvoker(this);
        String catalogId = getArguments().getString("catalogId", "");
        dataInvoker.getArticleListById(catalogId, 1, 2);
    }

    View popView;
    View viewLine1;
    protected WrapLinearLayout catalogsContainer;
    /**
     * Catalogs the user can pick. Chip tags, selectPosition and the list adapter's positions all
     * index into this list.
     */
    private List<Catalog> catalogs;
    private MyCatalogClickListener catalogClickListener;
    /**
     * Catalog the report is filed under. addRevelation refuses to send while it is null.
     */
    private Catalog selectCatalog;
    View baoliao_plus;
    LinearLayout columnLayout;
    View fuckSubmit;


    /**
     * app需要的动态权限
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};


    @Override
    public void onClick(View v) {
        if (v == addImage) {
            checkPermission(1);
        } else if (v == addVideo) {
            checkPermission(2);
        } else if (v == addAudio) {
            checkPermission(3);
        } else if (v == baoliao_plus) {
            checkPermission(2);
        } else if (v == catalogText) {
            if (popView.getParent() == null) {
                int[] location = new int[2];
                viewLine1.getLocationOnScreen(location);
                int y = location[1];
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = viewLine1.getTop();
                mRootView.addView(popView, layoutParams);
            } else {
                ((ViewGroup) popView.getParent()).removeView(popView);
            }
        } else if (v == fuckSubmit) {
            onSubmit();
        }
    }


    /**
     * Asks for camera and audio-recording permission. The picker opens only when access is
     * granted; a denial does nothing.
     */
    protected void checkPermission(final int type) {

        AppPermissionUtils.doAuthPermissionCall(getActivity(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAuthed) throws Exception {
                if (isAuthed) {
                    permissionsOK(type);
                }
            }
        }, permissions, false);
    }

    /**
     * Type 1 passes the current images back to the picker as preselected, because its result
     * replaces imageList. The image limit leaves room for videos: with one video, at most 9 - 1 =
     * 8 images can be picked. Compression is on, so results may carry a compressed path, which the
     * upload code uses when present.
     */
    protected void permissionsOK(int type) {
        if (type == 1) {
            if (imageList.size() + videoList.size() >= MAX) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
                return;
            }
            List<LocalMedia> localMedias = new ArrayList<>();
            for (LocalMediaWithState localMediaWithState : imageList) {
                localMedias.add(localMediaWithState.getLocalMedia());
            }
            //图片选择器
            PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(MAX - videoList.size())
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(true)
                    .previewImage(false)
                    .isCamera(true)
                    .selectionMedia(localMedias)
                    .forResult(1);
        } else if (type == 2) {
            // A video is also refused once the combined count reaches MAX.
            if (imageList.size() + videoList.size() >= MAX) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
                return;
            }

            // Only one video is allowed; while one is attached, the user must delete it before
            // picking another. Single selection mode is used, so the result holds one item.
            if (videoList.size() > 0) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_max_video);
                return;
            }
            //视频选择器
            PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .isCamera(true)
                    .selectionMode(1)
                    .previewVideo(false)
                    .forResult(2);
        } else if (type == 0) {
            // Type 0 opens a mixed picker with room for MAX minus the current total. When a video
            // is already attached, the result is delivered under request code 2, so it goes to the
            // video branch instead of the mixed one.
            if (totalList.size() >= MAX) {
                ToastUtil.show(getActivity(), R.string.max_baoliao_plused);
                return;
            }
            if (videoList.size() > 0) {
                type = 2;
            }
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .maxSelectNum(MAX - totalList.size())
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(false)
                    .enablePreviewAudio(false)
                    .previewImage(false)
                    .isCamera(true)
                    .previewVideo(false)
                    .forResult(type);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as on a cancelled picker, leaves every list unchanged.
        if (requestCode == 12358 && data != null) {
            PoiInfo poiInfo = data.getParcelableExtra("location");
            if (poiInfo != null) {
                locationEditText.setText(poiInfo.address);
            }
        } else if (data != null) {
            if (requestCode == 1) {
                //图片选择器
                imageList.clear();
                List<LocalMedia> lm = PictureSelector.obtainMultipleResult(data);
                buildLocalMediaList(lm, imageList);
            } else if (requestCode == 2) {
                //视频选择器
                videoList.clear();
                List<LocalMedia> lm = PictureSelector.obtainMultipleResult(data);
                buildLocalMediaList(lm, videoList);
            } else if (requestCode == 0) {
                //全部文件选择器
                List<LocalMedia> lmproc = PictureSelector.obtainMultipleResult(data);
                // Mixed results mark videos with the video type constant so that onDelete can sort
                // them by mime type later.
                for (LocalMedia media : lmproc) {
                    if (isVideo(media)) {
                        media.setMimeType(PictureConfig.TYPE_VIDEO);
                    }
                }
                // The mixed branch appends to totalList without rebuilding it from the split
                // lists, and returns early. The split lists stay empty until onDelete or onSubmit
                // derives them again.
                imageList.clear();
                videoList.clear();
                buildLocalMediaList(lmproc, totalList);
                adapter.setSelectList(totalList);
                return;
            }

            totalList.clear();
            totalList.addAll(imageList);
            totalList.addAll(videoList);

            adapter.setSelectList(totalList);
        }
    }

    /**
     * Wraps each picked item in a state holder and appends it to the target list. A null or empty
     * result appends nothing, so callers clear the target first when it should be replaced.
     */
    private void buildLocalMediaList(List<LocalMedia> lm, List<LocalMediaWithState> listContainer) {
        if (lm == null || lm.size() == 0) return;

        for (LocalMedia localMedia : lm) {
            listContainer.add(new LocalMediaWithState(localMedia));
        }

    }

    @Override
    public void onDelete(LocalMediaWithState localMediaWithState) {
        totalList.clear();
        imageList.clear();
        videoList.clear();

        totalList.addAll(adapter.getSelectList());
        for (LocalMediaWithState localMediaWithState1 : totalList) {
            if (localMediaWithState1.getLocalMedia().getMimeType() == PictureConfig.TYPE_IMAGE) {
                imageList.add(localMediaWithState1);
            } else if (localMediaWithState1.getLocalMedia().getMimeType() == PictureConfig.TYPE_VIDEO) {
                videoList.add(localMediaWithState1);
            }
        }
    }

    /**
     * 获取栏目列表
     */

    private void getCatalogList() {
        // Fetches every catalog for the tenant; used when the meta sets the catalog id to "0".
        CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
            @Override
            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {

                // The response can arrive after the fragment has detached, in which case
                // getActivity() is null and the result is dropped.
                if (getActivity() == null) {
                    return;
                }

                CatalogListBeen article = response.body();

                if (getActivity() == null) {
                    return;
                }

                // The response counts as success only with return code "0000" and a non-null
                // catalog list; otherwise the selector is closed and a toast is shown.
                if (article != null && "0000".equals(article.getReturnCode()) && article.getReturnData() != null && article.getReturnData().getCatalog() != null) {
                    catalogs.clear();
                    catalogs.addAll(article.getReturnData().getCatalog());
                    lanMuAdapter.setData(catalogs);
                    // With six or more catalogs, the list height is fixed at dimen_204dp so that
                    // it scrolls; shorter lists wrap their content.
                    if (catalogs.size() >= 6) {
                        listContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_204dp);
                        listContainer.requestLayout();
                    } else {
                        listContainer.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        listContainer.requestLayout();
                    }
                    // Also builds the pop-up chips from the same list, so chip tags match indices
                    // in catalogs.
                    setCatalogsContainerList(catalogs);
                    // Preselects the first catalog, so submit works even if the user never opens
                    // the list.
                    if (catalogs.size() > 0) {
                        catalogText.setText(catalogs.get(0).getName());
                        selectCatalog = catalogs.get(0);
                    }
                } else {
                    Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
                    lanMuSelectRootView.setVisibility(View.GONE);
                    Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                    drawableDown = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor(), drawableDown);
                    catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                }
            }

            @Override
            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
            }
        });
    }


    /**
     * Non-static row holder, so binding reads the fragment's selectPosition, catalogs and
     * lanMuAdapter directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The click handler captures the position passed in here, and that same index selects from
         * catalogs, which is also the adapter's data.
         */
        void onBindViewHolder(final Catalog catalog, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectPosition is updated before notifyDataSetChanged so the rebind moves
                    // the highlight to the tapped row.
                    selectPosition = position;
                    try {
                        lanMuAdapter.notifyDataSetChanged();
                        catalogText.setText(lanMuAdapter.getItem(position).getName());
                        lanMuSelectRootView.setVisibility(View.GONE);
                        // Choosing a row also closes the list and restores the down arrow. Any
                        // exception here is printed and the tap is ignored.
                        selectCatalog = catalogs.get(selectPosition);

                        Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                        drawableDown = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor(), drawableDown);
                        catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            TextView lanMuTextView = (TextView) itemView.findViewById(R.id.tv_bao_liao_lan_mu_text);
            // The selected row gets orange text on a light grey background; the others get white
            // text on a transparent background.
            if (position == selectPosition) {
                lanMuTextView.setTextColor(0xffeb9000);
                lanMuTextView.setBackgroundColor(0xfff2f2f2);
            } else {
                lanMuTextView.setTextColor(0xffffffff);
                lanMuTextView.setBackgroundColor(0x00ffffff);
            }

            lanMuTextView.setText(catalog.getName());
        }

    }


    /**
     * Adapter for the catalog list; its data is set to catalogs by the loading callbacks.
     */
    class ViewAdapter extends BaseRecyclerAdapter<Catalog> {

        private int selectPosition = 0;

        public ViewAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row's layout params come from the RecyclerView and
            // not from the XML root.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.baoliao_lanmu_spinner_item, null, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each holder this adapter creates is a MyViewHolder, and the type check guards the
            // cast.
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).onBindViewHolder(getItem(position), position);
            }
        }
    }

    private RecyclerView listContainer;
    ViewAdapter lanMuAdapter;
    /**
     * Dimmed frame holding the catalog list; the list counts as open while this frame is visible.
     */
    private View lanMuSelectRootView;

    /**
     * Adds one chip per catalog, each tagged with its index so MyCatalogClickListener can look it
     * up. Callers pass catalogs itself, so the tags index into the list the listener reads.
     */
    private void setCatalogsContainerList(List<Catalog> cs) {
        for (int i = 0; i < cs.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.catalog_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(cs.get(i).getName());
            catalogsContainer.addView(view);
            view.setTag(i);
            view.setOnClickListener(catalogClickListener);
        }
    }

    //设置栏目本身的点击事件
    class MyCatalogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Reads the index from the chip's tag, selects that catalog, shows its name and closes
            // the pop-up.
            int index = (int) view.getTag();
            selectCatalog = catalogs.get(index);
            catalogText.setText(selectCatalog.getName());
            if (popView.getParent() != null) {
                ((ViewGroup) popView.getParent()).removeView(popView);
            }

        }
    }


    @Override
    public void success(ArticleListData data) {
        if (data.state) {
            try {
                JSONObject meta = data.orginData.optJSONObject("data").optJSONObject("meta");
                baoLiaoLayerField = BaoLiaoLayerField.parseMeta(meta);
                // The statement row is shown only when required; onSubmit then blocks until the
                // checkbox is ticked.
                if (baoLiaoLayerField.getStatement().isRequire()) {
                    //是否勾选可以提交
                    mTvBaoLiaoStatementTitle.setText(String.format("《%s》", baoLiaoLayerField.getStatement().getTitle()));
                    mBaioLiaoStatementContair.setVisibility(View.VISIBLE);
                }

                // A catalog id of "0" means the user picks from the full tenant list.
                if ("0".equals(baoLiaoLayerField.getSelect_catalog_id())) {//栏目id为0，通过接口获取
                    columnLayout.setVisibility(View.VISIBLE);
                    lanMuSelectRootView.setVisibility(View.VISIBLE);
                    getCatalogList();
                } else {
                    // Otherwise the value is a comma-separated id list. For example, "12" gives
                    // one id: a Catalog holding only that id is used, the selector stays hidden,
                    // and BaoLiaoActivity gets its title from the "title" argument when one is
                    // given. "12,15" gives two ids and shows the selector.
                    String[] catalogids = baoLiaoLayerField.getSelect_catalog_id().split(",");
                    if (catalogids.length == 1) {//有且仅有指定一个栏目，判断并不显示
                        selectCatalog = new Catalog();
                        selectCatalog.setId(baoLiaoLayerField.getSelect_catalog_id());

                        columnLayout.setVisibility(View.GONE);
                        lanMuSelectRootView.setVisibility(View.GONE);
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaoLiaoActivity) {
                            try {
                                String title = getArguments().getString("title");
                                if (!TextUtils.isEmpty(title)) {
                                    ((BaoLiaoActivity) activity).setTitle(title);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //有选定的栏目
                        columnLayout.setVisibility(View.VISIBLE);
                        lanMuSelectRootView.setVisibility(View.VISIBLE);
                        // Fetches the full list and keeps only the configured ids.
                        CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
                            @Override
                            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {

                                if (getActivity() == null) {
                                    return;
                                }

                                CatalogListBeen article = response.body();

                                if (getActivity() == null) {
                                    return;
                                }

                                if (article != null && "0000".equals(article.getReturnCode()) && article.getReturnData() != null && article.getReturnData().getCatalog() != null) {
                                    catalogs.clear();

                                    // The outer loop runs over the configured ids, so their order
                                    // is kept. With "15,12", catalog 15 comes first and is
                                    // preselected. Ids the server does not return are dropped; if
                                    // none match, selectCatalog stays null and addRevelation
                                    // refuses to send.
                                    for (int i = 0; i < catalogids.length; i++) {
                                        for (Catalog catalog : article.getReturnData().getCatalog()) {
                                            if (catalogids[i].equals(catalog.getId())) {
                                                catalogs.add(catalog);
                                            }
                                        }
                                    }


                                    lanMuAdapter.setData(catalogs);
                                    if (catalogs.size() >= 6) {
                                        listContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dimen_204dp);
                                        listContainer.requestLayout();
                                    } else {
                                        listContainer.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                        listContainer.requestLayout();
                                    }
                                    setCatalogsContainerList(catalogs);
                                    if (catalogs.size() > 0) {
                                        catalogText.setText(catalogs.get(0).getName());
                                        selectCatalog = catalogs.get(0);
                                    }
                                } else {
                                    Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
                                    lanMuSelectRootView.setVisibility(View.GONE);
                                    Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.drawable.b_chose);
                                    drawableDown = Utility.tintDrawable(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor(), drawableDown);
                                    catalogText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                                }
                            }

                            @Override
                            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
                                if (getActivity() == null) {
                                    return;
                                }
                                Utility.showToast(getActivity(), getString(R.string.baoliao_get_catalog_fail));
                            }
                        });
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();


            }

        }
    }

    @Override
    public void fault(Object o) {

    }

    /**
     * Null until success() parses the meta. While null, onSubmit requires only content and name.
     */
    BaoLiaoLayerField baoLiaoLayerField = null;

    /**
     * Index of the highlighted catalog row; it starts at 0 to match the first catalog, which is
     * preselected.
     */
    int selectPosition = 0;

    /**
     * Runs in order: login check, required fields, phone format, then the spinner, an upload-state
     * reset, the media split, and the uploads. Each failed check shows a toast and returns before
     * any request is made.
     */
    public void onSubmit() {

        // A user who is not logged in is sent to login and nothing is submitted.
        if (!UserInfo.getUserInfo(getActivity()).isLogin()) {
            LoginUtils.invokeLogin(getActivity());
            return;
        }
        // With a parsed meta, each field is required only when its flag is set. The statement
        // checkbox counts only when the statement is required.
        if (baoLiaoLayerField != null) {
            if (baoLiaoLayerField.contentIsMust && TextUtils.isEmpty(this.mEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写内容");
                return;
            }
            if (baoLiaoLayerField.phoneMust && TextUtils.isEmpty(phoneEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写正确的手机号码");
                return;
            }
            if (baoLiaoLayerField.locationMust && TextUtils.isEmpty(locationEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写地点");
                return;
            }
            if (baoLiaoLayerField.realNameMust && TextUtils.isEmpty(nameEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写姓名");
                return;
            }
            if (baoLiaoLayerField.getStatement().isRequire() && !mCbBaoLiaoStatement.isChecked()) {
                ToastUtil.show(getActivity(), String.format("请先阅读并同意《%s》", baoLiaoLayerField.getStatement().getTitle()));
                return;
            }
        } else {
            // Without a meta, content and name are always required.
            if (TextUtils.isEmpty(this.mEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写内容");
                return;
            }
            if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                ToastUtil.show(getActivity(), "请填写姓名");
                return;
            }
        }

        String phone = phoneEditText.getText().toString();
        // The phone format is checked whenever a number is entered, even when the phone is
        // optional; an empty phone passes.
        if (!TextUtils.isEmpty(phone) && !Utility.isMobileNO(phone)) {
            ToastUtil.show(getActivity(), "请填写正确的手机号码");
            return;
        }

        dialog.show();
        // Touching outside does not close the spinner, so it stays up while uploads run.
        dialog.setCanceledOnTouchOutside(false);
        // Resets results and flags so a retry after a failure starts fresh.
        resourceModes.clear();
        imageOk = false;
        videoOk = false;
        videoList.clear();
        imageList.clear();
        // Sorts by the lower-cased picture type prefix: "video/mp4" goes to videoList and
        // "image/jpeg" to imageList; items with any other type are not uploaded.
        for (LocalMediaWithState localMediaWidthState : totalList) {
            if (localMediaWidthState.getLocalMedia().getPictureType().toLowerCase().startsWith("video/")) {
                videoList.add(localMediaWidthState);
            } else if (localMediaWidthState.getLocalMedia().getPictureType().toLowerCase().startsWith("image/")) {
                imageList.add(localMediaWidthState);
            }
        }

        // With no media, the report is posted at once.
        if (imageList.size() == 0 && videoList.size() == 0) {
            addRevelation();
        } else {
            // Both chains start one after the other without waiting. Each sets its flag when its
            // queue is empty, and whichever finishes last sees both flags set and calls
            // addRevelation. For example, with three images and no video, submitVideo sets videoOk
            // at once, and the third image response sets imageOk and posts the report.
            submitImage();
            submitVideo();
        }
    }

    boolean isVideo(LocalMedia lm) {
        // The picture type must be non-null; the comparison ignores case.
        return lm.getPictureType().toLowerCase().startsWith("video/");
    }


    private boolean imageOk;
    /**
     * Limit on the combined image and video count used by the pickers.
     */
    final int MAX = 9;

    /**
     * Copies imageList into the upload queue and prepares the head: the compressed file when the
     * picker compressed it, otherwise the original path. An empty list sets imageOk at once, so
     * the video chain alone decides when to post.
     */
    private void submitImage() {
        if (imageList.size() == 0) {
            imageOk = true;
            return;
        }

        if (imageList.size() > 0) {
            upImageLoadLocalMedia.clear();
            upImageLoadLocalMedia.addAll(imageList);
        }
        if (upImageLoadLocalMedia.size() > 0) {

            fileList.clear();
            imageProgressMap.clear();
            if (upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
            } else {
                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getPath()));
            }

            imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));

            upLoadImageSingle();
        }
    }


    /**
     * Image upload queue; the head is the file currently being sent and is removed after it
     * succeeds.
     */
    List<LocalMediaWithState> upImageLoadLocalMedia = new ArrayList<>();

    /**
     * Holds exactly one entry during an upload, keyed by the same item as the progress map so that
     * the multipart body and its callbacks refer to the same row.
     */
    Map<LocalMediaWithState, File> fileList = new HashMap();
    Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> imageProgressMap = new HashMap<>();

    /**
     * Sends the TenantID part plus a multipart file part built from fileList, with progress
     * reported through imageProgressMap.
     */
    private void upLoadImageSingle() {

        Map<String, RequestBody> params = new HashMap<>();
        params.put("TenantID", CMSApi.convertToRequestBody(getString(R.string.tenantid)));

        // Logs the size in whole kilobytes using integer division, so 2,500,000 bytes shows as
        // 2441k.
        Log.e("upLoadImageSingle", fileList.get(upImageLoadLocalMedia.get(0)).length() / 1024 + "k " + fileList.get(upImageLoadLocalMedia.get(0)).getPath());

        CMSApi.getBlApi().uploadImg(params, CMSApi.filesToMultipartBodyParts(fileList, imageProgressMap)).enqueue(new Callback<SubmitImageReturnData>() {
            @Override
            public void onResponse(Call<SubmitImageReturnData> call, Response<SubmitImageReturnData> response) {

                if (getActivity() == null) {
                    return;
                }
                try {
                    // State 200 means success. Only the first returned entry is used, and it is
                    // recorded as resource type 1 (image).
                    if (response.body().getState() == 200) {
                        List<ImageReturnData> imgList = response.body().getData();
                        ResourceMode resourceMode = new ResourceMode(imgList.get(0).getUrl(), imgList.get(0).getFilename(), 1, "");
                        resourceModes.add(resourceMode);

                        // Removes the finished head, and if more remain, rebuilds the single-entry
                        // maps for the next item and calls itself. Uploads are therefore strictly
                        // one at a time, and any failure stops the chain with earlier results kept
                        // until the next submit clears them.
                        if (upImageLoadLocalMedia.size() > 0) {
                            upImageLoadLocalMedia.remove(0);
                        }
                        if (upImageLoadLocalMedia.size() > 0) {
                            fileList.clear();
                            imageProgressMap.clear();
                            imageProgressMap.put(upImageLoadLocalMedia.get(0), new Progress(upImageLoadLocalMedia.get(0)));
                            if (upImageLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
                            } else {
                                fileList.put(upImageLoadLocalMedia.get(0), new File(upImageLoadLocalMedia.get(0).getLocalMedia().getPath()));
                            }
                            upLoadImageSingle();
                        } else {
                            imageOk = true;
                        }
                        // Only the chain that finishes second finds both flags set, so the report
                        // is posted once.
                        if (imageOk && videoOk) {
                            addRevelation();
                        }
                    } else {
                        Utility.showToast(getActivity(), response.body().getMessage());
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    // Any exception, such as a null body or an empty data list, only closes the
                    // spinner, with no toast.
                    dialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<SubmitImageReturnData> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Utility.showToast(getActivity(), getString(R.string.baoliao_upload_image_fail));
                dialog.dismiss();
            }
        });
    }


    /**
     * Video upload queue with the same head-first rules as the image queue.
     */
    private List<LocalMediaWithState> videoLoadLocalMedia = new ArrayList<>();

    /**
     * Single-entry file and progress maps for the video currently being uploaded.
     */
    Map<LocalMediaWithState, File> videoFileList = new HashMap();
    Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> videoProgressMap = new HashMap<>();


    /**
     * Mirrors submitImage: an empty videoList sets videoOk at once, otherwise the queue is filled
     * and its head prepared.
     */
    private void submitVideo() {
        if (videoList.size() == 0) {
            videoOk = true;
            return;
        }
        videoLoadLocalMedia.clear();
        videoLoadLocalMedia.addAll(videoList);

        if (videoLoadLocalMedia.size() > 0) {

            videoFileList.clear();
            videoProgressMap.clear();
            if (videoLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
            } else {
                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getPath()));
            }
            videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));
            submitVideoAudioSingle();
        }

    }


    /**
     * TenantID and type travel both as multipart parts and in the relative URL's query string.
     */
    private void submitVideoAudioSingle() {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("TenantID", VMSApi.convertToRequestBody(getString(R.string.tenantid)));
        params.put("type", VMSApi.convertToRequestBody("video"));

        String url = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=video";
        VMSApi.getBlApi().uploadVideo(url, params, VMSApi.filesToMultipartBodyParts(videoFileList, videoProgressMap)).enqueue(new Callback<SubmitVideoReturnData>() {
            @Override
            public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {

                if (getActivity() == null) {
                    return;
                }

                try {
                    // Unlike the image endpoint, success here is a boolean state, not a numeric
                    // code.
                    if (response.body().isState()) {

                        // This local videoList holds the server response and hides the field of
                        // the same name.
                        List<VideoReturnData> videoList = response.body().getData();

                        // Only the first returned entry is used, and it is recorded as resource
                        // type 2 (video).
                        ResourceMode resourceMode = new ResourceMode(videoList.get(0).getUrl(), videoList.get(0).getFilename(), 2, "");
                        resourceModes.add(resourceMode);
                        // Same queue step as the image chain: remove the head, upload the next one
                        // or set videoOk.
                        if (videoLoadLocalMedia.size() > 0) {
                            videoLoadLocalMedia.remove(0);
                        }
                        if (videoLoadLocalMedia.size() > 0) {
                            videoFileList.clear();
                            videoProgressMap.clear();
                            videoProgressMap.put(videoLoadLocalMedia.get(0), new Progress(videoLoadLocalMedia.get(0)));
                            if (videoLoadLocalMedia.get(0).getLocalMedia().isCompressed()) {
                                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getCompressPath()));
                            } else {
                                videoFileList.put(videoLoadLocalMedia.get(0), new File(videoLoadLocalMedia.get(0).getLocalMedia().getPath()));
                            }

                            submitVideoAudioSingle();
                        } else {
                            videoOk = true;
                        }
                        if (imageOk && videoOk) {
                            addRevelation();
                        }
                    } else {
                        Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    // An exception while reading the response only closes the spinner.
                    dialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<SubmitVideoReturnData> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                dialog.dismiss();
            }
        });
    }


    private void submitVideoAudio() {
        if (videoList.size() == 0) {
            videoOk = true;
            return;
        }
        List<File> fileList = new ArrayList<>();

        for (int i = 0; i < videoList.size(); i++) {
            fileList.add(new File(videoList.get(i).getLocalMedia().getPath()));
        }
        Map<String, RequestBody> params = new HashMap<>();
        params.put("TenantID", VMSApi.convertToRequestBody(getString(R.string.tenantid)));
        params.put("type", VMSApi.convertToRequestBody("video"));
        String url = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid) + "&type=video";
        VMSApi.getBlApi().uploadVideo(url, params, VMSApi.filesToMultipartBodyParts(fileList)).enqueue(new Callback<SubmitVideoReturnData>() {
            @Override
            public void onResponse(Call<SubmitVideoReturnData> call, Response<SubmitVideoReturnData> response) {

                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response.body().isState()) {

                        List<VideoReturnData> videoList = response.body().getData();
                        for (int i = 0; i < videoList.size(); i++) {
                            ResourceMode resourceMode = new ResourceMode(videoList.get(i).getUrl(), videoList.get(i).getFilename(), 2, "");
                            resourceModes.add(resourceMode);
                        }
                        videoOk = true;
                        if (imageOk && videoOk) {
                            addRevelation();
                        }
                    } else {
                        Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    dialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<SubmitVideoReturnData> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Utility.showToast(getActivity(), getString(R.string.baoliao_upload_video_fail));
                dialog.dismiss();
            }
        });
    }


    /**
     * Upload callbacks for one item. The row index is looked up in totalList on every call, and
     * the same index is used in the adapter's list, so both lists must stay in step.
     */
    class Progress implements ProgressRequestBody.UploadCallbacks {
        LocalMediaWithState localMedia;

        public Progress(LocalMediaWithState localMedia) {
            this.localMedia = localMedia;
        }

        @Override
        public void onProgressUpdate(int percentage) {
            //这个 percentage 是文件上传进度
            int i = totalList.indexOf(localMedia);
            // Stores the percentage on the row and rebinds the whole grid on every tick.
            adapter.getSelectList().get(i).setProgress(percentage);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError() {
            // Only logs; upload failures are reported by the Retrofit callbacks.
            Log.d(TAG, "Progress  onError ");
        }

        @Override
        public void onFinish() {
            // Marks the row at 100% and sets its state to done.
            Log.d(TAG, "Progress  onFinish position");
            int i = totalList.indexOf(localMedia);

            adapter.getSelectList().get(i).setProgress(100);
            adapter.getSelectList().get(i).setState(true);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dataInvoker.destory();
    }

    private boolean videoOk;

    /**
     * Needs a selected catalog; without one it shows a toast and makes no request.
     */
    private void addRevelation() {
        if (selectCatalog == null) {
            ToastUtil.show(getActivity(), R.string.baoliao_get_catalog_fail);
            return;
        }
        // The results are turned into JSON text by fastjson, in the order their uploads finished.
        JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(resourceModes));
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());

        String content = mEditText.getText().toString();
        String name = nameEditText.getText().toString();
        // An empty name falls back to the account's real name; an empty address falls back to the
        // globally cached location address.
        if (TextUtils.isEmpty(name))
            name = userInfo.getRealName();
        String avatar = userInfo.getAvatar();
        String nickname = userInfo.getNickname();
        String phone = phoneEditText.getText().toString();
        String uid = userInfo.getUserid();
        String address = locationEditText.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Address locationAddress = AppFactoryGlobalConfig.locationAddress;
            if (locationAddress != null) {
                address = locationAddress.address;
            }
        }
        // The literal arguments are passed as they stand. Coordinates come from the global config,
        // not from a place picked on the location screen.
        CMSApi.getBlApi().addRevelation(getString(R.string.tenantid), selectCatalog.getId(), content, "0", nickname, name,
                jsonArray.toString(), "App", "1", userInfo.getMobile(), avatar, "",
                "android", "", "0", phone, "0", "", uid, address, AppFactoryGlobalConfig.latitude, AppFactoryGlobalConfig.longitude).enqueue(new Callback<SubmitRevelationReturnData>() {
            @Override
            public void onResponse(Call<SubmitRevelationReturnData> call, Response<SubmitRevelationReturnData> response) {

                if (getActivity() == null) {
                    return;
                }
                // A response with no body counts as a failed upload.
                if (response.body() == null) {
                    dialog.dismiss();
                    Utility.showToast(getActivity(), "上传失败");
                    return;
                }
                // The server's description is shown either way, but the activity closes only on
                // return code "0000", so the user can fix the report and retry.
                Utility.showToast(getActivity(), response.body().getReturnDesc());
                dialog.dismiss();
                if ("0000".equals(response.body().getReturnCode())) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<SubmitRevelationReturnData> call, Throwable t) {
                // A transport failure closes the spinner and shows a generic failure toast.
                dialog.dismiss();
                Utility.showToast(getActivity(), "上传失败");
            }
        });
    }
}

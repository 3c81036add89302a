/*
 * Collects a problem report from the user and submits it through UserTicklingAddViewModel. Name
 * and phone are prefilled from the logged-in account; an order is chosen in
 * UserTicklingChooseOrderActivity and images are picked with ImageSelector, both returning through
 * onActivityResult. Images upload as soon as they are picked, and the view model answers through
 * the LiveDataMatch methods, which update the image grid by file path. The commit button is
 * enabled only while name, phone and description are all non-empty, and a successful commit
 * returns RESULT_OK to the caller.
 */
package com.zalravo.zczy_hz_minsys.tickling;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.ex.CollectionUtil;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.tickling.model.UserTicklingAddViewModel;
import com.zalravo.zczy_hz_minsys.tickling.req.Req2AddProblemFeedback;
import com.zalravo.zczy_hz_minsys.tickling.req.RspQueryPromblemFeedbackOrderList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class UserTicklingAddActivity extends BaseActivity<UserTicklingAddViewModel> implements View.OnClickListener {

    /**
     * Request codes for the two child screens this activity launches, told apart in
     * onActivityResult.
     */
    private static final int REQUEST_PHOTO = 50;
    private static final int REQUEST_ORDER = 51;

    private InputViewEdit inputName;
    private InputViewEdit inputPhone;
    private InputViewClick inputOrder;
    private ImageSelectProgressView imageSelectView;
    private TextView tvTitleNote;
    private EditText edDescription;
    private TextView tvSize;
    private TextView tvCall;
    private Button btnCommit;

    /**
     * Last order picked in the chooser, or null; it is handed back to the chooser on each open,
     * and only its order id reaches the request.
     */
    private RspQueryPromblemFeedbackOrderList mOrder = null;

    /**
     * Started for a result so the caller learns, through RESULT_OK with no extras, that a report
     * was submitted.
     */
    public static void start(Activity activity, int requestCode){
        Intent intent = new Intent(activity, UserTicklingAddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_tickling_add_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        inputName = findViewById(R.id.input_name);
        inputPhone = findViewById(R.id.input_phone);
        inputOrder = findViewById(R.id.input_order);
        imageSelectView = findViewById(R.id.image_select_view);
        tvTitleNote = findViewById(R.id.tv_title_note);
        edDescription = findViewById(R.id.ed_description);
        tvSize = findViewById(R.id.tv_more_size);
        tvCall = findViewById(R.id.tv_call);
        btnCommit = findViewById(R.id.btn_commit);

        inputOrder.setListener(new InputViewClick.Listener() {
            @Override
            public void onClick(int i, @NonNull InputViewClick inputViewClick, @NonNull String s) {
                UserTicklingChooseOrderActivity.start(UserTicklingAddActivity.this, mOrder, REQUEST_ORDER);
            }
        });

        // Caps the description at 200 characters, the denominator shown by the counter below.
        edDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        inputPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        Observable<CharSequence> oName = RxTextView.textChanges(inputName.getEditText());
        Observable<CharSequence> oPhone = RxTextView.textChanges(inputPhone.getEditText());
        Observable<CharSequence> oDescription = RxTextView.textChanges(edDescription);
        // combineLatest emits only after all three fields have emitted once;
        // RxTextView.textChanges emits the current text on subscribe, so the button state and
        // counter are set at once and then on every change. Example: name "A", phone empty and any
        // description give true, so the button is disabled.
        Disposable subscribe = Observable.combineLatest(oName, oPhone, oDescription, new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence name, @NonNull CharSequence phone, @NonNull CharSequence description) throws Exception {
                // Side effect inside the combiner: the counter is refreshed on each change, so 37
                // characters shows 37/200.
                tvSize.setText(description.length()+"/200");

                return TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                    || TextUtils.isEmpty(description);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                btnCommit.setEnabled(!aBoolean);
            }
        });
        // Handed to BaseActivity's putDisposable rather than kept in a field, so this class never
        // disposes it itself.
        this.putDisposable(subscribe);

        SpannableStringBuilder builder = new SpannableStringBuilder("问题描述");
        SpannableString span = new SpannableString("*");
        // The red asterisk marks the description label as required, matching the enable rule
        // above.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(span);
        tvTitleNote.setText(builder);


        imageSelectView.setOnItemSelectListener(new ImageSelectProgressView.OnItemSelectListener() {
            @Override
            public void onSelectImageClick(int surplus) {
                // The album opens only after the permission helper reports access; surplus is
                // passed straight to ImageSelector.open.
                PermissionUtil.openAlbum(UserTicklingAddActivity.this, new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        ImageSelector.open(UserTicklingAddActivity.this, surplus, true, REQUEST_PHOTO);
                    }
                });
            }

            @Override
            public void onUpImageClick(String filePath) {
                // Uploads a single path already in the grid, whereas onActivityResult uploads a
                // freshly picked batch; both report back through the tagged methods below.
                getViewModel().upFile(filePath);
            }

            @Override
            public void onLookImageClick(List<EProcessFile> dataList, int position) {
                // Each stored image URL goes through HttpConfig.getUrlImage, and the list keeps
                // the same order so position still points at the tapped image.
                List<EImage> list = new ArrayList<>(dataList.size());
                for (EProcessFile processFile : dataList) {
                    EImage eImage = new EImage();
                    eImage.setNetUrl(HttpConfig.getUrlImage(processFile.getImagUrl()));
                    list.add(eImage);
                }
                ImagePreviewActivity.start(UserTicklingAddActivity.this, list, position);
            }

            @Override
            public void onDelateClick(int position) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage("确定删除当前图片吗？");
                // Deletion happens only after the user confirms; the dialog is dismissed first,
                // then the tile at position is removed.
                dialogBuilder.setOkListener(((dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    imageSelectView.deleteImage(position);
                }));
                showDialog(dialogBuilder);
            }
        });
        imageSelectView.setShowSize(4, 4);
        imageSelectView.setDelete(true);




        btnCommit.setOnClickListener(this);


        SpannableStringBuilder sb = new SpannableStringBuilder("紧急问题可直接拨打客服热线 ");
        // The number is shown and dialed from two separate copies of the same literal, so changing
        // one means changing both; LinkMovementMethod below makes the span clickable.
        SpannableString str = new SpannableString("400-000-0000");
        str.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                PhoneUtil.callPhone(UserTicklingAddActivity.this, "400-000-0000");
            }
        }, 0, str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" ");
        sb.append(str);
        tvCall.setText(sb);
        tvCall.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    protected void initData() {

        // Prefill happens only when both the user server and its login exist; otherwise the fields
        // stay empty and the commit button stays disabled until the user types.
        IUserServer userServer = CommServer.getUserServer();
        if (userServer != null){
            ELogin login = userServer.getLogin();
            if (login != null){
                String nickName = login.getMemberName();
                String phone = login.getMobile();
                inputName.setContent(nickName);
                inputPhone.setContent(phone);
            }

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_PHOTO:
                    List<String> list = ImageSelector.obtainPathResult(data);
                    if (list != null){
                        // The grid is told the uploads started before the view model sends them,
                        // so it can track each path that later comes back to onFileSuccess or
                        // onFileFailure.
                        imageSelectView.onUpLoadStart(list);
                        getViewModel().upFile(list);
                    }
                    break;
                case REQUEST_ORDER:
                    // obtainData reads the chosen order out of the result intent; only its order
                    // id is displayed.
                    mOrder = UserTicklingChooseOrderActivity.obtainData(data);
                    if (mOrder != null){
                        inputOrder.setContent(mOrder.getOrderId());
                        
                    }

                    break;
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_commit){
            commit();
        }
    }

    private void commit() {
        String name = inputName.getContent();
        String phone = inputPhone.getContent();
        String order = inputOrder.getContent();
        // Each grid entry is mapped to its image URL, and the list is joined by
        // CollectionUtil.toCommaString into the pfUrls field.
        List<String> imgList = CollectionsKt.map(imageSelectView.getDataList(), new Function1<EProcessFile, String>() {
            @Override
            public String invoke(EProcessFile eProcessFile) {
                return eProcessFile.getImagUrl();
            }
        });
        // Only the description is trimmed; name, phone and order go in as the fields return them,
        // and order may be empty when none was chosen.
        String description = edDescription.getText().toString().trim();

        Req2AddProblemFeedback req = new Req2AddProblemFeedback();
        req.setProblemDescription(description);
        req.setOrderId(order);
        req.setContacter(name);
        req.setContacterPhone(phone);
        req.setPfUrls(CollectionUtil.toCommaString(imgList));
        getViewModel().doCommit(req);
    }

    /**
     * Called for the view model's event carrying this exact tag; the file's absolute path
     * identifies which grid tile receives the server url.
     */
    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File file, String url){
        imageSelectView.onUpLoadFileSuccess(file.getAbsolutePath(), url);
    }

    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File file, String info){
        // The info text is not shown; the tile for that path is only marked as failed.
        imageSelectView.onUpLoadFileError(file.getAbsolutePath());
    }

    /**
     * Untagged match for the view model's commit result; RESULT_OK goes back to the caller that
     * used start().
     */
    @LiveDataMatch
    public void doCommitSuccess(){
        setResult(Activity.RESULT_OK);
        finish();
    }
}

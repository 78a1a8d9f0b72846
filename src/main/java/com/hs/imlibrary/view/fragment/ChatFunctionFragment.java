/*
 * Shows a paged grid of chat function icons for one conversation and carries out the action behind
 * each tapped icon. initData reads friendUID, usedFor, tempName and type from the fragment
 * arguments, then builds the icon list: album, camera, file, plus any entries the optional
 * function layout adds. initWidget binds that list to the grid, and the click listener dispatches
 * on each icon's type string. Album picks go through PictureSelector. Camera taps check runtime
 * permissions before starting CameraViewActivity, and file picks go through SendFileHelper.
 * onActivityResult then matches results by request code and sends the image or file with the same
 * friendUID and usedFor.
 */
package com.hs.imlibrary.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.IconModel;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.util.DialogManage;
import com.hs.imlibrary.util.FirstThumbnailUtils;
import com.hs.imlibrary.util.GlideEngine;
import com.hs.imlibrary.util.ImageUpdataHelp;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.PhotoBitmapUtils;
import com.hs.imlibrary.util.SendFileHelper;
import com.hs.imlibrary.util.bigfile.SendFileProcessor;
import com.hs.imlibrary.view.activity.CameraViewActivity;
import com.hs.imlibrary.vv.IRealTimeVoiceWrapper;
import com.hs.imlibrary.vv.utils.FileHelper;
import com.hs.imlibrary.vv.video_p2p.RealTimeVoiceWrapper;
import com.hs.imlibrary.vv.video_p2p.VoiceCallOutDialog;
import com.hs.imlibrary.widget.PageGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatFunctionFragment extends BaseiMFragment {
    private static final String TAG = "huashi";

    private Bundle arguments;
    /**
     * Set in initData from the arguments bundle and forwarded unchanged to every activity launch
     * and send call; these stay null until onCreateView has run.
     */
    private String friendUID;
    private String usedFor;
    private String tempName;
    /**
     * Read with getInt, so it is 0 when the argument is absent; it is only passed to the function
     * layout so custom icons can vary by chat kind.
     */
    private int type;
    private RosterElementEntity friendRee;


    private PageGridView mPageView;
    /**
     * Grid order follows list order, and the index given to onItemClick is looked up directly in
     * this list, so it must hold exactly what was passed to setData.
     */
    private List<IconModel> iconModels = new ArrayList<>();



    // 拍照
    private File output;
    private Uri imageUri;
    public static final int TAKE_BIG_PICTURE = 991;
    // 相册
    public static final int CHOOSE_BIG_PICTURE2 = 996;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE= 6;//请求权限的返回码
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2= 7;//请求权限的返回码
    // 发送图片的临时存储路径
    private String tempImageFileLocation = null;
    // 图片压缩用到的
    private String processedFileName; // 处理压缩之后的图片文件名
    // 多张图片的集合
    private List<LocalMedia> selectList = new ArrayList<>();
    // 实时语音
    private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;
    private int themeId;
    // 拍照
    private static final int REQUEST_PERMISSION_CODE = 101;

    /**
     * Kept across onCreateView calls so the inflated layout is reused when the fragment's view is
     * created again.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_chat_function, container, false);
        }

        // Runs on every onCreateView, not only the first, so it must tolerate repeated calls; see
        // the clear below.
        initData();
        initWidget();
        return rootView;
    }


    /**
     * getArguments must be non-null or this throws; missing string keys yield null and a missing
     * "type" yields 0.
     */
    private void initData() {
        Bundle arguments = getArguments();
        friendUID = arguments.getString("friendUID");
        usedFor = arguments.getString("usedFor");
        type = arguments.getInt("type");
        tempName = arguments.getString("tempName");

        //初始化实时语音对象
        realTimeVoiceWrapper = new RealTimeVoiceWrapper(getActivity());
        // 从本地获取好友信息
        friendRee = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(friendUID);
        // Without this clear, each repeated onCreateView would append the three built-in icons and
        // custom icons again, duplicating grid entries.
        iconModels.clear();
        iconModels.add(new IconModel("相册", R.mipmap.icon_chat_photo,"chat_photo"));
        iconModels.add(new IconModel("拍照", R.mipmap.icon_chat_photograph,"chat_photograph"));
        iconModels.add(new IconModel("文件", R.mipmap.icon_chat_file,"chat_file"));
        // Custom icons are appended after the three built-ins, so album, camera and file always
        // occupy the first three grid positions.
        if(ChatClientManager.getInstance().getFunctionLayout()!=null){
            // 将自定义的功能添加进去
            ChatClientManager.getInstance().getFunctionLayout().addIconModel(iconModels,type);
        }
    }

    private void initWidget() {
        mPageView = rootView.findViewById(R.id.vp_grid_view);
        mPageView.setData(iconModels);
        initLisenter();
    }

    private void initLisenter() {
        mPageView.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // An unrecognised type matches no case and does nothing here, but still reaches
                // the onIconListener call below, which is how custom icons get handled.
                switch (iconModels.get(index).getType()) {
                    case "chat_photo":
                        opnePhoto();
                        break;
                    case "chat_photograph":
                        openPhotoGraph();
                        break;
                    case "chat_voice":
                        // Voice and video are only handled when a function layout is registered;
                        // without one, tapping these types does nothing.
                        if(ChatClientManager.getInstance().getFunctionLayout()!=null){
                            ChatClientManager.getInstance().getFunctionLayout().openChatVoice(friendUID,tempName);
                        }
                        break;
                    case "chat_video":
                        if(ChatClientManager.getInstance().getFunctionLayout()!=null){
                            ChatClientManager.getInstance().getFunctionLayout().opneChatVideo(friendUID,tempName);
                        }
                        break;
                    case "chat_file":
                        openFile();
                        break;
                }

                // Fires for every tap, including the built-in types, after the built-in action has
                // been started.
                if(ChatClientManager.getInstance().getFunctionLayout()!=null){
                    ChatClientManager.getInstance().getFunctionLayout().onIconListener(iconModels.get(index).getType());
                }
            }
        });
    }

    private void opnePhoto() {
        choosePhoto();
    }

    /**
     * Returns true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; if either is
     * missing the whole request is repeated.
     */
    private boolean checkPermission() {
        int selfPermission0 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        boolean granted0 = selfPermission0 == PackageManager.PERMISSION_GRANTED ? true : false;
        int selfPermission1 =ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean granted1 = selfPermission1 == PackageManager.PERMISSION_GRANTED ? true : false;
        return granted0 && granted1;
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The fragment's own requestPermissions is used, so the answer comes back to this
        // fragment's onRequestPermissionsResult with code 101.
        requestPermissions(permissions, REQUEST_PERMISSION_CODE);
    }

    private void openPhotoGraph() {
        // Before API 23 permissions are granted at install time, so the camera screen is started
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= 23 ) {
           if(!checkPermission()) {
               // Nothing is launched here; the camera screen opens later from
               // onRequestPermissionsResult if every permission is granted.
               requestPermissions();
           } else {
               // The same three extras are also put in the launch inside
               // onRequestPermissionsResult; keep both places in step when adding extras.
               Intent intent = new Intent(getActivity(), CameraViewActivity.class);
               intent.putExtra("friendUID", friendUID);
               intent.putExtra("usedFor", usedFor);
               intent.putExtra("tempName", tempName);
               startActivity(intent);
           }
        } else {
            Intent intent = new Intent(getActivity(), CameraViewActivity.class);
            intent.putExtra("friendUID", friendUID);
            intent.putExtra("usedFor", usedFor);
            intent.putExtra("tempName", tempName);
            startActivity(intent);
        }
    }

    private void openChatVoice() {
        if(realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()){
            DialogManage.ConfirmDialog(
                    getActivity(),
                    getResources().getString(R.string.general_faild),
                    getResources().getString(R.string.real_time_chat_request_at_real_time_voice_chating_for_source),
                    getResources().getString(R.string.general_got_it),
                    "",
                    new DialogManage.onCallBack() {
                        @Override
                        public void onLeftBut() {

                        }

                        @Override
                        public void onRightBut() {

                        }
                    }
            );
        }else{
            new VoiceCallOutDialog(getActivity(),friendUID){
                @Override
                protected void fireWhenFriendAccept() {
                    // 好友接受邀请
                    realTimeVoiceWrapper.start(true, friendUID, -1);
                }
                @Override
                protected void fireEndExtra() {

                }
            }.show();
        }
    }
    /*打开视频对话
     */
    private void opneChatVideo() {
        if(realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()){
            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.general_faild))
                    .setMessage(getResources().getString(R.string.real_time_chat_request_at_real_time_voice_chating_for_source))
                    .setPositiveButton(getResources().getString(R.string.general_got_it), null).show();
        }else{
            if(ChatClientManager.getInstance().getVideoCallListener()!=null){
                if(!ChatClientManager.getInstance().getVideoCallListener().onVideoCallOut(getActivity(), friendUID)) {
                    startActivity(IntentFactory.createVideoCallOutIntent(getActivity(), friendUID));
                }
            }else {
                startActivity(IntentFactory.createVideoCallOutIntent(getActivity(), friendUID));
            }
        }
    }

    private void openFile() {
        // Starts the file chooser from this fragment so its result returns to onActivityResult,
        // whose file branch reads a "paths" string list under request code 999.
        SendFileHelper.openFileChooserOnFragment(ChatFunctionFragment.this);
    }

    /*打开相机拍照
     */
    private void takePhoto() {
        File outputImage;
        File appDir = new File(getActivity().getFilesDir(), "/HuaShiIM/image");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        outputImage = output = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            if (outputImage.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getActivity(), "com.hs.work.fileprovider", outputImage);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_BIG_PICTURE);
    }

    /**
     * 打开相册
     */
    private void choosePhoto() {
        //themeId 参数可以自己设置相册的主题
        themeId = R.style.picture_default_style;
        // Min and max are both 1, so exactly one image comes back. Compression is on, so images of
        // 1000 KB or more get a compressed copy, which the result handler reads through
        // getCompressPath. The result arrives under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .theme(themeId)
                .maxSelectNum(1)// 最大选择图片数目
                .imageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .isOpenClickSound(false)// 是否开启点击声音
                .minimumCompressSize(1000)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }



    /**
     * 处理拍照、相册选择和文件选择的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resolved before the switch for every result code, which also creates the send-picture
        // directory on first use.
        String tempPath = getTempImageFileLocation();
        switch (requestCode) {
            case TAKE_BIG_PICTURE:
                if (resultCode == Activity.RESULT_OK) { // 正常的处理逻辑
                    LogUtil.e(TAG, "【SendPic】TAKE_BIG_PICTURE: friendUID = " + friendUID + "  usedFor:" + usedFor + ",data.getdata=    " + output.getAbsolutePath());
                    String filePath = "";
                    // On API 24 and later imageUri is a FileProvider content URI whose path is not
                    // a file system path, so the file's absolute path is used instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        filePath = PhotoBitmapUtils.amendRotatePhoto(output.getAbsolutePath(), getActivity());
                    } else {
                        filePath = PhotoBitmapUtils.amendRotatePhoto(imageUri.getPath(), getActivity());
                    }
                    // The rotation-corrected path goes to a preview screen rather than being sent
                    // immediately.
                    Intent intent = IntentFactory.createPreviewAndSendActivityIntent(getActivity(),0, filePath, friendUID, usedFor);
                    startActivity(intent);
                } else { // 异常或取消的处理逻辑
                    LogUtil.e(TAG, "失败");
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                int size = selectList.size();
                if(size == 0) {
                    return;
                }
                // Each selected image is copied over the same fixed temporary file before sending;
                // with the selector limited to one image, this loop runs once.
                for(LocalMedia media: selectList) {
                    File file = new File(tempPath);
                    boolean result = false;
                    try {
                        // Relies on the compressed path set by the selector; if the copy returns
                        // false or throws, that image is skipped and nothing is sent.
                        result = FileHelper.copyFile(new File(media.getCompressPath()), file);
                    } catch (Exception ex) {
                        LogUtil.e(TAG, ex.getMessage());
                        result = false;
                    }

                    if(result) {
                        ImageUpdataHelp.sendImage(getActivity(), 0, file.getAbsolutePath(), friendUID, usedFor);
                    }
                }
                break;
            // File chooser result, matched by the literal code 999.
            case 999:
                // 文件选择结果回调
                if(data != null) {
                    List<String> fileList = data.getStringArrayListExtra("paths");
                    // Only the first chosen path is used, even if several are returned.
                    if(fileList != null && fileList.size() > 0 ) {
                        LogUtil.i(TAG, "【文件选择】选中了发送的文件" + fileList.get(0));
                        //判断是不是视频文件
                        if (fileList.get(0).contains(".mp4")){
                            String user_uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
                            // The current time in milliseconds names the second thumbnail upload;
                            // for example user "u1" at 1700 ms gives "u1_1700.jpg".
                            String fileName = String.valueOf(System.currentTimeMillis());
                            // Grabs a 500 by 800 mini-kind frame from the video and saves it so it
                            // can be compressed and uploaded as the thumbnail.
                            String thumbnailPath = PhotoBitmapUtils.savePhotoToSD(FirstThumbnailUtils.getVideoThumbnail(fileList.get(0), 500, 800, MediaStore.Video.Thumbnails.MINI_KIND), getActivity());
                            // Compresses the thumbnail at quality 75 and reports the new file name
                            // through the observer, which stores it in processedFileName for the
                            // upload and for SendFileProcessor.
                            boolean decreaseAndRenameSize = ImageUpdataHelp.decreaseAndRenameSize(
                                    getActivity(),
                                    0,
                                    thumbnailPath,
                                    BitmapFactory.decodeFile(thumbnailPath),
                                    75,
                                    new Observer() {
                                        @Override
                                        public void update(Observable o, Object arg) {
                                            processedFileName = (String) arg;
                                        }
                                    }
                            );
                            LogUtil.d("fileName", processedFileName);
                            //缩略图上传
                            if (decreaseAndRenameSize){
                                // The upload source is the send-picture directory (with trailing
                                // slash) joined with the processed name from the observer.
                                File sendImage = new File(SendImageHelper.getSendPicSavedDirHasSlash(getActivity())+ processedFileName);
                                new SendImageHelper.ImageUploadAsync(getActivity()) {
                                    @Override
                                    protected void afterSucess() {

                                    }

                                    @Override
                                    protected void afterFaild() {

                                    }
                                }.execute(processedFileName, usedFor, sendImage.getAbsolutePath(), ConfigDefine.MSG$IMG_UPLOAD_CONTROLLER_URL_ROOT);
                                // A separate upload step uses the user-and-timestamp name built
                                // above, and runs only when compression succeeded.
                                SendImageHelper.processVideoImageUpload(getActivity(),user_uid+"_"+fileName+".jpg",true);
                            }
                            //视频上传
                            new SendFileProcessor(getActivity(), usedFor, friendUID,  fileList.get(0), processedFileName,  tempName).doSend();
                        }else {
                            new SendFileProcessor(getActivity(), usedFor, friendUID,  fileList.get(0), null,  tempName).doSend();
                        }
                    }
                } else {
                    // Reached when the chooser returns no Intent, as on cancel; nothing is sent.
                    LogUtil.w(TAG, "没有选中有效的文件路径，发送没有继续！");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // 没有返回结果时视为未授予
                boolean isAllGranted = grantResults.length > 0;

                // 判断是否所有的权限都已经授予了
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

                // Opens the same camera screen with the same extras as openPhotoGraph, completing
                // the tap that triggered the request.
                if (isAllGranted) {
                    // 如果所有的权限都授予了, 则打开拍照页面
                    Intent intent = new Intent(getActivity(), CameraViewActivity.class);
                    intent.putExtra("friendUID", friendUID);
                    intent.putExtra("usedFor", usedFor);
                    intent.putExtra("tempName", tempName);
                    startActivity(intent);
                } else {
                    // 提示用户需要权限
                    Toast.makeText(getActivity(), "请同意拍照权限后继续", Toast.LENGTH_SHORT).show();
                }
                break;
            case MY_PERMISSIONS_REQUEST_CALL_PHONE2:
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();//权限通过的话，直接呼出
                } else {
                    toastShow("请同意拍照权限后继续");
                }
            }
        }

        // Called after the local handling for every request code, so other handlers still receive
        // the permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * 获取发送图片的临时存储路径
     */
    private String getTempImageFileLocation() {
        // Computed once and cached in the field. If getSendPicSavedDir throws on the first call,
        // the error is logged, the field stays null and null is returned, so the next call tries
        // again.
        try {
            if (tempImageFileLocation == null) {
                String rootPath = SendImageHelper.getSendPicSavedDir(getActivity());
                File file = new File(rootPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Every send reuses this single file name, so each copy in onActivityResult
                // overwrites the previous temporary image.
                tempImageFileLocation = file.getAbsolutePath()+"/local_sendpic_temp.jpg";// 本地用户的聊天图片发送缓存目录
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "【SendPic】读取本地用户的发送图片临时存储路径时出错了，" + e.getMessage());
        }
        LogUtil.d(TAG, "【SendPic】正在获取本地用户的发送图片临时存储路径：" + tempImageFileLocation);
        return tempImageFileLocation;
    }
}

/*
 * Lets the user pick several images through the PictureSelector gallery and returns them as a list
 * of files to a callback on the launching activity's UI thread. A static starter stores the limit,
 * column count, preselected files, launcher, callback and source type before launching, and
 * onMyCreate reads them. The gallery result arrives under request code 188, where each picked item
 * is turned into a File and delivered. A cancel or an empty result delivers null. Once a result is
 * delivered, the launcher and callback are cleared.
 */
package com.renvaren.base.ui.activity.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.view.WindowManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvaren.base.ui.activity.YBasePermissionActivity;
import com.renvaren.base.ui.popup.image.interfaces.SelcetMoreImagePopupCallBack;
import com.renvaren.support.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册选择界面
 */
public class PhotographActivity extends YBasePermissionActivity {
    // 定义变量
    /**
     * 类型 ：本地图片
     */
    public static final int type_Pictures = 0x00;
    /**
     * 类型 ：拍摄
     */
    public static final int type_Camera = 0x01;

    /**
     * Maximum number of images; startActivity turns any value of zero or less into 8.
     */
    private static int selectNumber;
    private static int numColumns = 4;

    private static int type;
    /**
     * Files shown as the initial selection; whether this is null also sets the isADSrc flag passed
     * to the callback.
     */
    private static List<File> imgpath;
    private static SelcetMoreImagePopupCallBack imageMoreCallBack;    //回调类
    private static Activity activity;    //启动当前类的Activity，用于在其UI线程中回调
    /**
     * 启动PhotographActivity
     *
     * @param activity        添加回调的上下文
     * @param imageMoreCallBack 添加回调
     * @param type      输入type_Pictures：使用手机图库;type_Camera：使用摄像头
     */
    public static void startActivity(Activity activity, SelcetMoreImagePopupCallBack imageMoreCallBack, int type) {
        // Defaults: up to 8 images, 4 columns, and nothing preselected.
        startActivity(activity, 8, 4, null, imageMoreCallBack, type);
    }

    /**
     * 启动PhotographActivity
     * @param selectNumber 选择图片的最大数量(小于等于0时为8）
     * @param numColumns 图片呈现列数
     * @param imgpath    图片资源，将直接显示到列表中
     * @param activity        添加回调的上下文
     * @param imageMoreCallBack 添加回调
     * @param type      输入type_Pictures：使用手机图库;type_Camera：使用摄像头
     */
    public static void startActivity(Activity activity,int selectNumber,int numColumns,List<File> imgpath,SelcetMoreImagePopupCallBack imageMoreCallBack, int type){
        // For example, a selectNumber of -3 or 0 becomes 8 while 5 stays 5; numColumns is taken as
        // given.
        PhotographActivity.selectNumber=selectNumber<=0?8:selectNumber;
        PhotographActivity.numColumns=numColumns;
        PhotographActivity.imgpath=imgpath;
        PhotographActivity.activity = activity;
        PhotographActivity.imageMoreCallBack = imageMoreCallBack;
        PhotographActivity.type = type;
        activity.startActivity(new Intent(activity, PhotographActivity.class));
    }

    /**
     * 获取所需权限
     */
    @Override
    protected HashMap<String, String[]> getPermissionHashMap() {
        // Storage and camera are both requested, each mapped to its display name and an empty
        // second entry.
        HashMap<String, String[]> permissionHashMap = new HashMap<>();
        permissionHashMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{getString(R.string.baseui_permission_name_storage), ""});
        permissionHashMap.put(Manifest.permission.CAMERA, new String[]{getString(R.string.baseui_permission_name_camera), ""});
        return permissionHashMap;
    }

    @Override
    public void onMyCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initData();
        // Any type other than type_Pictures goes to startCamera.
        if (type == type_Pictures) {
            startPictures();
        } else {
            startCamera();
        }
    }

    @Override
    public void onMyResume() {
    }

    @Override
    protected void onDestroy() {
        // Only a finishing instance lets go of them; a recreated one still delivers the result.
        if (isFinishing()) {
            activity = null;
            imageMoreCallBack = null;
        }
        super.onDestroy();
    }

    /**
     * 回调
     */
    private void CallBack(final List<File> filelist, final String msg,final boolean isADSrc) {
        if (activity!=null && !activity.isFinishing()) {   //判断Activity在销毁的情况下，就不给它任何执行了
            // Delivery clears both statics, so the callback runs at most once per launch.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageMoreCallBack != null) {
                        imageMoreCallBack.CallBack(filelist, msg,isADSrc);
                        activity=null;
                        imageMoreCallBack = null;
                    }
                }
            });
        }
    }


    /**
     * 初始化
     */
    private void initData() {
    }

    /**
     * 启动本地相册
     */
    private void startPictures() {

        // The selector returns under request code 188, which onActivityResult matches.
        List<LocalMedia> selectList =new ArrayList<>();

        // Each preselected file is wrapped as a LocalMedia with only its absolute path set and
        // passed as the initial selection.
        if(imgpath!=null){
            for (File file:imgpath) {
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(file.getAbsolutePath());
                selectList.add(localMedia);
            }
        }

        // 进入相册
        PictureSelector.create(PhotographActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(selectNumber)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(numColumns)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .compressGrade(3)// luban压缩档次
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(2)//设置压缩页面选择
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)//true 裁剪框可拖动（宽或高不能超出图片），false 裁剪框不可拖动
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)//设置开始选择数据
                .forResult(188);
    }


    /**
     * 启动摄像头
     */
    private void startCamera() {
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(selectList!=null && selectList.size()>0){
                        List<File> filelist=new ArrayList<>();
                        // For each item, the compressed file is preferred, then the cropped one,
                        // then the original path.
                        for (LocalMedia media:selectList) {
                            if (media.isCompressed()){
                                filelist.add(new File(media.getCompressPath()));
                            }else if (media.isCut()){
                                filelist.add(new File(media.getCutPath()));
                            }else{
                                filelist.add(new File(media.getPath()));
                            }
                        }
                        // isADSrc is true whenever preselected files were passed in, whatever was
                        // actually picked.
                        CallBack(filelist, "成功",imgpath!=null);
                        finish();
                        break;
                    }
                    // 未选择图片时继续执行default
                default:
                    CallBack(null, null,false);
                    finish();
                    break;
            }
        } else {
            // Any non-OK result, such as backing out of the gallery, reports null with isADSrc
            // false.
            CallBack(null, null,false);
            finish();
        }
    }
}

/*
 * Gates a subclass's real start-up behind Android runtime permissions. onCreate copies the
 * subclass's permission map and runs onStartMyCreate. Each onResume then checks every permission
 * key, and only when all are granted does it call onMyCreate once and onMyResume every time. A
 * missing permission leads through an optional explanation dialog to a system request, and a
 * permanent denial leads to a dialog or a direct jump to the settings screen; cancelling any of
 * these dialogs finishes the activity. isRunPermission keeps one request cycle in flight, and
 * permission_key carries the permission that the dialogs and requests act on.
 */
package com.renvaren.base.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.support.R;

import java.util.HashMap;

/**
 * Activity 简单封装
 */

public abstract class YBasePermissionActivity extends YBaseActivity {
    /**
     * Layout used when no other is set; it is static, so setLayoutId changes it for every instance
     * whose onStartMyCreate runs afterwards, not just one.
     */
    public final static int defaultLayoutId = R.layout.msdy_baseui_activity_basepermission;
    private static int layoutId = defaultLayoutId;

    /**
     * Request code for the runtime permission request, checked in onRequestPermissionsResult; the
     * next one marks the return from the settings screen.
     */
    private final int requestCode_permission_1 = 20788;
    private final int requestCode_permission_2 = 20789;
    /**
     * Result of onStartMyCreate; when false, onResume finishes the activity before any permission
     * check.
     */
    private boolean isStartMyCreate = true;
    /**
     * Maps a permission name to its display strings. The default dialogs and the settings toast
     * read elements 0 and 1 of the value, so a value shorter than two entries throws there.
     */
    private HashMap<String, String[]> permissionHashMap;
    private String permission_key = "";
    /**
     * True once onMyCreate has run; it keeps onMyCreate to a single call and lets finish call
     * onMyfinish only after it.
     */
    private boolean isMyCreate = false;
    /**
     * Creation time in milliseconds, compared against a 1000 ms window before jumping to settings
     * without a dialog.
     */
    private long onStartTime;
    /**
     * Set while a permission prompt cycle is in progress, so repeated onResume calls don't stack
     * dialogs or requests; cleared once the requested permission is granted or when the settings
     * screen is opened.
     */
    private boolean isRunPermission = false;

    public static int getLayoutId() {
        return layoutId;
    }

    public static void setLayoutId(int layoutId) {
        YBasePermissionActivity.layoutId = layoutId;
    }

    /**
     * Process-wide switches. Turning the first off makes a missing permission go straight to the
     * system request; turning the second off lets a permanent denial jump to settings with a toast
     * instead of a dialog.
     */
    private static boolean showTipUserRequestPermissionDialog = true;
    private static boolean showDialogTipUserGoToAppSettting = true;

    static public void setShowTipUserRequestPermissionDialog(boolean showTipUserRequestPermissionDialog) {
        YBasePermissionActivity.showTipUserRequestPermissionDialog = showTipUserRequestPermissionDialog;
    }

    static public void setShowDialogTipUserGoToAppSettting(boolean showDialogTipUserGoToAppSettting) {
        YBasePermissionActivity.showDialogTipUserGoToAppSettting = showDialogTipUserGoToAppSettting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh map is built per instance and the subclass's entries are copied in; a null from
        // getPermissionHashMap just means there is nothing to check.
        permissionHashMap = new HashMap<>();
        HashMap<String, String[]> hm = getPermissionHashMap();
        if (hm != null) {
            permissionHashMap.putAll(hm);
        }
        isStartMyCreate = onStartMyCreate(savedInstanceState);
        // Reset here so a recreated activity runs onMyCreate and the permission flow again;
        // onStartTime starts the settings window.
        isMyCreate = false;
        isRunPermission = false;
        onStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isStartMyCreate) {
            finish();
            return;
        }
        // Example: with two keys both granted, the first resume calls onMyCreate then onMyResume,
        // and later resumes call only onMyResume. If one key is missing, neither runs until a
        // later resume finds all granted.
        if (checkPermission()) {
            if (!isMyCreate) {
                isMyCreate = true;
                onMyCreate();
            }
            onMyResume();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isMyCreate) {
            onMyfinish();
        }
    }

    /**
     * @return true-成功继续 false-缺少权限
     */
    private boolean checkPermission() {
        // Below API 23 there are no runtime permissions to ask for, so everything counts as
        // granted. Keys are visited in HashMap order, and the first ungranted one becomes
        // permission_key.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String key : permissionHashMap.keySet()) {
                if (ContextCompat.checkSelfPermission(this, key) != PackageManager.PERMISSION_GRANTED) {
                    permission_key = key;
                    // Still returns false when a cycle is already running, only without showing
                    // another prompt.
                    if (!isRunPermission) {
                        isRunPermission = true;
                        showDialogTipUserRequestPermission();
                    }
                    return false;
                }
            }
        }
        return true;
    }

    abstract protected void onMyCreate();

    /**
     * 可以放些其他事物
     */
    abstract protected void onMyResume();

    /**
     * 可以放些其他事物
     */
    protected void onMyfinish() {
    }

    protected boolean onStartMyCreate(Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        return true;
    }

    protected HashMap<String, String[]> getPermissionHashMap() {
        return null;
    }

    /**
     * 返回 null 则使用默认对话框
     */
    protected Dialog getShowDialogTipUserRequestPermission(View.OnClickListener cancelListener, View.OnClickListener okListener, String permission, String[] strings) {
        return null;
    }

    /**
     * Explains permission_key before requesting it. A dialog from the subclass hook is shown as
     * is, wired to the given listeners; otherwise the shared base dialog is built from the map's
     * strings, with cancel finishing the activity and confirm starting the request.
     */
    private void showDialogTipUserRequestPermission() {
        if (!showTipUserRequestPermissionDialog) {
            startRequestPermission();
            return;
        }
        //finish 所有关闭

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRequestPermission();
            }
        };


        Dialog dialog = getShowDialogTipUserRequestPermission(cancelListener, okListener, permission_key, permissionHashMap.get(permission_key));
        if (dialog == null) {

            String title = getString(R.string.baseui_permission_title_disable, permissionHashMap.get(permission_key)[0]);
            String msg = getString(R.string.baseui_permission_message_need, permissionHashMap.get(permission_key)[0], permissionHashMap.get(permission_key)[1]);
            baseUiDialog.showBaseChoiceDialog(true, true, false, false, title, msg, 0, R.color.BaseUi_colorAccent,
                    getString(R.string.baseui_permission_bt_cancel), getString(R.string.baseui_permission_bt_ok), 0, 0, new BaseUiDialog.OnActionListener() {
                @Override
                public void OnClickCallBack() {
                    finish();
                }
            }, new BaseUiDialog.OnActionListener() {
                @Override
                public void OnClickCallBack() {
                    startRequestPermission();
                }
            });


        } else {
            dialog.show();
        }

    }

    private void startRequestPermission() {
        // Requests only the current permission, so several missing permissions are asked one per
        // cycle.
        ActivityCompat.requestPermissions(this, new String[]{permission_key}, requestCode_permission_1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the first denied entry. A false rationale flag after a denial is treated as
        // permanent, so the user is sent toward settings; otherwise the explanation is shown
        // again.
        if (requestCode == requestCode_permission_1) {// 权限请求结果
            if (Build.VERSION.SDK_INT >= 23) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permission_key = permissions[i];
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            showDialogTipUserGoToAppSettting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                        return;
                    }
                }
                // All granted: clearing the flag lets checkPermission start a new cycle for the
                // next missing key, if any. onMyCreate itself is left to onResume.
                isRunPermission = false;
                // 重新检查下
                checkPermission();
            }
        }
    }

    /**
     * Set on the first pass through the settings path and never cleared, so the direct jump
     * without a dialog can happen at most once per instance.
     */
    private boolean isGoToAppSettting = false;

    /**
     * dialog to用户，提示去应用授权
     */
    protected Dialog getShowDialogTipUserGoToAppSettting(View.OnClickListener cancelListener, View.OnClickListener okListener, String permission, String[] strings) {
        return null;
    }

    private void showDialogTipUserGoToAppSettting() {
        // Direct jump only when the dialog switch is off, no earlier settings pass happened, and
        // over 1000 ms passed since onCreate; for example, a denial 400 ms after creation still
        // gets the dialog.
        if (!showDialogTipUserGoToAppSettting && !isGoToAppSettting && (System.currentTimeMillis() - onStartTime) > 1000) {
            String msg = getString(R.string.baseui_permission_message_need_2, permissionHashMap.get(permission_key)[0], permissionHashMap.get(permission_key)[1]);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            goToAppSetting();
            isGoToAppSettting = true;
            return;
        }
        isGoToAppSettting = true;
        //finish 所有关闭

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAppSetting();
            }
        };

        Dialog dialog = getShowDialogTipUserGoToAppSettting(cancelListener, okListener, permission_key, permissionHashMap.get(permission_key));
        if (dialog == null) {

            String title = getString(R.string.baseui_permission_title_disable_2, permissionHashMap.get(permission_key)[0]);
            String msg = getString(R.string.baseui_permission_message_need_2, permissionHashMap.get(permission_key)[0], permissionHashMap.get(permission_key)[1]);
            baseUiDialog.showBaseChoiceDialog(true, true, false, false, title, msg, 0, R.color.BaseUi_colorAccent,
                    getString(R.string.baseui_permission_bt_cancel), getString(R.string.baseui_permission_bt_ok_2), 0, 0, new BaseUiDialog.OnActionListener() {
                @Override
                public void OnClickCallBack() {
                    finish();
                }
            }, new BaseUiDialog.OnActionListener() {
                @Override
                public void OnClickCallBack() {
                    goToAppSetting();
                }
            });


        } else {
            dialog.show();
        }

    }

    /**
     * 跳转到应用授权
     */
    private void goToAppSetting() {
        // Cleared so that checkPermission can start a new cycle once the user comes back. The
        // general settings action is tried first; if starting it throws, the app's own details
        // page is opened by package URI, and if that also throws, the activity toasts and
        // finishes.
        isRunPermission = false;
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            startActivityForResult(intent, requestCode_permission_2);
        } catch (Exception e) {
            e.printStackTrace();
            try {

                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, requestCode_permission_2);
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(this, R.string.baseui_permission_open_err, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode_permission_2) {
            if (Build.VERSION.SDK_INT >= 23) {

                // 重新检查下
                ContextCompat.checkSelfPermission(this, permission_key);
            }
        }
    }
}

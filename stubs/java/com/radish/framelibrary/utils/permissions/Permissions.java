// Stand-in for the maker's framework library runtime-permission helper (requests go through PermissionX).
package com.radish.framelibrary.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Permissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private Permissions(Activity activity) {
        this.activity = activity;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Asks for the permissions not granted yet and reports the outcome. */
    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !missing.contains(effective(permission))) {
                missing.add(effective(permission));
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // Without a FragmentActivity there is no result hook: report the current state.
            deliver(callback);
            return;
        }
        PermissionX.init((FragmentActivity) activity)
                .permissions(missing)
                .request((allGranted, grantedList, deniedList) -> deliver(callback));
    }

    /** Reports the permissions' state after the request. */
    private void deliver(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> stillDenied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                stillDenied.add(permission);
            } else {
                granted.add(permission);
            }
        }
        if (stillDenied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        }
        boolean permanently = false;
        for (String permission : stillDenied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, effective(permission))) {
                permanently = true;
                break;
            }
        }
        callback.noPermission(stillDenied, permanently);
    }

    /** True when every given permission is granted. */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The permission that stands for this one on the running Android version. */
    private static String effective(String permission) {
        // From Android 13 reading shared images uses the media permission.
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return permission;
    }

    private static boolean isGranted(Context context, String permission) {
        // Scoped storage: from Android 11 the write permission grants nothing and is never given.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, effective(permission)) == PackageManager.PERMISSION_GRANTED;
    }
}

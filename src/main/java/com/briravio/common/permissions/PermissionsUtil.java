package com.briravio.common.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. What is already granted is reported at once; otherwise Android is asked for
 * the missing ones through a headless fragment added to the activity (context), which reports
 * permissionGranted(asked) when all are granted, else permissionDenied(refused ones), and removes itself.
 */
public class PermissionsUtil {
    private static final int REQUEST_CODE = 0x51;

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.permissionGranted(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "cm_permission_request").commitNowAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private String[] missing;
        private PermissionListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without a caller: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, asked, grantResults);
            // An interrupted request answers with empty arrays: what was missing counts as refused.
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                }
            }
            List<String> denied = new ArrayList<>();
            for (String permission : missing) {
                if (!granted.contains(permission)) {
                    denied.add(permission);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}

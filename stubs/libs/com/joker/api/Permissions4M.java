// Stand-in for Permissions4M (com.joker.api), written for this project.
package com.joker.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.ListenerWrapper;
import com.joker.api.wrapper.Wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks Android for each permission in turn, one request code per permission, and reports to the
 * listener. Results arrive through {@link #onRequestPermissionsResult}, which the activity forwards.
 * A request without its own listeners (a re-request after a rationale) reports to the listeners of
 * the last request made with the same code on the same screen.
 */
public class Permissions4M {

    private static final Map<String, Request> REQUESTS = new HashMap<>();

    public static Wrapper get(Activity activity) {
        return new Request(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        Request request = REQUESTS.get(activity.getClass().getName() + requestCode);
        if (request != null && request.waiting == requestCode) {
            request.result(grantResults);
        }
    }

    private static class Request implements Wrapper {
        private final Activity activity;
        private String[] permissions;
        private int[] codes;
        private boolean onRationale;
        private ListenerWrapper.PermissionRequestListener listener;
        private ListenerWrapper.PermissionCustomRationaleListener rationaleListener;
        private ListenerWrapper.PermissionPageListener pageListener;
        private int next;
        private int waiting = -1;

        Request(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Wrapper requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        @Override
        public Wrapper requestCodes(int... codes) {
            this.codes = codes;
            return this;
        }

        @Override
        public Wrapper requestOnRationale() {
            onRationale = true;
            return this;
        }

        @Override
        public Wrapper requestListener(ListenerWrapper.PermissionRequestListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public Wrapper requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener) {
            rationaleListener = listener;
            return this;
        }

        // Both page types lead to the app's own settings page.
        @Override
        public Wrapper requestPageType(int type) {
            // The type argument is ignored in this stub, unlike Permissions4M, where the
            // manager-page type opens the phone maker's own permission manager rather than the
            // app's settings page.
            return this;
        }

        @Override
        public Wrapper requestPage(ListenerWrapper.PermissionPageListener listener) {
            pageListener = listener;
            return this;
        }

        @Override
        public void request() {
            while (next < permissions.length) {
                String permission = permissions[next];
                int code = codes[next++];
                Request last = REQUESTS.put(activity.getClass().getName() + code, this);
                if (listener == null && last != null) {
                    listener = last.listener;
                    rationaleListener = last.rationaleListener;
                    pageListener = last.pageListener;
                }
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.permissionGranted(code);
                    }
                    continue;
                }
                if (!onRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (rationaleListener != null) {
                        rationaleListener.permissionCustomRationale(code);
                        continue;
                    }
                    if (listener != null) {
                        listener.permissionRationale(code);
                    }
                }
                waiting = code;
                ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
                return;
            }
        }

        void result(int[] grantResults) {
            int code = waiting;
            waiting = -1;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.permissionGranted(code);
                }
            } else {
                if (listener != null) {
                    listener.permissionDenied(code);
                }
                // Denied for good: the user can only turn it on in the settings.
                if (pageListener != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[next - 1])) {
                    pageListener.pageIntent(code, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                }
            }
            request();
        }
    }
}

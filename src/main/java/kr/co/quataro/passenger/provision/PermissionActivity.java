package kr.co.quataro.passenger.provision;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogPermissionGuide;
import kr.co.quataro.passenger.util.AppUtil;

/**
 * Activity who obtains application's required and optional permissions.
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * Required permission list.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Optional permission list. (Empty)
     */
    public static final String[] optionalPermissions = new String[]{
    };

    /**
     * Calculated permission list. ({@code requiredPermissions} + {@code optionalPermissions})
     * Permissions that are requested to user.
     */
    public List<String> permissionList;
    /**
     * Compared against each entry of grantResults.
     */
    private static int grantedResult = PackageManager.PERMISSION_GRANTED;
    
    /**
     * Shown before any permission request. The request starts only from its positive button.
     */
    DialogPermissionGuide guideDialog;
    
    /**********************************************************************************************
     *
     * Basic Android methods
     *
     *********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermissionFlow();
        // initPermissionFlow must run first, because it creates guideDialog.
        guideDialog.show();
    }

    /**
     * Begins application's permission flow.
     */
    private void initPermissionFlow() {
        // permissionList must be filled before requestMissingPermissions reads it.
        loadPermissionList();
        checkPermissionState();
        createGuideDialog();
    }

    /**
     * Queries whether current permission state satisfies application's requirements.
     * The result does not change the flow.
     */
    private void checkPermissionState() {
        if(AppStateManager.getInstance().hasPermissions(this)) {
            return;
        }
    }

    /**
     * Loads permission list. ({@code requiredPermissions} + {@code optionalPermissions})
     */
    private void loadPermissionList() {
        permissionList = new ArrayList<>();
        permissionList.addAll(Arrays.asList(requiredPermissions));
        permissionList.addAll(Arrays.asList(optionalPermissions));
    }

    /**
     * Creates dialog which explains application's necessary permissions.
     */
    private void createGuideDialog() {
        guideDialog = new DialogPermissionGuide(this);
        // Not cancelable, so back or an outside tap cannot close it. The only way on is the
        // positive button.
        guideDialog.setCancelable(false);
        guideDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();

                // For Marshmallow+
                if (AppUtil.isMarshmallowOrLater()) {
                    requestMissingPermissions();
                } else {       //below Marshmallow
                    // Below Marshmallow, permissions are granted at install time, so this finishes
                    // with RESULT_OK without asking.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Checks that every required permission contained in {@code permissions}
     * has the state {@code grantedResult}.
     *
     * @return {@code false} if any required permission was not granted.
     */
    private boolean allGranted(String[] permissions, int[] grantResults) {
        // permissions and grantResults are parallel arrays, so index i of one matches index i of
        // the other.
        if(grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                for (String r_perm : requiredPermissions) {
                    // Only entries listed in requiredPermissions can fail the check. Any other
                    // permission is ignored whatever its result.
                    if (r_perm.equals(permission) && !(grantResults[i] == grantedResult)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles result of permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers empty results when the request is interrupted. The activity then stays
        // open with no result set.
        if(grantResults.length <= 0) {
            return;
        }

        // On denial finish() runs without setResult, so the caller receives RESULT_CANCELED.
        if(allGranted(permissions, grantResults)) {
            setResult(RESULT_OK);
        } else {
            AppUtil.showToast(this, "필수 접근 권한을 허용하지 않으면 서비스를 이용하실 수 없습니다.", Toast.LENGTH_SHORT);
        }
        finish();
    }
    
    /**
     * Reached only behind the isMarshmallowOrLater check, where requestPermissions exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        // Asks for the whole list. For permissions already granted, Android reports them granted
        // without prompting.
        String[] dangerousPermissionArray = new String[permissionList.size()];
        permissionList.toArray(dangerousPermissionArray);
        
        final int REQ_CODE_DANGEROUS_PERMISSION = 1000;
        requestPermissions(dangerousPermissionArray, REQ_CODE_DANGEROUS_PERMISSION);
    }
    
    /**
     * Wraps the base context before it is attached.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }
}

/*
 * Decides whether the app really holds runtime permissions, at two strengths. checkPermissions
 * works on the grant records: it asks Context.checkPermission for each name, then on API 23 and
 * later checks the matching app op through AppOpsManager, or on API 18 to 22 a named op through
 * AppOpsChecker, stopping at the first failure. checkPermissionStrict instead exercises the
 * guarded resource for one permission, such as opening the camera, recording audio, querying
 * contacts or writing a test file, and shows a tip through ActivityFlowHelper when that fails.
 * Several probes consult PermissionPolicy for whether a permission is enforced, and results are
 * logged through DebugLogger.
 */
package app.permission.request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import permission.core.PermissionNames;
import app.permission.util.ActivityFlowHelper;
import app.permission.util.AppOpsChecker;
import app.permission.util.DebugLogger;
import app.permission.util.DeviceRom;

import java.io.File;
import java.util.List;

/**
 * @describe 权限检查
 */
public class PermissionChecker {
    /**
     * 权限检查
     *
     * @param context     上下文对象
     * @param permissions 权限列表
     * @return true表示权限申请成功，false表示权限申请失败
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // A null context or array fails before PermissionPolicy is consulted.
        if (context == null || permissions == null) {
            return false;
        }
        //不需要检查时直接通过
        if (!PermissionPolicy.needsCheck(permissions)) {
            return true;
        }

        boolean checkResult;
        for (String permission : permissions) {
            // Any empty name fails the whole check, even if every other entry is granted.
            if (TextUtils.isEmpty(permission)) {
                return false;
            }

            // checkResult is reset for each permission, so a permission with no extra op check on
            // the current API passes once checkPermission has granted it.
            checkResult = true;
            int result = context.checkPermission(permission, Process.myPid(), Process.myUid());
            DebugLogger.log("checkPermission:" + result + ":" + permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 23){
                //特殊rom的定位权限
                if (DeviceRom.isSpecialRom() && PermissionNames.isLocationPermission(permission)) {
                    // On ROMs flagged by DeviceRom.isSpecialRom, location permissions skip the
                    // app-op check and are accepted on the checkPermission result alone.
                    continue;
                }
                String op = AppOpsManager.permissionToOp(permission);
                // A permission with no app op, where permissionToOp returns null, needs nothing
                // beyond checkPermission.
                if(!TextUtils.isEmpty(op)){
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    String opPackageName = context.getPackageName();
                    // Without a package name from the context, the first package registered for
                    // this uid is used, and a uid with no package fails the check.
                    if(opPackageName == null) {
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null) {
                            String[] packageNames = packageManager.getPackagesForUid(Process.myUid());
                            if (packageNames == null || packageNames.length <= 0) {
                                return false;
                            }
                            opPackageName = packageNames[0];
                        }
                    }
                    // If the AppOpsManager service is missing, result keeps the PERMISSION_GRANTED
                    // value 0 from checkPermission, which equals MODE_ALLOWED, so the op check
                    // below passes.
                    if (appOpsManager != null) {
                        result = appOpsManager.checkOpNoThrow(op, Process.myUid(), opPackageName);
                    }
                    DebugLogger.log("checkOpNoThrow:" + result + ":" + permission);
                    checkResult = result == AppOpsManager.MODE_ALLOWED;
                    // A denied op opens the settings screen through ActivityFlowHelper before
                    // returning false, so this check can have a visible side effect.
                    if(!checkResult){
                        ActivityFlowHelper.jumpToSettings(context);
                        return false;
                    }
                }
            }else if(Build.VERSION.SDK_INT >= 18){
                // Only these six permissions get an op check on API 18 to 22; any other passes on
                // checkPermission alone, and below API 18 nothing beyond checkPermission runs.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    checkResult = AppOpsChecker.checkOp(context, "OP_READ_PHONE_STATE");
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    checkResult = AppOpsChecker.checkOp(context, "OP_CAMERA");
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    checkResult = AppOpsChecker.checkOp(context, "OP_FINE_LOCATION");
                } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                    checkResult = AppOpsChecker.checkOp(context, "OP_COARSE_LOCATION");
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    checkResult = AppOpsChecker.checkOp(context, "OP_READ_EXTERNAL_STORAGE");
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    checkResult = AppOpsChecker.checkOp(context, "OP_WRITE_EXTERNAL_STORAGE");
                }
            }
            if (!checkResult) {
                return false;
            }
        }
        return true;
    }

    /**
     * Probes the microphone by starting a 44.1 kHz stereo 16-bit PCM recording with the minimum
     * buffer size and checking that it really entered the recording state. Any exception yields
     * false, and the recorder is released in every case.
     */
    private static boolean canRecordAudio() throws Throwable {
        AudioRecord audioRecord = null;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

            audioRecord.startRecording();
            int recordState = audioRecord.getRecordingState();
            if (recordState != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            audioRecord.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return false;
    }


    /**
     * Probes the camera by opening the default camera, writing back its own parameters, attaching
     * an empty preview callback and starting the preview. Any failure along the way, including a
     * null camera from Camera.open, which makes getParameters throw, counts as usable only on a
     * device without the camera feature; the camera is stopped and released on both paths when it
     * was opened.
     */
    private static boolean canUseCamera(Context context) throws Throwable {
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                }
            });
            camera.startPreview();
        } catch (Throwable t) {
            //无法预览时，仅在设备没有相机的情况下视为可用
            try {
                return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            } finally {
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                }
            }
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        return true;
    }

    @SuppressLint("MissingPermission")
    private static boolean canUseLocation(Context context, String permission) throws Throwable {
        // When PermissionPolicy says location is unsupported, the probe is skipped and reports
        // usable.
        if (!PermissionPolicy.isLocationSupported) {
            return true;
        }
        //1.判断provider是否存在
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed. If any is enabled but "passive" is not among them, or
        // the permission is not enforced, the result is true.
        List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
        if (providers != null && providers.size() > 0) {
            if (providers.contains("passive")) {
                //2.获取最后一次的定位
                Location location = locationManager.getLastKnownLocation("passive");
                if (PermissionPolicy.isPermissionEnforced(permission)) {
                    //能获取到定位
                    if (location != null) {
                        return true;
                    }
                    //取不到基站位置时返回false
                    if (DeviceRom.hasCellularLocation()) {
                        // With no last known location, a non-null cell location from
                        // TelephonyManager is accepted instead, but only where
                        // DeviceRom.hasCellularLocation allows it.
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        CellLocation cellLocation = telephonyManager == null ? null : telephonyManager.getCellLocation();
                        if (cellLocation != null) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } else {
            // With no enabled provider at all, the probe passes only on devices that lack the
            // network location feature.
            return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    private static boolean canReadPhoneState(Context context) throws Throwable {
        // Devices without the telephony feature, without a TelephonyManager, or with phone type
        // NONE pass without further checks.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return true;
            }
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                return true;
            }

            // The identifier step runs only when PermissionPolicy marks READ_PHONE_STATE as
            // enforced.
            if (PermissionPolicy.isPermissionEnforced(Manifest.permission.READ_PHONE_STATE)) {
                //这里使用固定文本，并不读取设备标识
                String deviceId = "telephonyManager.getDeviceId()";
                String subscriberId = "telephonyManager.getSubscriberId()";
                DebugLogger.log("deviceId:" + deviceId + "_subscriberId:" + subscriberId);
                if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(subscriberId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reading counts as possible whenever storage is mounted, even read-only, or when the storage
     * directory does not exist; otherwise the directory must report a modification time above 0,
     * and File.lastModified returns 0 when it cannot read one.
     */
    private static boolean canUseExternalStorage() throws Throwable {
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())
                || TextUtils.equals(Environment.MEDIA_MOUNTED_READ_ONLY, Environment.getExternalStorageState())) {
            return true;
        }
        File sdCard = Environment.getExternalStorageDirectory();
        if (!sdCard.exists()) {
            return true;
        }
        return sdCard.lastModified() > 0;
    }

    /**
     * check {@link android.Manifest.permission#READ_CONTACTS}
     */
    private static boolean canReadContacts(Context context) throws Throwable {
        // A null cursor fails. With a cursor, the result is true when the permission is not
        // enforced; when it is, at least one phone row must come back, so an empty contact list
        // also reports false.
        ContentResolver contentResolver = context.getContentResolver();
        String[] projections = new String[]{"", ""};
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projections, null, null, null);
        if (cursor != null) {
            try {
                if (!PermissionPolicy.isPermissionEnforced(Manifest.permission.READ_CONTACTS)) {
                    return true;
                }
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        } else {
            return false;
        }
    }

    /**
     * Proves write access with a real write that is undone right away. It looks for a
     * structured-name row with display name PERMISSION: if one exists, it inserts a second name
     * row on the same raw contact and deletes it; otherwise it creates a raw contact, adds the
     * name row and deletes the raw contact. A null query cursor fails.
     */
    private static boolean canWriteContacts(Context context) throws Throwable {
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {ContactsContract.Data.RAW_CONTACT_ID};
        String selection = ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "PERMISSION"};
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, id);
                    contentValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "PERMISSION");
                    contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "PERMISSION");
                    contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    Uri dataUri = contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues);
                    contentResolver.delete(dataUri, null, null);
                    // parseId reads the id from the end of the inserted row's URI, and an id above
                    // 0 counts as a successful write; the delete has already run, so only the URI
                    // text is used here.
                    return ContentUris.parseId(dataUri) > 0;
                } else {
                    ContentValues contentValues = new ContentValues();
                    Uri rawContactUri = contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, contentValues);
                    long rawContactId = ContentUris.parseId(rawContactUri);

                    contentValues = new ContentValues();
                    contentValues.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
                    contentValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "PERMISSION");
                    contentValues.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "PERMISSION");
                    contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    boolean written = ContentUris.parseId(contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues)) > 0;
                    // deleting the raw contact removes its name row too
                    contentResolver.delete(rawContactUri, null, null);
                    return written;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Unlike the read probe, mounted read-only storage does not return early here and goes on to
     * the file test, while a missing storage directory still passes.
     */
    private static boolean canWriteExternalStorage() throws Throwable {
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            return true;
        }
        File sdCard = Environment.getExternalStorageDirectory();
        if (!sdCard.exists()) {
            return true;
        }

        File sdCardWriteDir = new File(sdCard, "EPermission");
        // A plain file named EPermission that blocks the directory is deleted first; if that
        // delete or the directory creation fails, writing is reported as impossible.
        if (sdCardWriteDir.exists() && sdCardWriteDir.isFile() && !sdCardWriteDir.delete()) {
            return false;
        }

        if ((!sdCardWriteDir.exists()) && !sdCardWriteDir.mkdirs()) {
            return false;
        }
        File file = new File(sdCardWriteDir, "PERMISSION.TEST");
        // The test file is toggled: an existing one is deleted, and otherwise one is created and
        // left in place, so successive calls alternate between delete and create, and each success
        // proves a write in the directory.
        if (file.exists()) {
            return file.delete();
        }
        return file.createNewFile();
    }

    /**
     * Runs the one probe that matches the permission, and any permission outside the nine listed
     * passes with ret still true. A false result shows a tip for the permission. Any Throwable
     * from a probe shows a tip whose text is the permission name with the error message appended,
     * then returns false. An empty name fails without a tip.
     */
    public static boolean checkPermissionStrict(Context context, String permission) {
        boolean ret = true;
        try {
            if (TextUtils.isEmpty(permission)) {
                return false;
            }

            switch (permission) {
                case Manifest.permission.CAMERA: {
                    ret = canUseCamera(context);
                }
                break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION: {
                    ret = canUseLocation(context, permission);
                }
                break;
                case Manifest.permission.READ_PHONE_STATE: {
                    ret = canReadPhoneState(context);
                }
                break;
                case Manifest.permission.READ_EXTERNAL_STORAGE: {
                    ret = canUseExternalStorage();
                }
                break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    ret = canWriteExternalStorage();
                }
                break;
                case Manifest.permission.READ_CONTACTS: {
                    ret = canReadContacts(context);
                }
                break;
                case Manifest.permission.WRITE_CONTACTS: {
                    ret = canWriteContacts(context);
                }
                break;
                case Manifest.permission.RECORD_AUDIO: {
                    ret = canRecordAudio();
                }
                break;
                default:
            }
            DebugLogger.log("strictChecker:" + ret + "_" + permission);
            if (!ret){
                ActivityFlowHelper.showPermissionTip(context, permission);
            }
            return ret;
        } catch (Throwable e) {
            ActivityFlowHelper.showPermissionTip(context, permission + e.getMessage());
            DebugLogger.log("strictChecker:false_" + permission + e.toString());
            return false;
        }
    }

}

/*
 * Gates a set of PermissionCheckFragment actions behind Android runtime permissions. Each
 * WithPermissionCheck entry point runs the action at once when the permission is already held.
 * Otherwise it asks the system under a fixed request code, and for the storage and camera paths it
 * first offers a rationale callback. The fragment must forward its permission result to
 * onRequestPermissionsResult, which maps the code back to the same action on grant, or to a Never
 * or Denied callback on refusal. The only shared state is the constant permission arrays and
 * request codes.
 */
package com.zentaria.dallas_core.fragments;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated.
 */
final class PermissionCheckFragmentPermissionsDispatcher {
  /**
   * Each permission array is used on every leg of one flow: the initial check, the system request,
   * the rationale test after a refusal, and the rationale request's proceed.
   */
  private static final String[] PERMISSION_CHECKSTORYPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Request codes 0 to 10 must stay distinct, because onRequestPermissionsResult chooses its
   * branch by code alone; two equal values would be duplicate case labels and fail to compile.
   */
  private static final int REQUEST_CHECKSTORYPERMISSION = 0;

  private static final String[] PERMISSION_CHECKSTROAGEPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKSTROAGEPERMISSION = 1;

  private static final String[] PERMISSION_CHECKSTROAGEPERMISSIONWITHCHECK = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKSTROAGEPERMISSIONWITHCHECK = 2;

  private static final String[] PERMISSION_GETFOREGROUNSERVICE = new String[] {"android.permission.FOREGROUND_SERVICE"};

  private static final int REQUEST_GETFOREGROUNSERVICE = 3;

  private static final String[] PERMISSION_GETLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_GETLOCATION = 4;

  private static final String[] PERMISSION_GETPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_GETPHONESTATE = 5;

  private static final String[] PERMISSION_GETPHONESTATEWITHCHECK = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_GETPHONESTATEWITHCHECK = 6;

  private static final String[] PERMISSION_GETRECORDAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_GETRECORDAUDIO = 7;

  private static final String[] PERMISSION_ONFOREGROUNSERVICECHECK = new String[] {"android.permission.FOREGROUND_SERVICE"};

  private static final int REQUEST_ONFOREGROUNSERVICECHECK = 8;

  private static final String[] PERMISSION_ONLYCHECKCAMERAPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONLYCHECKCAMERAPERMISSION = 9;

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_STARTCAMERA = 10;

  private PermissionCheckFragmentPermissionsDispatcher() {
  }

  /**
   * The audio, location, phone-state and foreground-service checks have no rationale step: when
   * the permission is missing they request it straight away, and the fragment hears of a refusal
   * only through its Never or Denied callback.
   */
  static void getRecordAudioWithPermissionCheck(PermissionCheckFragment target) {
    // Example: with the permission already granted, getRecordAudio runs synchronously inside this
    // call; otherwise it runs later, from onRequestPermissionsResult with code 7, and only if the
    // user grants.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETRECORDAUDIO)) {
      target.getRecordAudio();
    } else {
      target.requestPermissions(PERMISSION_GETRECORDAUDIO, REQUEST_GETRECORDAUDIO);
    }
  }

  static void getLocationWithPermissionCheck(PermissionCheckFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLOCATION)) {
      target.getLocation();
    } else {
      target.requestPermissions(PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }
  }

  /**
   * On older API levels this follows the same three-way branch as the story and storage checks:
   * run, show a rationale, or request. A refusal ends in the shared storage callbacks.
   */
  static void onlyCheckCameraPermissionWithPermissionCheck(PermissionCheckFragment target) {
    // Above API 32 the storage permission is not requested
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
      // On API 33 and later the action runs with no permission check, and this path never sends a
      // request, so no result for code 9 comes from it.
      target.onlyCheckCameraPermission();
      return;
    }
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLYCHECKCAMERAPERMISSION)) {
      target.onlyCheckCameraPermission();
    } else {
      // The rationale test is true after an earlier refusal that did not block future prompts. The
      // fragment then shows its explanation and must call proceed or cancel on the request object
      // it receives.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLYCHECKCAMERAPERMISSION)) {
        target.onStorageRationale(new PermissionCheckFragmentOnlyCheckCameraPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ONLYCHECKCAMERAPERMISSION, REQUEST_ONLYCHECKCAMERAPERMISSION);
      }
    }
  }

  /**
   * Unlike the storage paths, the camera check has no API-level bypass, so it runs on every
   * Android version.
   */
  static void startCameraWithPermissionCheck(PermissionCheckFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
        // proceed on this object re-requests under code 10, and cancel goes straight to
        // onCameraDenied.
        target.onCameraRationale(new PermissionCheckFragmentStartCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  /**
   * Same flow as the camera-only check, but it resumes checkStoryPermission. Its rationale reuses
   * onStorageRationale.
   */
  static void checkStoryPermissionWithPermissionCheck(PermissionCheckFragment target) {
    // Above API 32 the storage permission is not requested
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
      target.checkStoryPermission();
      return;
    }
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKSTORYPERMISSION)) {
      target.checkStoryPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORYPERMISSION)) {
        target.onStorageRationale(new PermissionCheckFragmentCheckStoryPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_CHECKSTORYPERMISSION, REQUEST_CHECKSTORYPERMISSION);
      }
    }
  }

  /**
   * Same storage flow under code 1, resuming checkStroagePermission on grant.
   */
  static void checkStroagePermissionWithPermissionCheck(PermissionCheckFragment target) {
    // Above API 32 the storage permission is not requested
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
      target.checkStroagePermission();
      return;
    }
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKSTROAGEPERMISSION)) {
      target.checkStroagePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTROAGEPERMISSION)) {
        target.onStorageRationale(new PermissionCheckFragmentCheckStroagePermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_CHECKSTROAGEPERMISSION, REQUEST_CHECKSTROAGEPERMISSION);
      }
    }
  }

  /**
   * Same storage flow under code 2. A separate code is needed so that a grant resumes
   * checkStroagePermissionWithCheck rather than the plain variant.
   */
  static void checkStroagePermissionWithCheckWithPermissionCheck(PermissionCheckFragment target) {
    // Above API 32 the storage permission is not requested
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
      target.checkStroagePermissionWithCheck();
      return;
    }
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKSTROAGEPERMISSIONWITHCHECK)) {
      target.checkStroagePermissionWithCheck();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTROAGEPERMISSIONWITHCHECK)) {
        target.onStorageRationale(new PermissionCheckFragmentCheckStroagePermissionWithCheckPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_CHECKSTROAGEPERMISSIONWITHCHECK, REQUEST_CHECKSTROAGEPERMISSIONWITHCHECK);
      }
    }
  }

  /**
   * Codes 5 and 6 request the same permission. Keeping them apart lets the result resume either
   * getPhoneState or getPhoneStateWithCheck.
   */
  static void getPhoneStateWithPermissionCheck(PermissionCheckFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPHONESTATE)) {
      target.getPhoneState();
    } else {
      target.requestPermissions(PERMISSION_GETPHONESTATE, REQUEST_GETPHONESTATE);
    }
  }

  static void getPhoneStateWithCheckWithPermissionCheck(PermissionCheckFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPHONESTATEWITHCHECK)) {
      target.getPhoneStateWithCheck();
    } else {
      target.requestPermissions(PERMISSION_GETPHONESTATEWITHCHECK, REQUEST_GETPHONESTATEWITHCHECK);
    }
  }

  /**
   * Codes 3 and 8 likewise share one permission but resume different actions on grant.
   */
  static void getForegrounServiceWithPermissionCheck(PermissionCheckFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETFOREGROUNSERVICE)) {
      target.getForegrounService();
    } else {
      target.requestPermissions(PERMISSION_GETFOREGROUNSERVICE, REQUEST_GETFOREGROUNSERVICE);
    }
  }

  static void onForegrounServiceCheckWithPermissionCheck(PermissionCheckFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONFOREGROUNSERVICECHECK)) {
      target.onForegrounServiceCheck();
    } else {
      target.requestPermissions(PERMISSION_ONFOREGROUNSERVICECHECK, REQUEST_ONFOREGROUNSERVICECHECK);
    }
  }

  /**
   * Must be called from the fragment's own permission-result callback with the unchanged request
   * code and grant array. Permission names are not passed in because each code maps to one fixed
   * array. Example: location refused with further prompts blocked arrives as code 4;
   * verifyPermissions is false and the rationale test is false, so onLocationNever runs.
   */
  static void onRequestPermissionsResult(PermissionCheckFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKSTORYPERMISSION:
        // verifyPermissions is true only when every entry in grantResults equals
        // PERMISSION_GRANTED.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStoryPermission();
        } else {
          // The rationale test is checked only after a refusal. False means the system will not
          // prompt again, so Never runs; true means the user may be asked again, so Denied runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORYPERMISSION)) {
            target.onStorageNever();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      case REQUEST_CHECKSTROAGEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStroagePermission();
        } else {
          // Codes 0, 1, 2 and 9 all end in the same onStorageNever and onStorageDenied handlers,
          // so those handlers cannot tell which action was refused.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTROAGEPERMISSION)) {
            target.onStorageNever();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      case REQUEST_CHECKSTROAGEPERMISSIONWITHCHECK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.checkStroagePermissionWithCheck();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTROAGEPERMISSIONWITHCHECK)) {
            target.onStorageNever();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      case REQUEST_GETFOREGROUNSERVICE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getForegrounService();
        } else {
          // Both foreground-service codes share one pair of refusal handlers.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETFOREGROUNSERVICE)) {
            target.onForegrounServiceNever();
          } else {
            target.onForegrounServiceDenied();
          }
        }
        break;
      case REQUEST_GETLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLocation();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
            target.onLocationNever();
          } else {
            target.onLocationDenied();
          }
        }
        break;
      case REQUEST_GETPHONESTATE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getPhoneState();
        } else {
          // Both phone-state codes share onPhoneStateNever and onPhomeStateDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHONESTATE)) {
            target.onPhoneStateNever();
          } else {
            target.onPhomeStateDenied();
          }
        }
        break;
      case REQUEST_GETPHONESTATEWITHCHECK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getPhoneStateWithCheck();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHONESTATEWITHCHECK)) {
            target.onPhoneStateNever();
          } else {
            target.onPhomeStateDenied();
          }
        }
        break;
      case REQUEST_GETRECORDAUDIO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getRecordAudio();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETRECORDAUDIO)) {
            target.onRecordAudioNever();
          } else {
            target.onRecordAudioDenied();
          }
        }
        break;
      case REQUEST_ONFOREGROUNSERVICECHECK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onForegrounServiceCheck();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONFOREGROUNSERVICECHECK)) {
            target.onForegrounServiceNever();
          } else {
            target.onForegrounServiceDenied();
          }
        }
        break;
      case REQUEST_ONLYCHECKCAMERAPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onlyCheckCameraPermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLYCHECKCAMERAPERMISSION)) {
            target.onStorageNever();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      case REQUEST_STARTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        } else {
          // The camera result reuses PERMISSION_STARTCAMERA for the rationale test, matching the
          // array that was requested.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
            target.onCameraNever();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      // Codes outside 0 to 10 are ignored, so results of requests the fragment makes elsewhere
      // under other codes pass through with no effect.
      default:
        break;
    }
  }

  /**
   * Handed to onStorageRationale so the UI can resume or abandon the story flow later. The weak
   * reference lets the fragment be collected while a pending prompt still holds this object.
   */
  private static final class PermissionCheckFragmentCheckStoryPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckFragment> weakTarget;

    private PermissionCheckFragmentCheckStoryPermissionPermissionRequest(PermissionCheckFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckFragment target = weakTarget.get();
      // If the fragment has already been collected, nothing happens and no request is sent.
      if (target == null) return;
      // Uses the same code as the direct request, so the answer returns through the same switch
      // branch.
      target.requestPermissions(PERMISSION_CHECKSTORYPERMISSION, REQUEST_CHECKSTORYPERMISSION);
    }

    @Override
    public void cancel() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      // Cancelling the explanation reports Denied, never Never, because the system prompt was not
      // shown.
      target.onStorageDenied();
    }
  }

  /**
   * Rationale handle for the code 1 storage flow. It keeps the same weak-reference and null-skip
   * rules.
   */
  private static final class PermissionCheckFragmentCheckStroagePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckFragment> weakTarget;

    private PermissionCheckFragmentCheckStroagePermissionPermissionRequest(PermissionCheckFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      // Re-requests under code 1, so a grant resumes checkStroagePermission.
      target.requestPermissions(PERMISSION_CHECKSTROAGEPERMISSION, REQUEST_CHECKSTROAGEPERMISSION);
    }

    @Override
    public void cancel() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }

  /**
   * Rationale handle for the code 2 storage flow.
   */
  private static final class PermissionCheckFragmentCheckStroagePermissionWithCheckPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckFragment> weakTarget;

    private PermissionCheckFragmentCheckStroagePermissionWithCheckPermissionRequest(PermissionCheckFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      // Code 2 routes a later grant to checkStroagePermissionWithCheck.
      target.requestPermissions(PERMISSION_CHECKSTROAGEPERMISSIONWITHCHECK, REQUEST_CHECKSTROAGEPERMISSIONWITHCHECK);
    }

    @Override
    public void cancel() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }

  /**
   * Rationale handle for the camera flow, passed to onCameraRationale.
   */
  private static final class PermissionCheckFragmentStartCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckFragment> weakTarget;

    private PermissionCheckFragmentStartCameraPermissionRequest(PermissionCheckFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      // Declining the camera explanation reports onCameraDenied without contacting the system.
      target.onCameraDenied();
    }
  }

  /**
   * Rationale handle for the code 9 flow, passed to onStorageRationale.
   */
  private static final class PermissionCheckFragmentOnlyCheckCameraPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckFragment> weakTarget;

    private PermissionCheckFragmentOnlyCheckCameraPermissionPermissionRequest(PermissionCheckFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      // Re-requests under code 9, so a grant resumes onlyCheckCameraPermission.
      target.requestPermissions(PERMISSION_ONLYCHECKCAMERAPERMISSION, REQUEST_ONLYCHECKCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      PermissionCheckFragment target = weakTarget.get();
      if (target == null) return;
      // Declining here also lands in the shared storage refusal handler.
      target.onStorageDenied();
    }
  }
}

/*
 * Keeps the app's settings and session data in Android key-value stores, mostly one private
 * SharedPreferences file that getSP opens by name on every call, with typed getters that return a
 * default ("", 0 or false) when a key is unset. Every SharedPreferences write here uses commit, so
 * the value is on disk before the setter returns. Some groups use separate stores: a menu MMKV
 * store, a file kept apart from the full wipe, and files for move messages, coordinates and
 * permission state. The sign-in password is kept as a salted PBKDF2 hash, and arbitrary objects as
 * hex text of their serialized bytes.
 */
package com.zentaria.dallas_core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.ByteUtil;
import com.zentaria.dallas_core.util.msgutil.HexUtil;
import com.tencent.mmkv.MMKV;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DallasPreference {

    /**
     * Key names for the location fields; they live in the main file next to the other settings, so
     * clearAllDallasPreference erases them too.
     */
    public static class MAP {
        public static final String Latitude = "Latitude";
        public static final String LocationJson = "LocationJson";
        public static final String Longitude = "Longitude";
        public static final String Province = "Province";
        public static final String City = "City";
        public static final String District = "District";
    }

    private static final String SYS_SHAREDPREF = "SYS_SHAREDPREF";
    private static final String HOME_FRAGMENT = "HOME_FRAGMENT";
    private static final String EMP_NO = "EMP_NO";
    private static final String MenuVersion = "MenuVersion";
    private static final String EMP_NAME = "EMP_NAME";
    private static final String PRE_EMP_NO = "PRE_EMP_NO";
    private static final String ACCOUNT_INFO = "ACCOUNT_INFO";

    public static final String Face_Tips = "FACE_TIPS";

    private static final String TAB_BAR = "TAB_BAR";

    private static final String OPEN_OTHER_APP = "OPEN_OTHER_APP";
    private static final String LOGIN_NAVIGATION = "LOGIN_NAVIGATION";
    private static final String HAVE_NEWS = "HAVE_NEWS";
    private static final String NEED_SEND_QRCODE = "NEED_SEND_QRCODE";
    private static final String EMP_PWD = "EMP_PWD";
    private static final String EMP_PWD_HASH = "EMP_PWD_HASH";
    private static final String TIME_ZONE = "TIME_ZONE";
    private static final String USER_PHOTO = "USER_PHOTO";
    private static final String FCM_TOKEN = "FCM_TOKEN";

    public static final String IMEI = "IMEI";

    private static final String AccountId = "AccountId";

    private static final String IS_FAKE = "IS_FAKE";

    /**
     * Opens the main file in private mode by name; setHaveNews and getHaveNews open the same name
     * with the multi-process flag, so they read and write the same entries.
     */
    private static SharedPreferences getSP() {
        return Dallas.getApplicationContext().getSharedPreferences(SYS_SHAREDPREF, Context.MODE_PRIVATE);
    }

    public static void setAccountInfo(String accountInfo) {
        // commit writes synchronously, and its boolean result is not used.
        getSP().edit().putString(ACCOUNT_INFO, accountInfo).commit();
    }

    public static String getAccountInfo() {
        return getSP().getString(ACCOUNT_INFO, "");
    }

    public static void setFaceTips(String faceTips) {
        getSP().edit().putString(Face_Tips, faceTips).commit();
    }

    public static String getFaceTips() {
        return getSP().getString(Face_Tips, "");
    }

    public static void setAccountId(String accountId) {
        getSP().edit().putString(AccountId, accountId).commit();
    }

    public static String getAccountId() {
        return getSP().getString(AccountId, "");
    }

    public static void setTabBar(String tabBar) {
        LogUtils.e("setTabBar", tabBar);
        getSP().edit().putString(TAB_BAR, tabBar).commit();
    }

    public static String getTabBar() {
        String tabBar = getSP().getString(TAB_BAR, "");
        LogUtils.e("getTabBar", tabBar);
        return tabBar;
    }



    public static void setMenuVersion(String menuVersion){
        getSP().edit().putString(MenuVersion,menuVersion).commit();
    }
    public static String getMenuVersion(){
        String menuVersion = getSP().getString(MenuVersion,"");
        LogUtils.e("menuVersion", menuVersion);
        return menuVersion;
    }

    public static void setEmpNo(String empNo){
        getSP().edit().putString(EMP_NO,empNo).commit();
    }
    public static String getEmpNo(){
        String empNo = getSP().getString(EMP_NO,"");
        LogUtils.e("getEmpNo", empNo);
        return empNo;
    }

    public static void setEmpName(String empName){
        getSP().edit().putString(EMP_NAME,empName).commit();
    }
    public static String getEmpName(){
        String empName = getSP().getString(EMP_NAME,"");
        LogUtils.e("getEmpName", empName);
        return empName;
    }

    public static void setHeadLivingPathOne(String one){
        // The key is a literal rather than one of the constants above; getHeadLibingPathOne reads
        // the same literal.
        getSP().edit().putString("HEADLIVINGONE",one).commit();
    }
    public static String getHeadLibingPathOne(Context context){
        String path = getSP().getString("HEADLIVINGONE","");
        LogUtils.e("getEmpName", path);
        return path;
    }

    /**
     * Writes any key into the main file, so a caller key that matches one of the named constants
     * here overwrites that setting.
     */
    public static void setBooleanByCustomKey(String key,boolean value){
        getSP().edit().putBoolean(key,value).commit();
    }

    public static Boolean getBooleanByCustomKey(String key){
      // An unset key reads as false, boxed into a Boolean.
      return  getSP().getBoolean(key, Boolean.FALSE);
    }

    /**
     * Wipes every entry of the main file and the menu MMKV store; the no-clean file and the move,
     * latitude, longitude and permission files are left as they are.
     */
    public static void  clearAllDallasPreference(){
        getSP().edit().clear().commit();
        clearMenuSP();
    }
    public static void setPreEmpNo(String preEmpNo) {
        getSP().edit().putString(PRE_EMP_NO, preEmpNo).commit();
    }

    public static String getPreEmpNo() {
        return getSP().getString(PRE_EMP_NO, "");
    }

    public static void setHomeFragment(String fragment){
        getSP().edit().putString(HOME_FRAGMENT,fragment).commit();
    }
    public static String getHomeFragment(){
        // With no saved value the default is a full class name, so callers get a class name even
        // before anything was saved.
        return getSP().getString(HOME_FRAGMENT,"com.zentaria.dallas_mo.main.home.HomeFullTimeFragment");
    }

    public static boolean openOtherApp(){
        return getSP().getBoolean(OPEN_OTHER_APP,false);
    }
    public static void setOpenOtherApp(boolean canOpen){
        getSP().edit().putBoolean(OPEN_OTHER_APP,canOpen).commit();
    }
    public static void setHaveNews(Context context, int haveNews){
        // The multi-process flag has Android reload the file from disk when another process has
        // changed it.
        Dallas.getApplicationContext().getSharedPreferences(SYS_SHAREDPREF, Context.MODE_MULTI_PROCESS).edit().putInt(HAVE_NEWS, haveNews).commit();
    }
    public static int getHaveNews(Context context){
        return Dallas.getApplicationContext().getSharedPreferences(SYS_SHAREDPREF, Context.MODE_MULTI_PROCESS).getInt (HAVE_NEWS, 0);
    }

    public static void setNeedSendQrcode(Context context, String show) {
        getSP().edit().putString(NEED_SEND_QRCODE, show).commit();
    }

    public static String getNeedSendQrcode(Context context) {
        return getSP().getString(NEED_SEND_QRCODE, "");
    }


    /**
     * Keeps the password of the sign-in as a salted PBKDF2 hash, which isEmpPwd checks against.
     */
    public static void setEmpPwd(String empPwd){
        // A fresh 16-byte random salt per call means saving the same password twice stores
        // different hashes; isEmpPwd recovers the salt from the stored text.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Removing the plain entry in the same edit that writes the hash means the two are not
        // both left after the commit. The stored form is the salt in hex, a colon, then the hash
        // in hex.
        getSP().edit().remove(EMP_PWD).putString(EMP_PWD_HASH, HexUtil.encodeHexStr(salt) + ":" + hashPwd(empPwd, salt)).commit();
    }
    /**
     * The password as an earlier version kept it, in plain text, until it is checked; else "".
     */
    public static String getEmpPwd(){
        String empPwd = getSP().getString(EMP_PWD,"");
        return empPwd;
    }
    /**
     * Whether pwd is the password of the last sign-in. One kept in plain text by an earlier
     * version is compared as it is, then kept hashed.
     */
    public static boolean isEmpPwd(String pwd){
        String plain = getEmpPwd();
        // A non-empty plain entry takes priority over any hash: a match migrates it through
        // setEmpPwd, which deletes the plain entry, while a mismatch leaves it in place.
        if (!plain.isEmpty()) {
            if (plain.equals(pwd)) {
                setEmpPwd(pwd);
            }
            return plain.equals(pwd);
        }
        // With no hash stored, the empty string splits into one part, so the length check yields
        // false for any pwd. Otherwise the salt is decoded from the first part, the candidate is
        // hashed with it, and MessageDigest.isEqual compares the results in time that does not
        // depend on where they differ.
        String[] saved = getSP().getString(EMP_PWD_HASH, "").split(":");
        return saved.length == 2 && MessageDigest.isEqual(saved[1].getBytes(),
                hashPwd(pwd, HexUtil.decodeHex(saved[0].toCharArray())).getBytes());
    }
    /**
     * Derives a 256-bit key with PBKDF2-HMAC-SHA1 over 10000 iterations; the same pwd and salt
     * give the same hex string, which is what lets isEmpPwd compare a candidate with the stored
     * hash.
     */
    private static String hashPwd(String pwd, byte[] salt){
        try {
            PBEKeySpec spec = new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256);
            return HexUtil.encodeHexStr(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become an unchecked exception, so setEmpPwd and isEmpPwd fail
            // instead of storing or comparing an empty hash.
            throw new IllegalStateException(e);
        }
    }

    public static void setTimeZone(String timeZone){
        getSP().edit().putString(TIME_ZONE, timeZone).commit();
    }
    public static String getTimeZone(){
        String timeZone = getSP().getString(TIME_ZONE,"");
        LogUtils.e("getTimeZone", timeZone);
        return timeZone;
    }

    public static void setUserPhoto(String photo){
        getSP().edit().putString(USER_PHOTO, photo).commit();
    }
    public static String getUserPhoto(){
        String userPhoto = getSP().getString(USER_PHOTO,"");
        LogUtils.e("getUserPhoto", userPhoto);
        return userPhoto;
    }

    public static void putString(String key, String value) {
        getSP().edit().putString(key,value).commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key,String defValue) {
        return getSP().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSP().edit().putInt(key,value).commit();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key,int defValue) {
        return getSP().getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSP().edit().putBoolean(key,value).commit();
    }
    public static boolean getBoolean(String key,boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }
    /**
     * Reads back a value written by put: the hex text is decoded and deserialized through
     * ByteUtil. Returns null both when the key is unset and when decoding fails.
     */
    public static Object get(String key) {
        try {
            // A null default, unlike the "" used elsewhere, lets an unset key be told apart from
            // stored text.
            String value = getString(key,null);
            if (value == null)
                return null;
            byte[] bytes = HexUtil.decodeHex(value.toCharArray());
            return ByteUtil.byteToObject(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores an object under key in the main file as hex text of its serialized bytes. A null
     * object removes the key, so get then returns null; a failure is rethrown as a
     * RuntimeException.
     */
    public static void put(String key, Object object) {
        try {
            if (object == null) {
                getSP().edit().remove(key).commit();
                return;
            }
            byte[] bytes = ByteUtil.objectToByte(object);
            String value = HexUtil.encodeHexStr(bytes);
            putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static String getProvince() {
        return getSP().getString(MAP.Province, "");
    }

    public static void setProvince(String province) {
        getSP().edit().putString(MAP.Province, province).commit();
    }

    public static String getCity() {
        return getSP().getString(MAP.City, "");
    }

    public static void setCity(String city) {
        getSP().edit().putString(MAP.City, city).commit();
    }

    public static String getDistrict() {
        return getSP().getString(MAP.District, "");
    }

    public static void setDistrict(String district) {
        getSP().edit().putString(MAP.District, district).commit();
    }

    public static String getLatitude() {
        return getSP().getString(MAP.Latitude, "");
    }

    public static void setLatitude(String latitude) {
        getSP().edit().putString(MAP.Latitude, latitude).commit();
    }

    public static String getLongitude() {
        return getSP().getString(MAP.Longitude, "");
    }

    public static void setLongitude(String longitude) {
        getSP().edit().putString(MAP.Longitude, longitude).commit();
    }

    public static String getLocationJson() {
        return getSP().getString(MAP.LocationJson, "");
    }

    public static void setLocationJson(String locationJson) {
        getSP().edit().putString(MAP.LocationJson, locationJson).commit();
    }

    public static void setThreshold(Context context, String threshold) {
        getSP().edit().putString("Threshold", threshold).commit();
    }

    public static String getThreshold(Context context) {
        return getSP().getString("Threshold", "");
    }


    public static void setFcmToken(String fcmToken){
        getSP().edit().putString(FCM_TOKEN,fcmToken).commit();
    }
    public static String getFcmToken(){
        return getSP().getString(FCM_TOKEN,"");
    }

    public static boolean isFake(){
        // An unset flag reads as true, unlike the other booleans in this class, which default to
        // false.
        return getSP().getBoolean(IS_FAKE,Boolean.TRUE);
    }

    public static final String Update_Menu_Icon = "UPDATE_MENU_ICON";
    public static final String Update_Menu_Icon_New_Code = "UPDATE_MENU_ICON_New_CODE";
    public static void setUpdateMenuIcon(Context context, boolean menuIconUpdate) {
        getSP().edit().putBoolean(Update_Menu_Icon, menuIconUpdate).commit();
    }

    public static boolean getUpdateMenuIcon(Context context) {
        return getSP().getBoolean(Update_Menu_Icon, false);
    }


    /**
     * A separate file that clearAllDallasPreference does not touch, so values here survive a full
     * wipe.
     */
    private static SharedPreferences getNoCleanSP() {
        return Dallas.getApplicationContext().getSharedPreferences("NO_CLEAN_SP",
                Context.MODE_MULTI_PROCESS);
    }
    private static MMKV getMenuMMKV() {
        // Each call looks the store up by ID in multi-process mode; clearMenuSP and the menu
        // getters and setters share it.
        return MMKV.mmkvWithID("MENU_SHAREDPREF", MMKV.MULTI_PROCESS_MODE);
    }

    public static void clearMenuSP() {
        getMenuMMKV().clear();
    }


    // Menu key-value entries
    public static void setMenuValue(String key, String key_value) {
        // The suffix keeps string values apart from the status booleans in the same store: for key
        // "scan" the text goes under "scanValue", while setMenuStatus uses "scan" itself.
        key = key + "Value" ;

        getMenuMMKV().encode(key,key_value);
    }

    public static String getMenuValue(String key) {
        key = key + "Value" ;
        return getMenuMMKV().decodeString(key,"");
    }

    public static void setMenuStatus(String key, boolean isOpen) {
        getMenuMMKV().encode(key,isOpen);
    }

    public static boolean getMenuStatus(String key) {
        return getMenuMMKV().decodeBool(key,false);
    }


    // Location

    public static String getMoveMapMessage(Context context,String key){
        // Uses the caller's context and its own "SaveMove" file, keyed by the caller, rather than
        // the main file.
        return context.getSharedPreferences("SaveMove", Context.MODE_PRIVATE).getString(key,"");
    }
    public static void setMoveMapMessage(Context context, String message,String KEY){
        context.getSharedPreferences("SaveMove",Context.MODE_PRIVATE).edit().putString(KEY,message).commit();
    }

    public static void setLatitude(Context context, String latitude,String key) {
        // Unlike setLatitude(String), this writes to a separate "latitude" file under a key the
        // caller chooses, so the two kinds of coordinates never overwrite each other, and
        // clearAllDallasPreference leaves this file alone.
        context.getSharedPreferences("latitude",Context.MODE_PRIVATE).edit().putString(key,latitude).commit();
    }
    public static String getLatitude(Context context,String key){
        return context.getSharedPreferences("latitude",Context.MODE_PRIVATE).getString(key,"");
    }

    public static void setLongitude(Context context, String Longitude,String key) {
        context.getSharedPreferences("longitude", Context.MODE_PRIVATE).edit().putString(key,Longitude).commit();
    }
    public static String getLongitude(Context context,String key){
        return context.getSharedPreferences("longitude",Context.MODE_PRIVATE).getString(key,"");
    }

    // SP that is not cleared by clearAllDallasPreference
    public static void  setNoCleanValue(String key,String value){
        getNoCleanSP().edit().putString(key,value).commit();
    }
    public static String getNoCleanValue(String key){
        return getNoCleanSP().getString(key,"");
    }


    public static String getCaptureSelected(){
        return getSP().getString("SelectedId","");
    }
    public static void setCaptureSelected(String selectId){
        getSP().edit().putString("SelectedId",selectId).commit();
    }


    // Permission management
    private static SharedPreferences getPermissionStateSP(Context context){
        // Permission entries live in their own file, so clearAllDallasPreference does not reset
        // them.
        return context.getSharedPreferences(PERMISSION_STATE, Context.MODE_MULTI_PROCESS);
    }

    public static final String PERMISSION_STATE = "PERMISSION_STATE";
    public static void setPermissionValue(Context context,String key,String value){
        getPermissionStateSP(context).edit().putString(key,value).commit();
    }
    public static String getPermissionValue(Context context,String key){
        return getPermissionStateSP(context).getString(key,"");
    }


}

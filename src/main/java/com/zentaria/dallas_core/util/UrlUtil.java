/*
 * Holds the server addresses, port and query templates used for requests. Static constants are set
 * when the class loads, while instance fields are built per object from them.
 * CUSTOM_SERVICE_UPLOAD_IMAGE, feedBack and SUSPEND_MORE_S all share CommonURLPost, and each new
 * UrlUtil encrypts the employee number stored at that moment.
 */
package com.zentaria.dallas_core.util;

import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;

/**
 * api地址
 */
public class UrlUtil {
    public String UploadImg = "http://service.corp.example:8007/api/upload_pic";
    //上传图片的地址
    public String CUSTOM_SERVICE_UPLOAD_IMAGE = UrlUtil.CommonURLPost + "/AppFrame/APPAccountAPI/UploadImg.ashx";
    private static final String strAPPID = "1";    //appId

    private static final String strSys = "2";      //framework操作

    private static final String strUserID = "YOUR_USER_ID";    //用户账号

    private static final String strPWD = "YOUR_PASSWORD";    //密码

    public static final int DDPUSH_SERVER_PORT = 9966;

    /**
     * Parms carries the employee number from DallasPreference, encrypted with the default AES-256
     * key. feedBack and SUSPEND_MORE_S append it, so it must be declared before them.
     */
    public String COMMON_PARAM = "s1=2&s2=YOUR_USER_ID&s3=YOUR_PASSWORD&Parms=" + AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo());

    public static final String DDPUSH_URL = "203.0.113.10";

    private  static final String im = "IM";


    public static final String IWXCommonURLPost = "https://gateway.corp.example/india/gateway";
    public static final String IWXCommonURLPost2 = "https://gateway2.corp.example/api/gateway/v2/request";


    public static final String CommonURLPost = "https://api.corp.example/APIFurnace/api2/N";

    /**
     * This is a format template whose seven %s placeholders, s4 to s10, are filled in order, for
     * example with String.format.
     */
    public String feedBack = CommonURLPost + "/" + im + "?" + COMMON_PARAM + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";

    public String SUSPEND_MORE_S = CommonURLPost + "/AppFrame/AppFrameV2.svc/GRML2?" + COMMON_PARAM + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";

    public String APPFrame_InsMessageOnline = "APPFrame-InsMessageOnline";


    public static final String LICENSE_URL = "http://service.corp.example:8006/lpr";

    public static final String Head_Url = "https://photo.corp.example/webpage/common/GetFactoryPhoto.ashx?UserNO=";
}

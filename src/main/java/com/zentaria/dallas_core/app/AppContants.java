/*
 * Gathers app-wide string constants (broadcast action names, preference file names, link scheme
 * prefixes, result codes, web view keys and emoji tokens) and the helpers that build storage
 * paths. Every rooted path starts from getLocalHost_dirPath, the app's external files folder,
 * which throws when external storage is not mounted. SYS_DIR_CONF computes several paths in static
 * field initializers, so its first use already runs that check. createFileDirectory passes on to
 * initMenuIconDirPath, which makes the two menu icon folders.
 */
package com.zentaria.dallas_core.app;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * @attention APP 常量
 */
public class AppContants {

    public static final String REFRESH_ICON_ACTION = "com.zentaria.ipocket.refreshIconAction";
    public static final String REFRESH_MENU_ACTION = "com.zentaria.ipocket.refreshMenuAction";

    public enum MenuKey {
        HomePage,//首页
        Banner,//多个轮播图
        EpidemicArea,//一个固定图
        ContentCenter,//内容中心(到内容中心列表刷新)
        ImageJumpDynamic,//首页activity部分，阅读最快的到内容中心列表刷新
        PopWindow,//首页弹窗
        Ecare //消息模块刷新
    }

    /**
     * 动态配置信息
     */
    public static class SYS_CONF {
        public static final String MENU_SHAREDPREF = "MENU_SHAREDPREF";//save sharedpreference
        public static final String SYS_SHAREDPREF = "SYS_SHAREDPREF";//存在sharedpreference
        public static final String NO_CLEAN_SP = "NO_CLEAN_SP"; //one两个sp删除数据时不需要去清除的sp
        public static final String IPORTAL = "iportal:";//iportal服务 与frontjoint无关
        public static final String dls = "dls:";//iportal服务的另一个协议
        public static final String iPocket = "i-Pocket:";//自己应用的协议
        public static final String IRECRUIT = "iRecruit://";//招聘的协议
        /**
         * These paths begin with a slash but carry no storage root, unlike the rooted fields in
         * SYS_DIR_CONF.
         */
        public static final String Icon_Edit_h5pic = "/Dallas/EditH5/"; //icon edit h5 pic dir path
        public static final String HEADLIVINGONE = "HEADLIVINGONE";//摸手机头像是否更新（第一次进去更新2次）
        public static final String Threshold = "Threshold";//循环补过个数的临界值
        public static final String cache_dirpath = "/Dallas/ICache/";//cache dirpath
    }

    /**
     * Fields below that call getLocalHost_dirPath are fixed once, at class initialization; if
     * storage is not mounted then, the thrown exception fails that initialization.
     */
    public static class SYS_DIR_CONF {
        public static final String LocalHost_dirpath = "/Dallas";
        /**
         * Root plus "/Dallas"; for a root of /a/files this is /a/files/Dallas.
         */
        public static final String LocalHost_dirpath_complete = AppContants.getLocalHost_dirPath() + LocalHost_dirpath;//电子秘书下的总文件夹
        public static final String SpFile_save_dirpath = AppContants.getLocalHost_dirPath() + "/document/";
        public static final String Menu_Icon_dirpath = AppContants.getLocalHost_dirPath() + "/MenuIcon/"; //图片原始
        public static final String Menu_Icon_New_dirpath = AppContants.getLocalHost_dirPath() + "/MenuIconNew/"; //图片新的
        /**
         * Not rooted: the head-image methods below prepend getLocalHost_dirPath, giving root +
         * "/Dallas/mobilecardhead/".
         */
        public static final String Mobile_Card_head_dirPath = LocalHost_dirpath + "/mobilecardhead/";
        public static final String MENU_ICON_ZIP = "menu_icon.zip";//灰色菜单icon
        public static final String MENU_ICON_NEW_ZIP = "menu_icon_new.zip";//新的菜单icon(蓝色和灰色)
        public static final String NEED_RELOAD_HEAD = "NEED_RELOAD_HEAD";

        /**
         * Only builds the string root + "/Dallas/mobilecardhead/" + numero + ".png" and touches no
         * file, so existence can be checked without creating anything.
         */
        public static String getMobileCardHeadIconPath_isCunzai(String numero) {
            StringBuilder paths = new StringBuilder();
            paths.append(AppContants.getLocalHost_dirPath()).append(Mobile_Card_head_dirPath).append(numero).append(".png");
            return paths.toString();
        }

        //取到头像图片文货
        public static String getMobileCardHeadIconPath(String numero) {
            StringBuilder paths = new StringBuilder();
            File dirs = new File(paths.append(AppContants.getLocalHost_dirPath()).append(Mobile_Card_head_dirPath).toString());
            if (!dirs.exists()) dirs.mkdirs();
            File files = new File(dirs, numero + ".png");
            // Creates an empty file when absent; on IOException the trace is printed and the path
            // is still returned.
            if (!files.exists())
                try {
                    files.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            return files.getAbsolutePath();
        }

        //取到头像图片Obj对象
        public static String getMobileCardHeadObj(String numero) {
            StringBuilder paths = new StringBuilder();
            paths.append(AppContants.getLocalHost_dirPath())
                    .append(Mobile_Card_head_dirPath)
                    .append(numero)
                    .append(".out");
            return paths.toString();
        }

        //创建目录
        public static void createFileDirectory() {
            initMenuIconDirPath();
        }

        /**
         * 初始化app多个目录
         */
        public static void initMenuIconDirPath() {
            try {
                // Missing storage makes getLocalHost_dirPath throw rather than return empty; that
                // exception is printed by the catch below and the method returns.
                if (TextUtils.isEmpty(getLocalHost_dirPath())) {
                    return;
                }
                // Existing folders are left alone, so repeated calls change nothing.
                File file = new File(Menu_Icon_dirpath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(Menu_Icon_New_dirpath);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 请求成功状态
     */
    public static class IS_OK_CODE {
        /**
         * Codes are strings, so compare them with equals against string fields, not as ints.
         */
        public static final String OK = "1";
        public static final String NOT_OK = "0";
        public static final String SECOND = "2";
        public static final String THIRD = "3";
    }

    /**
     * webviews中的  title itemInfo和wx js交互公用key
     */
    public static class WEBVIEW {
        public static final String TITLE = "title";
        public static final String ITEMINFO = "itemInfo";
    }

    /**
     * emoji的key
     */
    public static class EMOJI {
        public static final String smile = "[smile]";
        public static final String angry = "[angry]";
        public static final String crying = "[crying]";
        public static final String crazy = "[crazy]";
        public static final String distrust = "[distrust]";
    }

    //判断是否存在SD卡
    public static boolean isSdPresent() {
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //CunChu
    public static String getLocalHost_dirPath() {
        // Throwing instead of returning null makes every path built from this stop here when
        // storage is absent.
        if (!isSdPresent()) {
            throw new IllegalArgumentException("sd card is not exists..");
        }
        return Dallas.getApplicationContext().getExternalFilesDir("").getAbsolutePath();
    }

}

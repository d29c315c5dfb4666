/*
 * Keeps the app's network address strings and message texts as interface constants, so each field
 * is implicitly public, static and final and needs no instance. A few values are complete
 * addresses with a scheme and host. Most are paths that begin with a slash, carry no host and are
 * grouped by feature. The rest are field names, error texts and a block of short code keys.
 * Because the fields are compile-time String constants, Java copies their values into each class
 * that reads them, so a changed value only reaches a caller once that caller is recompiled.
 */
package com.zentaria.movinginspection.network;

//请求地址
public interface Urls {

    /**
     * These are absolute addresses: unlike the path constants further down, they already include a
     * scheme and host and are complete on their own.
     */
    String AWX_URL_INDIA = "https://gateway-in.example/india/gateway";
    String AWX_TEST = "https://gateway-test.example/api/gateway/v2/request";

    /**
     * Ends at a host and port with no path, unlike the two values above, which both end in a
     * request path.
     */
    String AWX_URL_INDIA_TEST = "http://10.208.193.194:5555";//deveploe api

    /**
     * These three values are short mixed-case identifiers, not paths, so any code that sends or
     * compares them must use them exactly as written.
     */
    String API_ID = "apiID";
    String FUNC = "Func";
    String USER_KEY = "userKey";
    //java信息
    String TITLE_FAIL = "Request failed";
    /**
     * Both titles are plain text with no placeholders, so no value can be formatted into them.
     */
    String TITLE_ERROR = "Request exception";

    //sona信息
    String FAIL_101 = "Error code 101";//access token获取过程中该uuid存在问题，缺少相关值或您对应的uuid已经不存在数据库中。

    String FAIL_102 = "Error code 102";//根据这个deviceids 找不到正确授权的iccard

    String FAIL_103 = "Error code 103";//没找到对应的group

    String FAIL_104 = "Error code 104";//获取access_token失败

    String FAIL_105 = "Error code 105";//対外接口系统认证错误

    String FAIL_106 = "Error code 106";//server return json error

    /**
     * Unlike the numbered codes above, this message is a full sentence and carries no error
     * number.
     */
    String FAIL_107 = "The connection timed out, please re-obtain the data!";//连接超时，请重新获取数据！

    /*----------------------------------------------------------------------------*/

    String CODE_AGPG = "AGPG";
    /**
     * The code keys in this block are in alphabetical order by constant name, starting with
     * CODE_AGPG just above; keeping that order makes a duplicate easy to spot.
     */
    String CODE_AJMDJ = "AJMDJ";
    /**
     * This key and the other CODE_CJ keys do not equal their name without the CODE_ prefix: this
     * one and CODE_CJCT end in a separator character, and the rest are spelled-out words.
     */
    String CODE_CJBS = "BS_";
    String CODE_CJCB = "MEAL_TYPE";
    String CODE_CJCJ = "TABLEWARE";
    String CODE_CJCT = "CT-";
    String CODE_CJDK = "CANTEEN_WINDOW";
    String CODE_CJYC = "TABLEWARE_ABNORMAL";
    String CODE_CSMC = "CSMC";
    String CODE_FDCS = "FDCS";
    String CODE_FLJZ = "FLJZ";
    /**
     * This is another key whose value differs from its name; every other key in the block equals
     * its name without CODE_.
     */
    String CODE_FLLB = "SCAP_TYPE";
    String CODE_FTXCCLJG = "FTXCCLJG";
    String CODE_FTXCHJSFYC = "FTXCHJSFYC";
    String CODE_FTXCYCLB = "FTXCYCLB";
    String CODE_GWJH = "GWJH";
    String CODE_JCLB = "JCLB";
    String CODE_JKDJ = "JKDJ";
    String CODE_KJDJ = "KJDJ";
    String CODE_MCDJ = "MCDJ";
    String CODE_MJWG = "MJWG";
    String CODE_RYLB = "RYLB";
    String CODE_SDQYC = "SDQYC";
    String CODE_SJJD = "SJJD";
    String CODE_WLCH = "WLCH";
    String CODE_XCQD = "XCQD";
    String CODE_YGYC = "YGYC";
    String CODE_YHCD = "YHCD";
    String CODE_YHJH = "YHJH";
    String CODE_YHLX = "YHLX";
    String CODE_YZCD = "YZCD";
    String CODE_ZDSJ = "ZDSJ";
    String CODE_ZHXC = "ZHXC";
    String CODE_ZJLX = "ZJLX";

    //9.间接材料
    String GET_DATA_BYID = "/mb/fbf/getDataById";
    String GET_CLEAR_BED_SELECT = "/mb/fbf/getClearBedSelect"; //获取房间信息
    String GET_CLEAR_BED_FCBDATA = "/mb/fbf/getFcbData";                  //获取请示签供应商
    String UPDATE = "/mb/fbf/update";                                //间接材料上传


    //13.宿舍检查
    String MB_HEDT_UPLOADROOM = "/mb/hedt/upload/room";     // 检查宿舍列表上传
    /**
     * The paths in this group share /mb/hedt but follow no single suffix pattern: the room upload
     * sits under /upload and the form save sits under /save.
     */
    String MB_HEDT_GETFLOORANDBUILD = "/mb/hedt/getFloorAndBuild";                     //获取宿舍楼层栋数信息
    String MB_HEDT_GETROOMCHECKNUM = "/mb/hedt/getRoomCheckNum";                     //获取宿舍房间总可检查数
    String MB_HEDT_GETROOMEMPLOYEE = "/mb/hedt/getRoomEmployee";                   //获取宿舍房间员工

    String MB_HEDT_GETSELECT = "/mb/hedt/getSelect";                             //检查宿舍列表查询
    String MB_HEDT_SAVE = "/mb/hedt/save/log";                                   //保存 表单 数据


    //20.合成供应链季度稽核/合同评核
    String RequestX = "/mb/aqpg/getSelect";
    String RequestY = "/mb/aqpg/list";

    //21.异常低温物品管理
    String GET_LAST_RECORD = "/sealInspection/getLastRecord";                    //获取前一次确认时间点


    //阿里地址

    String ADDRESS3 = "/tool/app/area/select";
    String ADDRESS4 = "/tool/app/pointname/select";

    /**
     * Another absolute address; it has the same path as AWX_TEST and differs from it only in the
     * host.
     */
    String AWX_URL = "https://gateway.example/api/gateway/v2/request";

    String TIME = "/tool/get/time/select";

    /**
     * The lettered names carry no meaning of their own, so the path value is the only guide to
     * what each one addresses.
     */
    String RequestA = "/xcComperReview/select";
    String RequestB = "/xcComperReview/detail";
    /**
     * RequestA, RequestB and RequestC all sit under /xcComperReview and differ only in the final
     * select, detail or update segment.
     */
    String RequestC = "/xcComperReview/update";
    String RequestD = "/tool/app/getReferFrame";
    String RequestE = "/app/rhsc/insert";
    String RequestF = "/tool/app/event/select";
    String RequestG = "/securityEvent/getSecurity";
    String RequestH = "/contact/area/select";
    String RequestI = "/securityEvent/detail";
    String RequestJ = "/securityEvent/update";
    String RequestK = "/contact/backboneTel/get";
    String RequestL = "/contact/gateWayTel/get";

    String RequestN3 = "/tool/app/canteen/select";

    String RequestN2 = "/tool/app/hiddenLevel/select";

    String RequestO = "/securityEvent/get/new";//  复刻 URL

    String RequestM = "/api/employeeInformation/select";
    String RequestN = "/tool/app/child/select";
    String RequestP = "/app/rhsc/getFcCheckData";   // 稽核隐零自动带入信息
    String RequestQ = "/app/rhsc/update";           // 获取整改中和已整改的隐零数据
    String RequestR = "/app/rhsc/getZgDetail";      // 获取隐零详情-整改中-稽核人为自己
    String RequestS = "/app/rhsc/reviseData/update";   // 保存待整改信息及上传附件
    String RequestT = "/tool/app/select";                //通用整合Select接口
    String RequestU = "/tool/app/getEmployeeInfoByEmpNo";   // 複刻請求
    String RequestV = "/tool/app/getUserInfoByEmpno";   // GroupId
    String RequestW = "/app/emp/getName";
    /**
     * Same path as RequestU; the two are separate constants, so changing one leaves the other as
     * it was.
     */
    String GET_EMP_INFO = "/tool/app/getEmployeeInfoByEmpNo";   // 複刻請求
    /**
     * Same path as RequestV; the two are separate constants and do not change together.
     */
    String GET_GROUP_ID = "/tool/app/getUserInfoByEmpno";   // GroupId
    String GET_INSPECT_LINE_URL = "/mb/xps/list/select";   // 巡检获取生产线
    String INSPECT_SIGN_IN_UPLOAD = "/mb/xps/oper/insert";   // 巡检获取生产签到
    String INSPECT_SIGN_IN_VERIFY = "/mb/xps/verification";   // 巡检检验
    String RequestZ = "/tool/app/getUserDeptByEmpName";
    String GET_CHART_DATE = "/app/fsfct/getGaQq/select";         //获取折线图
    String DUTY_CONFIRM_UPDATE = "/app/fsfct/update";            //责任界定确认生效
    String DUTY_CONFIRM_DETIAL = "/app/fsfct/getById/select";    //巡检责任界定 根据id获取责任界定信息
    String GET_DUTY_CONFIRM_SELECT = "/app/fsfct/get/select";    //责任界定查询


    String HIDDEN_RECTIFICATION_LIST = "/app/rhsc/getReviseData";   // 获取整改工单的驳回、待整改数据


    String CHECK_UPLOAD = "/areaTallyAPP/insert";   //地区点检上传
    /**
     * The mail paths all start with /mail, but some continue with /app and others do not, so one
     * shared prefix cannot build them all.
     */
    String GET_TEMP_FILE = "/mail/app/annexByEventId/select";
    String EMAIL_SEND_URL = "/mail/app/send/mail";          //邮件发送
    String UPLOAD_FILE_URL = "/mail/upload/file";           //文件上传
    /**
     * Equal to UPLOAD_FILE_URL with an extra trailing /zx segment.
     */
    String UPLOAD_FILE_URL2 = "/mail/upload/file/zx";           //文件上传    自行上传
    String DELETE_TEMP_FILE = "/mail/app/file/delete";      //删除暂存文件
    String CONTRACTS_LIST_URL = "/mail/send/person/select"; //收件人列表
    String UPLOAD_SIGN_FILE_URL = "/mail/upload/signFile";  //签名文件上传


    /**
     * The mainMaterial, tableware, person and serve groups use /temp/detail and /temp/list for
     * temp entries but a plain /update for changes. This differs from the /temp/select and
     * /temp/update pairs that most later groups use.
     */
    String MATERIAL_AUDIT_INSERT = "/check/mainMaterial/insert";//主材审核上传
    String MATERIAL_AUDIT_SAVE_AREA_DETAIL = "/check/mainMaterial/temp/detail";//主材审核暂存查询详情
    String MATERIAL_AUDIT_SAVE_AREA_LIST = "/check/mainMaterial/temp/list";//主材审核暂存列表
    String MATERIAL_AUDIT_SAVE_AREA_UPDATE = "/check/mainMaterial/update";//主材审核暂存跟新
    String TABLEWARE_AUDIT_INSERT = "/check/tableware/insert";  //器物审核上传
    String TABLEWARE_AUDIT_SAVE_AREA_DETAIL = "/check/tableware/temp/detail";//器物审核暂存列表详情
    String TABLEWARE_AUDIT_SAVE_AREA_LIST = "/check/tableware/temp/list";   //器物审核暂存列表表单
    String TABLEWARE_AUDIT_SAVE_AREA_UPDATE = "/check/tableware/update";    //器物审核暂存更新
    String RESTAURANT_NUM_INSERT = "/check/person/insert";  //餐厅人数检查
    String RESTAURANT_NUM_SAVE_AREA_DETAIL = "/check/person/temp/detail";  //餐厅人数检查
    String RESTAURANT_NUM_SAVE_AREA_LIST = "/check/person/temp/list";  //餐厅人数检查
    String RESTAURANT_NUM_SAVE_AREA_UPDATE = "/check/person/update";  //餐厅人数检查更新
    String ABNORMAL_MEAL_SAVE_AREA_DETAIL = "/check/serve/temp/detail";  //异常打饭暂存查询详情
    String ABNORMAL_MEAL_SAVE_AREA_LIST = "/check/serve/temp/list";  //异常打饭暂存列表查询
    String ABNORMAL_MEAL_SAVE_AREA_UPDATE = "/check/serve/update";  //异常打饭暂存更新
    String ABNORMAL_MEAL_INSERT = "/check/serve/insert";  //异常打饭上传


    String MSG_LIST = "/app/msgPush/getMsgList";            //消息列表
    String MSG_STAGE = "/app/msgPush/modifyReadStatus";     //修改报文状态为已阅读
    String MSG_JUMP = "/app/msgPush/messageJump";           //跳转到报文
    String MSG_HAS_NO_READ = "/app/msgPush/getHasNoRead";   //查看是否有未读消息

    //1.员工异常记录

    String EMPLOYEE_EXCEPTION_INSERT = "/employeeAbnormal/insert";  //员工异常上传列表
    /**
     * Most groups from here on repeat four paths under one base segment: insert, temp/detail,
     * temp/select and temp/update. When adding a group, copy the exact strings for each path
     * rather than deriving one from another, because some groups differ.
     */
    String EMPLOYEE_EXCEPTION_DETAIL = "/employeeAbnormal/temp/detail";  //员工异常暂存查询详情
    String EMPLOYEE_EXCEPTION_LIST = "/employeeAbnormal/temp/select";  //员工异常暂存列表列表查询
    String EMPLOYEE_EXCEPTION_UPDATE = "/employeeAbnormal/temp/update";  //员工异常暂存更新


    //2.安规户湖工装
    String SECURITY_TALLY_DETAIL = "/securityTally/temp/detail";//安规户湖工装暂存列表查询详情
    String SECURITY_TALLY_INSERT = "/securityTally/insert";//安规户湖工装上传列表
    String SECURITY_TALLY_LIST = "/securityTally/temp/select";//安规户湖工装暂存列表表单
    String SECURITY_TALLY_UPDATE = "/securityTally/temp/update";//安规户湖工装暂存列表更新


    //3.材料遗失
    String METERIAL_FIND_INSERT = "/materielInfo/insert";//材料遗失事件库上传
    String METERIAL_FIND_SAVE_AREA_DETAIL = "/materielInfo/temp/detail"; //材料遗失事件库暂存列表查询详情
    String METERIAL_FIND_SAVE_AREA_LIST = "/materielInfo/temp/select";  //材料遗失事件库暂存列表表单
    String METERIAL_FIND_SAVE_AREA_UPDATE = "/materielInfo/temp/update";//材料遗失事件库暂存列表更新

    //4.废材装载
    String WASTE_LOADING_DETAIL = "/scapCheck/temp/detail"; //废材装载暂存查询详情
    /**
     * Waste loading uses the /temp/list and plain /update form of the check groups above, not the
     * /temp/select form its neighbours use.
     */
    String WASTE_LOADING_INSERT = "/scapCheck/insert";  //废材装载上传列表baocun
    String WASTE_LOADING_LIST = "/scapCheck/temp/list"; //废材装载暂存列表表单
    String WASTE_LOADING_UPDATE = "/scapCheck/update";  //废材装载暂存更新

    //5.重要事件
    String IMPORT_EXCEPTION_INSERT = "/importantEvent/insert";  //重要事件上传列表
    String IMPORT_EXCEPTION_DETAIL = "/importantEvent/temp/detail";  //重要事件暂存查询详情
    String IMPORT_EXCEPTION_LIST = "/importantEvent/temp/select";  //重要事件暂存列表列表查询
    String IMPORT_EXCEPTION_UPDATE = "/importantEvent/temp/update";  //重要事件暂存更新

    //6.水电气异常
    String WATERGAS_EXCEPTION_INSERT = "/waterElectricInfo/insert";  //水电气异常上传列表
    String WATERGAS_EXCEPTION_DETAIL = "/waterElectricInfo/temp/detail";  //水电气异常暂存查询详情
    String WATERGAS_EXCEPTION_LIST = "/waterElectricInfo/temp/select";  //水电气异常暂存列表列表查询
    String WATERGAS_EXCEPTION_UPDATE = "/waterElectricInfo/temp/update";  //水电气异常暂存更新

    //7.暂存区分类 非最高区域（BG、事业处、分公司等）专用
    String STATING_INFO_QUERY = "/app/tempStorage/areaList";   // 地点--行政区域默认查询
    /**
     * All four paths in this group sit under /app/tempStorage, and none of them ends in insert or
     * update.
     */
    String STATING_INFO_DATA_INFO = "/app/tempStorage/areaDetail";  // 地点--行政区域默认查询详情
    String STATING_INFO_SELECTED = "/app/tempStorage/select";   // 暂存列表中的级联列表
    String STATING_INFO_DATA = "/app/tempStorage/index";        // 列表信息

    //8.消防/门禁
    String DDOOR_OUT_OF_INSERT = "/accessControlInfo/insert";//消防 上传列表
    String DOOR_OUT_OF_SAVE_AREA_DETAIL = "/accessControlInfo/temp/detail";//消防 暂存列表查询详情
    String DOOR_OUT_OF_SAVE_AREA_LIST = "/accessControlInfo/temp/select";  //消防 暂存列表表单
    String DOOR_OUT_OF_SAVE_AREA_UPDATE = "/accessControlInfo/temp/update";//消防 暂存列表更新

    //10.安规自产工装
    String DEVICE_CARD_INSERT = "/deviceCardBaseInfo/insert"; //安规自产工装上传列表
    String DEVICE_CARD_DETAIL = "/deviceCardBaseInfo/temp/detail"; //安规自产工装暂存列表查询详情
    String DEVICE_CARD_LIST = "/deviceCardBaseInfo/temp/select";   //安规自产工装暂存列表表单
    String DEVICE_CARD_UPDATE = "/deviceCardBaseInfo/temp/update"; //安规自产工装暂存列表更新

    //11.门禁卡
    String DEVICE_GATE_INSERT = "/deviceGateMagnetismBaseInfo/insert"; //门禁卡上传列表
    String DEVICE_GATE_DETAIL = "/deviceGateMagnetismBaseInfo/temp/detail"; //门禁卡暂存列表查询详情
    String DEVICE_GATE_LIST = "/deviceGateMagnetismBaseInfo/temp/select";   //门禁卡暂存列表表单
    String DEVICE_GATE_UPDATE = "/deviceGateMagnetismBaseInfo/temp/update"; //门禁卡暂存列表更新

    //12.外租设备监控

    String DEVICE_MONITOR_INSERT = "/deviceMonitorBaseInfo/insert"; //外租设备监控上传列表
    String DEVICE_MONITOR_DETAIL = "/deviceMonitorBaseInfo/temp/detail"; //外租设备监控暂存列表查询详情
    String DEVICE_MONITOR_LIST = "/deviceMonitorBaseInfo/temp/select";   //外租设备监控暂存列表表单
    String DEVICE_MONITOR_UPDATE = "/deviceMonitorBaseInfo/temp/update"; //外租设备监控暂存列表更新


    //14.合同协议审核

    String STATION_AUDIT_URL = "/civillBaseInfo/insert"; // 合同协议审核上传
    String STATION_AUDIT_SAVE_AREA_LIST = "/civillBaseInfo/temp/select"; // 合同协议审核暂存列表
    String STATION_AUDIT_SAVE_AREA_UPDATE = "/civillBaseInfo/temp/update"; // 合同协议审核 更新列表
    String STATION_AUDIT_OUT_OF_DETAIL = "/civillBaseInfo/illegal/select"; // 档口外单据详情
    /**
     * Same path as STATION_AUDIT_OUT_OF_DETAIL just above; each constant is separate, so editing
     * one value does not change the other.
     */
    String STATION_AUDIT_OUT_OF_PERSON = "/civillBaseInfo/illegal/select"; // 档口外审核人员工号
    String STATION_AUDIT_SAVE_AREA_DETAIL = "/civillBaseInfo/temp/detail"; // 合同协议审核暂存列表详情

    //15.事件库（新复刻版）
    String HIDDENDANGER_SAVE_AREA_LIST = "/hiddenBaseInfo/temp/select"; // 隐零暂存列表
    String HIDDENDANGER_SAVE_AREA_UPDATE = "/hiddenBaseInfo/temp/update"; // 隐零暂存 更新列表
    String HIDDENDANGER_SAVE_AREA_DETAIL = "/hiddenBaseInfo/temp/detail"; // 隐零暂存列表详情
    String HIDDEN_DANGER_INSERT = "/hiddenBaseInfo/insert";// 隐零漏洞上传

    /**
     * This group follows the same insert, temp/detail, temp/select and temp/update form as its
     * neighbours, under /testBaseInfo.
     */
    String AGAINS_THEFT_INSERT = "/testBaseInfo/insert";
    String AGAINS_THEFT_SAVE_AREA_DETAIL = "/testBaseInfo/temp/detail";
    String AGAINS_THEFT_SAVE_AREA_LIST = "/testBaseInfo/temp/select";
    String AGAINS_THEFT_SAVE_AREA_UPDATE = "/testBaseInfo/temp/update";


    //点检上传
    String selectCheckNameList = "/areaTallyAPP/selectCheckNameList";   //获取自定义点检项

    //隔离箱点检上传
    String SEAL_INSPECTION_INSERT = "/sealInspection/insert";   //自定义点检上传


    //17.异常用餐人数/供应商检查
    String COMPOSITE_INSEPECT_UPLOAD = "/mb/xck/oper/insert";            // 合成供应链异常用餐人数上传
    String COMPOSITE_INSEPECT_OUT_OF_PERSON = "/mb/xcp/id/select";       // 合成供应链请求是否存在外来人员
    /**
     * Unlike the two /mb paths above it, this one sits under the shared /tool/app prefix.
     */
    String COMOSITE_INSPECT_EXCEPTION_TYPE = "/tool/app/compercheck/select";       // 合成供应链 供应商检查项目

    /**
     * This is a static interface method rather than a constant, so it is called as
     * Urls.getBaseUrl(). Implementing classes do not inherit it, and its value is not copied into
     * callers at compile time.
     */
    static String getBaseUrl() {
        // The returned value ends in a slash, so any text a caller appends comes straight after
        // that slash.
        return "https://cdn.example/mbi/";
    }
}

/*
 * Server stand-in (see StandIn): what sign-in leads to besides the sign-in itself (token
 * sign-in, forgotten and changed passwords, sign-up), the home pages, the workstation menu, the
 * notices and TAT tasks, scanning and feedback, over stubs/standin/home.json. Users and passwords are
 * SignInHandler's (signin.json); a password changed here is the one the next sign-in checks.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class HomeHandler implements StandIn.Handler {
    private JSONObject db;
    private JSONObject signin;
    private final Random random = new Random();

    @Override
    public void register(StandIn s) {
        db = s.data("home");
        signin = s.data("signin");
        registerAccount(s);
        registerHome(s);
        registerFullTime(s);
        registerOtherHomes(s);
        registerMenus(s);
        registerNotices(s);
        registerScanAndFeedback(s);
    }

    private JSONObject user(String empNo) {
        return SignInHandler.user(signin, empNo);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** A copy, so that what the other handlers add to a reply stays out of the data. */
    private static JSONArray copy(JSONArray a) {
        return a == null ? new JSONArray() : JSON.parseArray(a.toJSONString());
    }

    // ------------------------------------------------------------------ account

    private void registerAccount(StandIn s) {
        final StandIn.Func menu = s.func("APPFrame-GetMainMenu-IWX");
        // The home tab is the page of the employee's kind (homePages), else the one of the tabs.
        s.func("APPFrame-GetMainMenu-IWX", r -> {
            JSONObject reply = (JSONObject) menu.call(r);
            String home = db.getJSONObject("homePages").getString(r.param("EmpNo").toUpperCase());
            if ("1".equals(reply.getString("IsOK")) && home != null) {
                JSONArray tabs = copy(reply.getJSONArray("list"));
                tabs.getJSONObject(0).put("androidClass", home);
                reply.put("list", tabs);
            }
            return reply;
        });
        s.func("MemberAccount-LoginByToken", r -> {
            JSONObject app = db.getJSONObject("apps").getJSONObject(r.param("Token"));
            return app == null ? StandIn.fail("This sign-in request is not valid.")
                    : StandIn.ok("AppName", app.getString("AppName"), "AppLogo", app.getString("AppLogo"));
        });
        s.func("H5-SendVerificationCode-IWX", r -> {
            JSONObject u = user(r.param("EmpNo"));
            if (u == null) {
                return StandIn.fail("There is no employee " + r.param("EmpNo") + ".");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            db.getJSONObject("codes").put(u.getString("EmpNo"), code);
            String mail = mail(u.getString("EmpNo"));
            String shown = mail.charAt(0) + "***" + mail.substring(mail.indexOf('@'));
            return StandIn.ok("Msg", "A verification code was sent to " + shown + ".", "Emailid", mail);
        });
        s.func("H5-CheckVerificationCode-IWX", r -> codeMatches(r)
                ? StandIn.ok("Msg", "The code is right. Enter your new password.")
                : StandIn.fail("The verification code is wrong."));
        s.func("H5-ChangeEmpPasswordV2-IWX", r -> {
            if (!codeMatches(r)) {
                return StandIn.fail("The verification code is wrong.");
            }
            if (r.param("Password").length() < 6) {
                return StandIn.fail("The password must have at least 6 characters.");
            }
            JSONObject u = user(r.param("EmpNo"));
            u.put("Password", r.param("Password"));
            u.put("Type", "0");
            db.getJSONObject("codes").remove(u.getString("EmpNo"));
            return StandIn.ok("Msg", "Your password was changed. Please sign in again.");
        });
        s.func("APPFrame-ChangePassword-IWX", r -> {
            JSONObject u = user(r.param("EmpNo"));
            if (u == null || !u.getString("Password").equals(r.param("OldPassword"))) {
                return StandIn.fail("The old password is wrong.");
            }
            if (r.param("Password").length() < 6) {
                return StandIn.fail("The password must have at least 6 characters.");
            }
            u.put("Password", r.param("Password"));
            u.put("Type", "0");
            return StandIn.ok("Msg", "Your password was changed.");
        });
        s.func("APPFrame-GetUserType-IWX", r -> StandIn.ok("list", copy(db.getJSONArray("userTypes"))));
        s.func("APPFrame-SignupUser-IWX", r -> {
            for (String k : new String[]{"EmployeeType", "FirstName", "LastName", "Email", "Password"}) {
                if (r.param(k).isEmpty()) {
                    return StandIn.fail("Please fill in " + k + ".");
                }
            }
            JSONArray users = signin.getJSONArray("users");
            for (Object o : users) {
                if (r.param("Email").equalsIgnoreCase(((JSONObject) o).getString("Mail"))) {
                    return StandIn.fail("This e-mail is already signed up.");
                }
            }
            String empNo = "S" + (1001 + users.size());
            JSONObject u = new JSONObject(true);
            u.put("EmpNo", empNo);
            u.put("Password", r.param("Password"));
            u.put("UserName", r.param("FirstName") + " " + r.param("LastName"));
            u.put("AccountId", empNo);
            u.put("Site", "INDIA");
            u.put("Type", "0");
            u.put("Tips", "");
            u.put("IsFaceCheck", "N");
            u.put("FaceTips", "");
            u.put("Photo", "");
            u.put("Datajson", "+05:30");
            u.put("Mail", r.param("Email"));
            u.put("EmployeeType", r.param("EmployeeType"));
            u.put("Eeid", r.param("Eeid"));
            users.add(u);
            return StandIn.ok("Msg", "You are signed up. Your employee number is " + empNo + ".");
        });
    }

    private boolean codeMatches(StandIn.Request r) {
        JSONObject u = user(r.param("EmpNo"));
        return u != null && r.param("CaptchaCode").equals(db.getJSONObject("codes").getString(u.getString("EmpNo")));
    }

    private String mail(String empNo) {
        JSONObject u = user(empNo);
        if (u != null && u.getString("Mail") != null) {
            return u.getString("Mail");
        }
        JSONObject card = db.getJSONObject("fulltime").getJSONObject("cards").getJSONObject(empNo);
        return card != null ? card.getString("Mail") : empNo.toLowerCase() + "@zentaria.example";
    }

    // ------------------------------------------------------------------ home page (HomeFragment)

    private void registerHome(StandIn s) {
        JSONObject home = db.getJSONObject("home");
        s.func("APPFrame-GetHomeSettingInfo", r -> StandIn.ok("IsRefresh", "Y", "FaceTips", "", "list", copy(home.getJSONArray("sections"))));
        s.func("H5-IndiaTemperature-GetBanner-IWX", r -> StandIn.ok("list", copy(home.getJSONArray("banners"))));
        s.func("H5-GetVendorNameByEmpno", r -> {
            String vendor = db.getJSONObject("vendors").getString(r.param("EmpNo").toUpperCase());
            return vendor == null ? StandIn.fail("No vendor for this employee.") : StandIn.ok("VendorCode", vendor);
        });
        s.func("FIHManage-GetClockInfo", r -> attendance(r, "Attendanceresult", "clock"));
        s.func("FIHManage-GetOvertimeInfo", r -> attendance(r, "Hourstaken", "overtimeHours"));
        s.func("FIHManage-GetTimeoffInfo", r -> attendance(r, "LeaveHour", "leaveHours"));
        s.func("H5-GetEpidemicList", r -> StandIn.ok("list", copy(home.getJSONArray("epidemic"))));
        s.func("APPFrame-GetHomeModuleInfo", r -> StandIn.ok("list", copy(home.getJSONArray("modules"))));
        s.func("APPFrame-GetHomeWorkspaceInfo", r -> StandIn.ok("list", copy(home.getJSONArray("workspace"))));
        s.func("APPFrame-GetWorkspaceLinks", r -> StandIn.ok("list", copy(home.getJSONObject("links").getJSONArray(r.param("GroupId")))));
        s.func("APPFrame-GetHomeEcareList", r -> user(r.param("UseNo")) == null ? StandIn.fail("Unknown employee.")
                : StandIn.ok("list", copy(home.getJSONArray("ecare"))));
    }

    private Object attendance(StandIn.Request r, String field, String key) {
        JSONObject a = db.getJSONObject("attendance").getJSONObject(r.param("EmpNo").toUpperCase());
        JSONArray list = new JSONArray();
        if (a != null) {
            JSONObject item = new JSONObject();
            item.put(field, a.getString(key));
            list.add(item);
        }
        return StandIn.ok("list", list);
    }

    // ------------------------------------------------------------------ full-time home page

    private void registerFullTime(StandIn s) {
        JSONObject ft = db.getJSONObject("fulltime");
        s.func("AppFulltimeHomepage-GetEmpVistingCard", r -> {
            String emp = r.param("EmpNo").toUpperCase();
            JSONObject card = ft.getJSONObject("cards").getJSONObject(emp);
            if (card == null) {
                return StandIn.fail("No card for this employee.");
            }
            JSONArray list = new JSONArray();
            list.add(card);
            int days = 0, overtime = 0, timeOff = 0, missed = 0;
            for (Object o : records(emp)) {
                JSONObject rec = (JSONObject) o;
                days++;
                overtime += "Y".equals(rec.getString("overtime")) ? 1 : 0;
                timeOff += "Y".equals(rec.getString("timeOff")) ? 1 : 0;
                missed += rec.getString("out") == null || rec.getString("out").isEmpty() ? 1 : 0;
            }
            JSONArray counts = new JSONArray();
            counts.add(count("Work days", days));
            counts.add(count("Overtime", overtime));
            counts.add(count("Time off", timeOff));
            counts.add(count("Missed clock", missed));
            return StandIn.ok("list", list, "list2", copy(ft.getJSONArray("signs")), "list3", counts);
        });
        s.func("AppFulltimeHomepage-GetFulltimeCalendar", r -> {
            String[] week = week(r.param("Date"));
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                String date = week[i];
                JSONObject rec = record(r.param("User").toUpperCase(), date);
                JSONObject day = new JSONObject(true);
                day.put("workDate", date);
                day.put("dateTypeId", i >= 5 ? "60" : "10");
                day.put("isOvertime", rec != null && "Y".equals(rec.getString("overtime")) ? "Y" : "N");
                day.put("isTimeOff", rec != null && "Y".equals(rec.getString("timeOff")) ? "Y" : "N");
                day.put("isMissingClock", rec != null && (rec.getString("out") == null || rec.getString("out").isEmpty()) ? "Y" : "N");
                days.add(day);
            }
            return StandIn.ok("list", days, "list2", copy(ft.getJSONArray("flags")));
        });
        s.func("AppFulltimeHomepage-GetFulltimeDetail", r -> {
            String date = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(parse(r.param("WorkDate"), "MM/dd/yyyy"));
            JSONObject rec = record(r.param("User").toUpperCase(), date);
            JSONObject group = new JSONObject(true);
            JSONArray lines = new JSONArray();
            if (rec == null) {
                group.put("TypeName", "No attendance on " + date);
                group.put("ColorValue", "#8A8F99");
            } else {
                group.put("TypeName", "Attendance on " + date);
                group.put("ColorValue", "#1565C0");
                lines.add(line("Clock in", rec.getString("in")));
                lines.add(line("Clock out", rec.getString("out")));
            }
            group.put("list", lines);
            JSONArray list = new JSONArray();
            list.add(group);
            return StandIn.ok("list", list, "list2", copy(ft.getJSONArray("buttons")));
        });
    }

    /** The days (yyyy/MM/dd) of the week, Monday to Sunday, that holds date (MM/dd/yyyy). */
    private static String[] week(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date, "MM/dd/yyyy"));
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private JSONArray records(String emp) {
        return records(db.getJSONObject("fulltime"), emp);
    }

    private JSONObject record(String emp, String date) {
        for (Object o : records(emp)) {
            if (date.equals(((JSONObject) o).getString("date"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject count(String name, int n) {
        JSONObject o = new JSONObject(true);
        o.put("Name", name);
        o.put("Num", String.valueOf(n));
        return o;
    }

    private static JSONObject line(String title, String value) {
        String status = value == null || value.isEmpty() ? "missing" : value;
        JSONObject o = new JSONObject(true);
        o.put("Title", title);
        o.put("TitleIndex", "0," + title.length());
        o.put("TitleColor", "#333333");
        o.put("Status", status);
        o.put("StaIndex", "0," + status.length());
        o.put("StaColor", value == null || value.isEmpty() ? "#E53935" : "#1565C0");
        o.put("IsBold", "0");
        return o;
    }

    private static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    // ------------------------------------------------------------------ agency and contract home pages

    private void registerOtherHomes(StandIn s) {
        JSONObject ag = db.getJSONObject("agency");
        // The agency worker's week: hours worked over hours planned on each working day up to today.
        s.func("AppFulltimeHomepage-GetFulltimeCalendarSp2", r -> {
            String emp = r.param("User").toUpperCase();
            String planned = ag.getJSONObject("planned").getString(emp);
            if (planned == null) {
                return StandIn.fail("No agency schedule for this employee.");
            }
            String today = now("yyyy/MM/dd");
            String[] week = week(r.param("Date"));
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                String worked = "0";
                for (Object o : records(ag, emp)) {
                    worked = week[i].equals(((JSONObject) o).getString("date")) ? ((JSONObject) o).getString("hours") : worked;
                }
                JSONObject day = new JSONObject(true);
                day.put("workDate", week[i]);
                day.put("dateTypeId", i >= 5 ? "60" : "10");
                day.put("AttendeeActive", i < 5 && week[i].compareTo(today) <= 0 ? worked + "/" + planned : "");
                day.put("ActiveColor", worked.equals(planned) ? "#2E7D32" : "#E53935");
                day.put("AttendeeColor", "#333333");
                days.add(day);
            }
            return StandIn.ok("list", days, "list2", copy(ag.getJSONArray("flags")));
        });
        JSONObject ct = db.getJSONObject("contract");
        s.func("AppFrame-GetPhoneHomepageSpv2", r -> ct.getJSONObject("plans").containsKey(r.param("User").toUpperCase())
                ? StandIn.ok("list", copy(ct.getJSONArray("sections")))
                : StandIn.fail("No contract home page for this employee."));
        // The day's work: the plan's figures, each with its button; R buttons until feedback is given.
        s.func("AppContractConfirm-GetWorkInfo", r -> {
            JSONObject plan = ct.getJSONObject("plans").getJSONObject(r.param("User").toUpperCase());
            if (plan == null) {
                return StandIn.fail("No contract plan for this employee.");
            }
            JSONObject given = feedback(ct, r.param("User"), r.param("WorkDate"));
            JSONArray items = copy(plan.getJSONArray("lines"));
            JSONArray buttons = ct.getJSONArray("buttons");
            for (int i = 0; i < items.size() && i < buttons.size(); i++) {
                items.getJSONObject(i).putAll(buttons.getJSONObject(i));
                if (given != null && "R".equals(items.getJSONObject(i).getString("ClickFlag"))) {
                    items.getJSONObject(i).put("ClickFlag", "N");
                }
            }
            JSONObject work = new JSONObject(true);
            work.put("Title", plan.getString("Title"));
            work.put("TitleValue", given == null ? ct.getJSONObject("results").getString("0")
                    : ct.getJSONObject("results").getString(given.getString("ResultType")));
            work.put("list", items);
            JSONArray list = new JSONArray();
            list.add(work);
            return StandIn.ok("list", list);
        });
        s.func("AppContractConfirm-GetAttendInfo", r -> {
            JSONObject plan = ct.getJSONObject("plans").getJSONObject(r.param("User").toUpperCase());
            if (plan == null) {
                return StandIn.fail("No contract plan for this employee.");
            }
            JSONObject given = feedback(ct, r.param("User"), r.param("WorkDate"));
            JSONArray list = new JSONArray();
            list.add(keyVal("Work date", r.param("WorkDate")));
            list.add(keyVal("Shift", plan.getJSONArray("lines").getJSONObject(0).getString("Val")));
            list.add(keyVal("Feedback", given == null ? ct.getJSONObject("results").getString("0")
                    : ct.getJSONObject("results").getString(given.getString("ResultType")) + " at " + given.getString("Time")));
            return StandIn.ok("Title", "Attendance", "list", list);
        });
        s.func("AppContractConfirm-SubmitFeedbackResult", r -> {
            String emp = r.param("Eeid").toUpperCase();
            if (!ct.getJSONObject("plans").containsKey(emp)) {
                return StandIn.fail("No contract plan for this employee.");
            }
            if ("0".equals(r.param("ResultType")) || !ct.getJSONObject("results").containsKey(r.param("ResultType"))) {
                return StandIn.fail("Unknown feedback " + r.param("ResultType") + ".");
            }
            parse(r.param("WorkDate"), "MM/dd/yyyy");
            if (feedback(ct, emp, r.param("WorkDate")) != null) {
                return StandIn.fail("Feedback for " + r.param("WorkDate") + " was already given.");
            }
            JSONObject item = new JSONObject(true);
            item.put("Eeid", emp);
            item.put("WorkDate", r.param("WorkDate"));
            item.put("ResultType", r.param("ResultType"));
            item.put("ResultDesc", r.param("ResultDesc"));
            item.put("Time", now("HH:mm"));
            ct.getJSONArray("feedback").add(item);
            return StandIn.ok("Msg", "Thank you for your feedback.");
        });
    }

    private static JSONArray records(JSONObject part, String emp) {
        JSONArray list = part.getJSONObject("records").getJSONArray(emp);
        return list == null ? new JSONArray() : list;
    }

    private static JSONObject feedback(JSONObject ct, String emp, String workDate) {
        for (Object o : ct.getJSONArray("feedback")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("Eeid").equalsIgnoreCase(emp) && f.getString("WorkDate").equals(workDate)) {
                return f;
            }
        }
        return null;
    }

    private static JSONObject keyVal(String key, String val) {
        JSONObject o = new JSONObject(true);
        o.put("Key", key);
        o.put("Val", val);
        return o;
    }

    // ------------------------------------------------------------------ workstation menu

    private void registerMenus(StandIn s) {
        JSONObject ws = db.getJSONObject("workstation");
        s.func("APPFrame-GetWorkspaceMenuSpv3-IWX", r -> StandIn.ok("list", copy(ws.getJSONArray("list")), "list2", copy(ws.getJSONArray("list2"))));
    }

    // ------------------------------------------------------------------ notices and TAT tasks

    private void registerNotices(StandIn s) {
        s.func("APPFrame-GetPushListSpv2-IWX", r -> {
            JSONArray all = db.getJSONObject("notices").getJSONArray(r.param("EmpNo").toUpperCase());
            all = all == null ? new JSONArray() : all;
            int page = Math.max(1, r.s.getIntValue("StartPage"));
            int size = r.s.getIntValue("EndPage") > 0 ? r.s.getIntValue("EndPage") : 20;
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(all.get(i));
            }
            int unread = 0;
            for (Object o : all) {
                unread += "N".equals(((JSONObject) o).getString("ReadFlag")) ? 1 : 0;
            }
            return StandIn.ok("UnReadNum", String.valueOf(unread), "list", copy(list));
        });
        s.func("APPFrame-Push-UpdReadFlag", r -> {
            for (Object list : db.getJSONObject("notices").values()) {
                for (Object o : (JSONArray) list) {
                    if (r.param("Id").equals(((JSONObject) o).getString("Id"))) {
                        ((JSONObject) o).put("ReadFlag", "Y");
                        return StandIn.ok();
                    }
                }
            }
            return StandIn.fail("No such notice.");
        });
        s.func("AppMessageManage-GetStationDetails", r -> {
            JSONArray tasks = db.getJSONObject("stations").getJSONArray(r.param("Value"));
            return tasks == null ? StandIn.fail("No tasks for " + r.param("Value") + ".") : StandIn.ok("list", copy(tasks));
        });
        s.func("AppMessageManage-RecFinTask", r -> {
            JSONObject task = null;
            for (Object list : db.getJSONObject("stations").values()) {
                for (Object o : (JSONArray) list) {
                    task = r.param("Id").equals(((JSONObject) o).getString("Id")) ? (JSONObject) o : task;
                }
            }
            if (task == null) {
                return StandIn.fail("No such task.");
            }
            JSONObject u = user(r.param("EmpNo"));
            String name = u == null ? r.param("EmpNo") : u.getString("UserName");
            if ("1".equals(r.param("Type"))) {
                if (!"1".equals(task.getString("TaskType"))) {
                    return StandIn.fail("This task was already taken.");
                }
                task.put("TaskType", "2");
                task.put("RecEmpNo", r.param("EmpNo").toUpperCase());
                stamp(task, "Receive", name);
                stamp(task, "Process", name);
                return StandIn.ok();
            }
            if (!"2".equals(task.getString("TaskType")) || !r.param("EmpNo").equalsIgnoreCase(task.getString("RecEmpNo"))) {
                return StandIn.fail("Only the one who took this task can finish it.");
            }
            if (r.param("Desc").isEmpty()) {
                return StandIn.fail("Please describe what was done.");
            }
            task.put("TaskType", "3");
            task.put("ProcessDesc", r.param("Desc"));
            task.put("ProcessHours", "Done on " + now("yyyy/MM/dd HH:mm"));
            stamp(task, "Finish", name);
            return StandIn.ok();
        });
    }

    private static void stamp(JSONObject task, String step, String name) {
        task.put(step + "Time", now("HH:mm"));
        task.put(step + "Date", now("yyyy/MM/dd"));
        task.put(step + "EmpName", name);
    }

    // ------------------------------------------------------------------ scanning and feedback

    private void registerScanAndFeedback(StandIn s) {
        s.func("APPFrame-Scan-IWX", r -> {
            JSONObject code = db.getJSONObject("scanCodes").getJSONObject(r.param("Code"));
            if (code == null) {
                return StandIn.fail("This code is not known.");
            }
            JSONObject reply = StandIn.ok();
            reply.putAll(code);
            return reply;
        });
        s.func("AppQrCode-QrCodeScanning", r -> {
            int n = 0;
            for (String item : r.param("Value").split(";")) {
                if (item.isEmpty()) {
                    continue;
                }
                String[] parts = item.split(",");
                if (parts.length < 2 || user(parts[1]) == null) {
                    return StandIn.fail("Unknown employee in the scans: " + item);
                }
                JSONObject scan = new JSONObject(true);
                scan.put("By", r.param("EmpNo").toUpperCase());
                scan.put("Time", parts[0]);
                scan.put("EmpNo", parts[1].toUpperCase());
                db.getJSONArray("cardScans").add(scan);
                n++;
            }
            return StandIn.ok("Msg", n + " scan(s) saved.");
        });
        s.func("APPFrame-SvcApi-Upload", r -> {
            if (r.d == null || String.valueOf(r.d).isEmpty()) {
                return StandIn.fail("No picture was sent.");
            }
            JSONArray uploads = db.getJSONArray("uploads");
            String url = "https://photo.corp.example/feedback/" + r.param("EmpNo") + "-" + (uploads.size() + 1) + ".jpg";
            JSONObject up = new JSONObject(true);
            up.put("EmpNo", r.param("EmpNo"));
            up.put("Url", url);
            up.put("Size", String.valueOf(r.d).length());
            uploads.add(up);
            return StandIn.ok("Msg", url);
        });
        s.func("APPFrame-InsMessageOnline", r -> {
            if (r.param("Content").isEmpty()) {
                return StandIn.fail("Please describe the problem.");
            }
            JSONObject item = new JSONObject(true);
            for (String k : new String[]{"AccountNo", "AccountId", "Content", "ContentType", "ImgList", "DeviceNo", "AppId"}) {
                item.put(k, r.param(k));
            }
            item.put("Time", now("yyyy/MM/dd HH:mm"));
            db.getJSONArray("feedback").add(item);
            return StandIn.ok("Msg", "Thank you for your feedback.");
        });
    }
}

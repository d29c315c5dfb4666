/*
 * Server stand-in (see StandIn), over stubs/standin/forms.json: the forms that wait for the
 * user's sign-off and the forms the user sent (the workspace cards 133/10175/10713/10437 and the
 * form APIs they name, with the per-API AES key), time-off forms and their approval, NDA/ARPA
 * signing per product, and the TDK team rating. The handler's server-menu screens are added as one
 * group to the workstation menu, and its cards as one group to the home workspace, that other
 * handlers serve. Attachments and pictures of the forms are served under /forms/ and /tdk/.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class FormsHandler implements StandIn.Handler {

    private JSONObject db;

    @Override
    public void register(StandIn s) {
        db = s.data("forms");
        s.key(db.getString("formKey"));
        registerWorkspace(s);
        registerForms(s);
        registerTimeOff(s);
        registerNda(s);
        registerTdk(s);
        s.path("/forms/", r -> file(r.path));
        s.path("/tdk/", r -> file(r.path));
        s.path("/indiaH5/India/", r -> {
            String doc = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
            String text = db.getJSONObject("nda").getJSONObject("pages").getString(doc);
            if (text == null) {
                return StandIn.Reply.text(404, "not found: " + r.path);
            }
            String site = String.valueOf(r.query.get("site")).toUpperCase();
            return new StandIn.Reply(200, "text/html;charset=UTF-8", ("<html><body><h3>" + doc.toUpperCase() + " (" + site
                    + ")</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    private JSONObject emp(String empNo) {
        return db.getJSONObject("employees").getJSONObject(empNo.toUpperCase());
    }

    private String name(String empNo) {
        JSONObject e = emp(empNo);
        return e == null ? empNo : e.getString("FullName");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ menus and cards

    private void registerWorkspace(StandIn s) {
        final StandIn.Func home = s.func("APPFrame-GetHomeWorkspaceInfo");
        s.func("APPFrame-GetHomeWorkspaceInfo", r -> {
            JSONObject reply = home == null ? StandIn.ok("list", new JSONArray()) : (JSONObject) home.call(r);
            if ("1".equals(reply.getString("IsOK"))) {
                if (reply.getJSONArray("list") == null) {
                    reply.put("list", new JSONArray());
                }
                reply.getJSONArray("list").add(db.getJSONObject("workspace").getJSONObject("group"));
            }
            return reply;
        });
        s.func("AppFormSign-GetWorkspaceCards", r -> {
            String empNo = r.param("EmpNo");
            JSONArray cards = new JSONArray();
            for (Object o : db.getJSONObject("workspace").getJSONArray("cards")) {
                JSONObject c = (JSONObject) o;
                JSONObject ext = c.getJSONObject("extendParams");
                String tip = "";
                if ("sign".equals(c.getString("count"))) {
                    tip = String.valueOf(forms("Sign", empNo, ext.getString("FormType"), ext.getString("FormCodes"), "").size());
                } else if ("track".equals(c.getString("count"))) {
                    tip = String.valueOf(forms("Track", empNo, ext.getString("FormType"), ext.getString("FormCodes"), "").size());
                }
                JSONObject card = new JSONObject(true);
                card.put("linkType", "M");
                card.put("linkTo", c.getString("linkTo"));
                card.put("Title", c.getString("title"));
                card.put("extendParams", ext.toJSONString());
                card.put("txt", c.getString("title") + "##" + tip);
                card.put("faceType", "");
                cards.add(card);
            }
            return StandIn.ok("list", cards);
        });
        JSONObject m = db.getJSONObject("menu");
        s.workspaceGroup(m.getJSONObject("group"), m.getJSONArray("items"));
    }

    // ------------------------------------------------------------------ forms: sign-off and tracking

    /** The forms the user signs (Sign) or sent and still follows (Track), of the card's types. */
    private List<JSONObject> forms(String optType, String empNo, String formType, String formCodes, String searchKey) {
        List<String> types = "ALL".equals(formType) ? Arrays.asList(formCodes.split(",")) : Arrays.asList(formType);
        String key = searchKey.toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db.getJSONArray("forms")) {
            JSONObject f = (JSONObject) o;
            if (!types.contains(f.getString("FormType"))) {
                continue;
            }
            boolean mine = "Sign".equals(optType)
                    ? empNo.equalsIgnoreCase(f.getString("Signer")) && "Pending".equals(f.getString("Status"))
                    : empNo.equalsIgnoreCase(f.getString("Applicant")) && !"Cancelled".equals(f.getString("Status"))
                    && !"Closed".equals(f.getString("Status"));
            if (mine && (key.isEmpty() || text(f).contains(key))) {
                out.add(f);
            }
        }
        return out;
    }

    /** The form's code and the keys and values of its fields, in lower case. */
    private static String text(JSONObject f) {
        StringBuilder sb = new StringBuilder(f.getString("FormCode"));
        for (Object field : f.getJSONArray("Fields")) {
            for (Object o : ((JSONObject) field).getJSONArray("List")) {
                sb.append('\n').append(((JSONObject) o).getString("Key")).append('\n').append(((JSONObject) o).getString("Val"));
            }
        }
        return sb.toString().toLowerCase();
    }

    private JSONObject form(String code) {
        for (Object o : db.getJSONArray("forms")) {
            if (((JSONObject) o).getString("FormCode").equalsIgnoreCase(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private void registerForms(StandIn s) {
        StandIn.Func detail = r -> {
            String optType = r.param("OptType");
            String formId = r.param("FormId");
            List<JSONObject> found = forms(optType, r.param("EmpNo"), formId, r.param("FormCodes"), r.param("SearchKey"));
            int size = db.getIntValue("pageSize");
            int page;
            try {
                page = Integer.parseInt(r.param("PageIndex"));
            } catch (NumberFormatException e) {
                return StandIn.fail("PageIndex must be a number.");
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
                JSONObject f = found.get(i);
                JSONObject out = new JSONObject(true);
                out.put("FormCode", f.getString("FormCode"));
                out.put("FormPro01", f.getString("FormPro01"));
                out.put("FormPro02", f.getString("FormPro02"));
                out.put("FormPro03", f.getString("FormPro03"));
                out.put("list", JSON.parse(JSON.toJSONString(f.get("Fields"))));
                out.put("list2", JSON.parse(JSON.toJSONString(f.get("Steps"))));
                list.add(out);
            }
            JSONObject reply = StandIn.ok("FormName", "Sign".equals(optType) ? "Forms to sign" : "My forms",
                    "RemarkUrl", "", "FormCnt", String.valueOf(found.size()), "PageSize", String.valueOf(size), "list", list);
            if (found.isEmpty()) {
                reply.put("Msg", r.param("SearchKey").isEmpty() ? "There are no forms here." : "No form matches the search.");
            }
            return reply;
        };
        s.func("AppFormSign-GetFormDetail", detail);
        s.func("AppFormTrack-GetFormTrack", detail);

        s.func("AppFormSign-SignForm", r -> {
            String empNo = r.param("EmpNo");
            String flag = r.param("SignFlag");
            if (!"1".equals(flag) && !"0".equals(flag)) {
                return StandIn.fail("SignFlag must be 1 or 0.");
            }
            if ("0".equals(flag) && r.param("Reason").isEmpty()) {
                return StandIn.fail("A rejection needs a reason.");
            }
            List<JSONObject> targets = new ArrayList<>();
            if ("1".equals(r.param("IsAll"))) {
                targets = forms("Sign", empNo, r.param("FormId"), r.param("FormId"), r.param("SearchKey"));
            } else {
                JSONObject f = form(r.param("FormCode"));
                if (f == null || !empNo.equalsIgnoreCase(f.getString("Signer")) || !"Pending".equals(f.getString("Status"))) {
                    return StandIn.fail("Form " + r.param("FormCode") + " is not waiting for your sign-off.");
                }
                targets.add(f);
            }
            if (targets.isEmpty()) {
                return StandIn.fail("There are no forms to sign.");
            }
            JSONObject input = r.param("InputContent").isEmpty() ? new JSONObject() : JSON.parseObject(r.param("InputContent"));
            for (JSONObject f : targets) {
                for (Object field : f.getJSONArray("Fields")) {
                    for (Object o : ((JSONObject) field).getJSONArray("List")) {
                        JSONObject kv = (JSONObject) o;
                        String id = kv.getString("SubmitId");
                        if (id != null && !id.isEmpty() && input.containsKey(id)) {
                            kv.put("SelectedValue", input.getString(id));
                        }
                    }
                }
                f.put("Status", "1".equals(flag) ? "Approved" : "Rejected");
                f.put("Signer", "");
                f.put("FormPro03", "0");
                JSONObject step = new JSONObject(true);
                step.put("RouteName", name(empNo));
                step.put("OptTime", now());
                step.put("OptExplain", ("1".equals(flag) ? "Agreed" : "Rejected") + (r.param("Reason").isEmpty() ? "" : ": " + r.param("Reason")));
                step.put("RouteFlag", "1");
                step.put("FontColor1", "#212121");
                step.put("FontColor2", "#757575");
                step.put("FontColor3", "1".equals(flag) ? "#2E7D32" : "#C62828");
                f.getJSONArray("Steps").add(step);
            }
            return StandIn.ok("Msg", targets.size() + " form(s) signed.");
        });

        s.func("AppFormSign-GetDataPageList", this::table);
        s.func("AppFormSign-GetSurveyNoPageEmp", this::table);
        s.func("AppFormSign-CancelRowById", r -> {
            for (String code : db.getJSONObject("tables").keySet()) {
                JSONObject t = db.getJSONObject("tables").getJSONObject(code).getJSONObject(r.param("RowId"));
                JSONArray groups = t == null ? new JSONArray() : t.getJSONArray("groups");
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.getJSONObject(i).getString("Id").equals(r.param("Id"))) {
                        JSONObject f = form(code);
                        if (!r.param("EmpNo").equalsIgnoreCase(f.getString("Signer")) || !"Pending".equals(f.getString("Status"))) {
                            return StandIn.fail("Form " + code + " is not waiting for your sign-off.");
                        }
                        groups.remove(i);
                        return StandIn.ok("Msg", "Removed.");
                    }
                }
            }
            return StandIn.fail("No such line.");
        });

        s.func("AppFormTrack-CancelForm", r -> {
            JSONObject f = form(r.param("FormCode"));
            if (f == null || !r.param("EmpNo").equalsIgnoreCase(f.getString("Applicant"))) {
                return StandIn.fail("Form " + r.param("FormCode") + " is not one of yours.");
            }
            if (!"Pending".equals(f.getString("Status")) || !"1".equals(f.getString("FormPro03"))) {
                return StandIn.fail("Form " + r.param("FormCode") + " can no longer be cancelled.");
            }
            f.put("Status", "Cancelled");
            f.put("Signer", "");
            return StandIn.ok("Msg", "Form " + f.getString("FormCode") + " cancelled.");
        });

        s.func("HR-SubmitRepairCheck", r -> {
            JSONObject f = form(r.param("FormNo"));
            if (f == null || !r.param("EmpNo").equalsIgnoreCase(f.getString("Applicant")) || !"1".equals(f.getString("FormPro01"))) {
                return StandIn.fail("Repair " + r.param("FormNo") + " is not waiting for your check.");
            }
            String action = r.param("ActionFlag");
            if (!"1".equals(action) && !"0".equals(action)) {
                return StandIn.fail("Choose whether you accept the repair.");
            }
            if ("0".equals(action) && r.param("Content").isEmpty()) {
                return StandIn.fail("Please say what is still wrong.");
            }
            JSONObject check = new JSONObject(true);
            for (String k : new String[]{"ActionFlag", "ScoreTime", "ScoreEffect", "ScoreService", "Score", "Content"}) {
                check.put(k, r.param(k));
            }
            f.put("Check", check);
            f.put("FormPro01", "0");
            f.put("Status", "1".equals(action) ? "Closed" : "Reopened");
            return StandIn.ok("Msg", "1".equals(action) ? "Repair accepted, thank you." : "The repair is sent back.");
        });
    }

    /**
     * The lines of a form's table, one page of them (DataPageList) or all when no PageIndex is sent
     * (DataList): each line's items carry ModuleNum "line.item", and a line with a button ends with
     * it (its Val is the line's Id).
     */
    private JSONObject table(StandIn.Request r) {
        JSONObject byRow = db.getJSONObject("tables").getJSONObject(r.param("FormCode"));
        JSONObject t = byRow == null ? null : byRow.getJSONObject(r.param("RowId"));
        if (t == null) {
            return StandIn.ok("FormCnt", "0", "PageSize", "0", "BtnApi", "", "List", new JSONArray(), "Msg", "No lines.");
        }
        JSONArray groups = t.getJSONArray("groups");
        int size = r.param("PageIndex").isEmpty() ? groups.size() : t.getIntValue("pageSize");
        int page = 1;
        try {
            page = Integer.parseInt(r.param("PageIndex"));
        } catch (NumberFormatException ignored) {
            // the first page
        }
        int from = (page - 1) * size;
        int to = Math.min(groups.size(), page * size);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, from); i < to; i++) {
            JSONObject g = groups.getJSONObject(i);
            int k = 0;
            for (Object o : g.getJSONArray("items")) {
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) o);
                item.put("KeyType", "Text");
                item.put("ModuleNum", (i + 1) + "." + (++k));
                item.put("ValColor", "#212121");
                item.put("IsItmeColor", "0");
                list.add(item);
            }
            if (!t.getString("button").isEmpty()) {
                JSONObject button = new JSONObject(true);
                button.put("Key", t.getString("button"));
                button.put("Val", g.getString("Id"));
                button.put("KeyType", "Button");
                button.put("ModuleNum", (i + 1) + "." + (++k));
                button.put("ValColor", "#1565C0");
                button.put("IsItmeColor", "0");
                list.add(button);
            }
        }
        JSONObject btnApi = JSON.parseObject(db.getJSONObject("workspace").getJSONArray("cards").getJSONObject(0)
                .getJSONObject("extendParams").getString("FormSignApi"));
        btnApi.put("Func", "AppFormSign-CancelRowById");
        return StandIn.ok("FormCnt", String.valueOf(groups.size()), "PageSize", String.valueOf(size), "BtnApi", btnApi.toJSONString(), "List", list,
                "Msg", list.isEmpty() ? "No lines." : "");
    }

    // ------------------------------------------------------------------ time off

    private static final String TIME = "MM/dd/yyyy HH:mm";

    /** Hours of [start, end] inside the employee's daily schedule, in half hours. */
    private double hours(JSONObject emp, Date start, Date end) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat(TIME, Locale.US);
        Calendar c = Calendar.getInstance();
        c.setTime(day.parse(day.format(start)));
        double total = 0;
        while (!c.getTime().after(end)) {
            String d = day.format(c.getTime());
            Date from = time.parse(d + " " + emp.getString("ScheduleStartTime"));
            Date to = time.parse(d + " " + emp.getString("ScheduleEndTime"));
            if (!to.after(from)) {
                to = new Date(to.getTime() + 24 * 3600000L);
            }
            long a = Math.max(from.getTime(), start.getTime());
            long b = Math.min(to.getTime(), end.getTime());
            if (b > a) {
                total += (b - a) / 3600000.0;
            }
            c.add(Calendar.DATE, 1);
        }
        return Math.round(total * 2) / 2.0;
    }

    private static String fmt(double h) {
        return h == Math.floor(h) ? String.valueOf((long) h) : String.valueOf(h);
    }

    /** Hours the employee still has of a leave type: the balance less pending and approved forms. */
    private double available(String empId, String type) {
        JSONObject b = db.getJSONObject("timeoff").getJSONObject("balances").getJSONObject(empId.toUpperCase());
        double left = b == null ? 0 : b.getDoubleValue(type);
        for (Object o : db.getJSONObject("timeoff").getJSONArray("forms")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("EmpId").equalsIgnoreCase(empId) && type.equals(f.getString("LeaveType"))
                    && ("Pending".equals(f.getString("Status")) || "Approved".equals(f.getString("Status")))) {
                left -= f.getDoubleValue("LeaveHours");
            }
        }
        return left;
    }

    private void registerTimeOff(StandIn s) {
        final JSONObject to = db.getJSONObject("timeoff");
        s.func("AppWorkflowTimeoff-GetEmpBaseInfo", r -> {
            JSONArray list = new JSONArray();
            JSONObject e = r.param("EmpId").isEmpty() ? null : emp(r.param("EmpId"));
            if (e != null) {
                list.add(e);
            }
            return StandIn.ok("list", list);
        });
        s.func("AppWorkflowTimeoff-GetTimeoffType", r -> StandIn.ok("list", to.getJSONArray("types"), "remark", to.getString("remark")));
        s.func("AppWorkflowTimeoff-GetTimeoffHours", r -> {
            JSONObject e = emp(r.param("EmpId"));
            if (e == null) {
                return StandIn.fail("Unknown employee.");
            }
            Date start, end;
            try {
                start = new SimpleDateFormat(TIME, Locale.US).parse(r.param("LeaveStartTime"));
                end = new SimpleDateFormat(TIME, Locale.US).parse(r.param("LeaveEndTime"));
            } catch (Exception ex) {
                return StandIn.fail("Choose the start and the end of the leave.");
            }
            if (!end.after(start)) {
                return StandIn.fail("The end must be after the start.");
            }
            return StandIn.ok("TakenHours", fmt(hours(e, start, end)), "AvailableHours", fmt(available(r.param("EmpId"), r.param("LeaveType"))));
        });
        s.func("AppWorkflowTimeoff-InsertTimeoffFormSpv2", r -> {
            String empId = r.param("EmpId");
            JSONObject e = emp(empId);
            if (e == null) {
                return StandIn.fail("Unknown employee.");
            }
            for (String k : new String[]{"StartTime", "EndTime", "LeaveType", "LeaveReason", "DeputyNo", "DueDate", "DueTask"}) {
                if (r.param(k).isEmpty()) {
                    return StandIn.fail(k + " is required.");
                }
            }
            Date start, end;
            try {
                start = new SimpleDateFormat(TIME, Locale.US).parse(r.param("StartTime"));
                end = new SimpleDateFormat(TIME, Locale.US).parse(r.param("EndTime"));
            } catch (Exception ex) {
                return StandIn.fail("The start and end must be a date and a time.");
            }
            if (!end.after(start)) {
                return StandIn.fail("The end must be after the start.");
            }
            if (emp(r.param("DeputyNo")) == null || r.param("DeputyNo").equalsIgnoreCase(empId)) {
                return StandIn.fail("The deputy must be another employee.");
            }
            double h = hours(e, start, end);
            if (h <= 0) {
                return StandIn.fail("The leave is outside your shift.");
            }
            if (h > available(empId, r.param("LeaveType"))) {
                return StandIn.fail("Not enough hours left: " + fmt(available(empId, r.param("LeaveType"))) + " available.");
            }
            String approver = "";
            for (Object a : to.getJSONObject("approvers").getJSONArray(r.param("FormType"))) {
                if (!empId.equalsIgnoreCase((String) a)) {
                    approver = (String) a;
                    break;
                }
            }
            JSONObject f = new JSONObject(true);
            f.put("Id", "TO-" + (5001 + to.getJSONArray("forms").size()));
            f.put("EmpId", empId.toUpperCase());
            for (String k : new String[]{"FormType", "StartTime", "EndTime", "LeaveType", "ChildType", "LeaveReason", "DelayReason",
                    "DeputyNo", "DueDate", "DueTask"}) {
                f.put(k, r.param(k));
            }
            f.put("LeaveHours", fmt(h));
            f.put("Approver", approver);
            f.put("Status", "Pending");
            JSONArray photos = new JSONArray();
            if (r.d instanceof String && !((String) r.d).isEmpty()) {
                photos.addAll(Arrays.asList(((String) r.d).split("\\|")));
            }
            f.put("Photos", photos);
            to.getJSONArray("forms").add(f);
            return StandIn.ok("Msg", "Time off form " + f.getString("Id") + " submitted.");
        });
        s.func("AppSigningManage-GetSigning", r -> {
            String empNo = r.param("EmpNo");
            JSONArray list = new JSONArray();
            for (Object o : to.getJSONArray("forms")) {
                JSONObject f = (JSONObject) o;
                if (empNo.equalsIgnoreCase(f.getString("Approver")) && "Pending".equals(f.getString("Status"))
                        && r.param("Type").equals(f.getString("FormType"))) {
                    JSONArray kvs = new JSONArray();
                    kvs.add(kv("Applicant", name(f.getString("EmpId")) + " (" + f.getString("EmpId") + ")", "0"));
                    kvs.add(kv("Leave", typeText(f.getString("LeaveType"), f.getString("ChildType")), "0"));
                    kvs.add(kv("From", f.getString("StartTime"), "0"));
                    kvs.add(kv("To", f.getString("EndTime"), "0"));
                    kvs.add(kv("Hours", f.getString("LeaveHours"), "0"));
                    kvs.add(kv("Reason", f.getString("LeaveReason"), "0"));
                    kvs.add(kv("Deputy", name(f.getString("DeputyNo")), "0"));
                    if (!f.getJSONArray("Photos").isEmpty()) {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < f.getJSONArray("Photos").size(); i++) {
                            urls.add("https://cdn.example/forms/img/" + f.getString("Id") + "-" + i + ".png");
                        }
                        kvs.add(kv("Photos", String.join(";", urls), "1"));
                    }
                    JSONObject form = new JSONObject(true);
                    form.put("Id", f.getString("Id"));
                    form.put("Title", "Time off " + f.getString("Id"));
                    form.put("list", kvs);
                    list.add(form);
                }
            }
            JSONObject reply = StandIn.ok("Message", "Waiting for you:", "MessageValue", " " + list.size(), "MessageColor", "#C62828",
                    "ApproveMessage", "Opinion", "RejectBtn", "Reject", "RejectCode", "R", "AgreeBtn", "Agree", "AgreeCode", "A", "list", list);
            if (list.isEmpty()) {
                reply.put("Msg", "No time off forms are waiting for you.");
            }
            return reply;
        });
        s.func("AppSigningManage-SigningForm", r -> {
            String user = r.param("User");
            String action = r.param("ActionType");
            if (!"A".equals(action) && !"R".equals(action)) {
                return StandIn.fail("Unknown action.");
            }
            if ("R".equals(action) && r.param("ApproveSuggest").isEmpty()) {
                return StandIn.fail("A rejection needs an opinion.");
            }
            List<JSONObject> targets = new ArrayList<>();
            for (String id : r.param("FormId").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JSONObject found = null;
                for (Object o : to.getJSONArray("forms")) {
                    if (((JSONObject) o).getString("Id").equals(id.trim())) {
                        found = (JSONObject) o;
                    }
                }
                if (found == null || !user.equalsIgnoreCase(found.getString("Approver")) || !"Pending".equals(found.getString("Status"))) {
                    return StandIn.fail("Form " + id.trim() + " is not waiting for you.");
                }
                targets.add(found);
            }
            if (targets.isEmpty()) {
                return StandIn.fail("No form chosen.");
            }
            for (JSONObject f : targets) {
                f.put("Status", "A".equals(action) ? "Approved" : "Rejected");
                f.put("ApproveSuggest", r.param("ApproveSuggest"));
            }
            return StandIn.ok("Msg", targets.size() + " form(s) done.");
        });
    }

    private String typeText(String parent, String child) {
        for (Object o : db.getJSONObject("timeoff").getJSONArray("types")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("ParentCode").equals(parent) && t.getString("ChildCode").equals(child)) {
                return t.getString("ParentText") + " / " + t.getString("ChildText");
            }
        }
        return parent;
    }

    private static JSONObject kv(String key, String value, String isIcon) {
        JSONObject kv = new JSONObject(true);
        kv.put("Key", key);
        kv.put("KeyIndex", "");
        kv.put("KeyColor", "#757575");
        kv.put("Value", value == null ? "" : value);
        kv.put("ValueIndex", "");
        kv.put("ValueColor", "#212121");
        kv.put("IsIcon", isIcon);
        kv.put("IsSeverance", "1");
        return kv;
    }

    // ------------------------------------------------------------------ NDA / ARPA

    private void registerNda(StandIn s) {
        final JSONObject nda = db.getJSONObject("nda");
        s.func("Permission manage-NDA_Api_For_WorkBench", r -> StandIn.ok("list", nda.getJSONObject("menus").getJSONArray("1")));
        s.func("Permission manage-NDA_Api_For_WorkBench_BL", r -> StandIn.ok("list", nda.getJSONObject("menus").getJSONArray("2")));
        s.func("Permission manage-Get_Product_List", r -> StandIn.ok("list", nda.getJSONObject("products").getJSONArray("FXCN")));
        s.func("Permission manage-Get_Product_List_BL", r -> StandIn.ok("list", nda.getJSONObject("products").getJSONArray("FXBL")));
        s.func("NDA&ARPA Form-CheckApplyPeopleAPP", r -> {
            JSONArray list = new JSONArray();
            for (Object o : nda.getJSONArray("signed")) {
                JSONObject x = (JSONObject) o;
                if (x.getString("EmpNo").equalsIgnoreCase(r.param("EmpNo")) && x.getString("SigningSite").equals(r.param("SigningSite"))
                        && x.getString("Type").equals(r.param("Type"))) {
                    JSONObject item = new JSONObject();
                    item.put("ProductName", x.getString("ProductName"));
                    list.add(item);
                }
            }
            return StandIn.ok("list", list);
        });
        StandIn.Func training = r -> {
            JSONObject site = nda.getJSONObject("training").getJSONObject(r.param("Site"));
            JSONArray done = site == null ? null : site.getJSONArray(r.param("PersonId").toUpperCase());
            JSONArray missing = new JSONArray();
            for (String product : r.param("ProjectName").split(",")) {
                if (!product.trim().isEmpty() && (done == null || !done.contains(product.trim()))) {
                    JSONObject item = new JSONObject();
                    item.put("UnexistProduct", product.trim());
                    missing.add(item);
                }
            }
            if (!missing.isEmpty()) {
                JSONObject reply = StandIn.fail("No training record for these products:");
                reply.put("list", missing);
                return reply;
            }
            return StandIn.ok("list", missing);
        };
        s.func("Permission manage-Chcek_Training_OrNot", training);
        s.func("Permission manage-App_Chcek_Training_OrNot_BL", training);
        s.func("NDA&ARPA Form-SaveNDAInfoAPP", r -> {
            String site = r.param("SigningSite");
            String type = r.param("Type");
            if (!"NDA".equals(type) && !"ARPA".equals(type)) {
                return StandIn.fail("Unknown agreement type.");
            }
            JSONArray products = nda.getJSONObject("products").getJSONArray(site);
            boolean known = false;
            for (Object o : products == null ? new JSONArray() : products) {
                known |= ((JSONObject) o).getString("ProductName").equals(r.param("ProductName"));
            }
            if (!known) {
                return StandIn.fail("Unknown product " + r.param("ProductName") + ".");
            }
            for (Object o : nda.getJSONArray("signed")) {
                JSONObject x = (JSONObject) o;
                if (x.getString("EmpNo").equalsIgnoreCase(r.param("EmpNo")) && x.getString("SigningSite").equals(site)
                        && x.getString("Type").equals(type) && x.getString("ProductName").equals(r.param("ProductName"))) {
                    return StandIn.fail(type + " for " + r.param("ProductName") + " is already signed.");
                }
            }
            JSONObject x = new JSONObject(true);
            for (String k : new String[]{"EmpNo", "EmpName", "Type", "ProductName", "ValidityStart", "ValidityEnd", "SigningSite"}) {
                x.put(k, r.param(k));
            }
            x.put("EmpNo", r.param("EmpNo").toUpperCase());
            x.put("SignedAt", now());
            nda.getJSONArray("signed").add(x);
            return StandIn.ok("Msg", "Signed.");
        });
    }

    // ------------------------------------------------------------------ TDK rating

    private JSONObject scoreOf(String empNo, String teamId) {
        for (Object o : db.getJSONObject("tdk").getJSONArray("scores")) {
            JSONObject x = (JSONObject) o;
            if (x.getString("EmpNo").equalsIgnoreCase(empNo) && x.getString("TeamId").equals(teamId)) {
                return x;
            }
        }
        return null;
    }

    private void registerTdk(StandIn s) {
        final JSONObject tdk = db.getJSONObject("tdk");
        s.func("ProjectKeyStone-GetTdkActivityInfo", r -> StandIn.ok("List", tdk.getJSONArray("activities")));
        s.func("ProjectKeyStone-GetTdkTeamInfo", r -> {
            JSONArray list = new JSONArray();
            for (Object o : tdk.getJSONArray("teams")) {
                JSONObject t = (JSONObject) o;
                if (!t.getString("AppId").equals(r.param("AppId"))) {
                    continue;
                }
                int n = 0, sum = 0;
                for (Object so : tdk.getJSONArray("scores")) {
                    JSONObject x = (JSONObject) so;
                    if (x.getString("TeamId").equals(t.getString("Id"))) {
                        n++;
                        sum += x.getIntValue("Total");
                    }
                }
                JSONObject team = new JSONObject(true);
                for (String k : new String[]{"Id", "ReportName", "Declareation", "ReportOrder"}) {
                    team.put(k, t.getString(k));
                }
                team.put("ScoreStatus", scoreOf(r.param("EmpNo"), t.getString("Id")) == null ? "0" : "1");
                team.put("CurrentScores", n == 0 ? "0" : fmt(Math.round(sum * 10.0 / n) / 10.0));
                list.add(team);
            }
            if (list.isEmpty()) {
                return StandIn.fail("No teams in this activity.");
            }
            return StandIn.ok("list", list);
        });
        s.func("ProjectKeyStone-GetTdkSorceDetail", r -> {
            JSONObject team = null;
            for (Object o : tdk.getJSONArray("teams")) {
                if (((JSONObject) o).getString("Id").equals(r.param("TeamId"))) {
                    team = (JSONObject) o;
                }
            }
            if (team == null) {
                return StandIn.fail("Unknown team.");
            }
            JSONArray reporters = new JSONArray();
            for (Object name : team.getJSONArray("Reporters")) {
                JSONObject rep = new JSONObject();
                rep.put("Reporter", name);
                reporters.add(rep);
            }
            JSONArray list = new JSONArray();
            for (Object o : tdk.getJSONArray("criteria")) {
                JSONObject c = new JSONObject(true);
                c.putAll((JSONObject) o);
                c.put("List", reporters);
                list.add(c);
            }
            return StandIn.ok("List", list);
        });
        s.func("ProjectKeyStone-SubmitScore", r -> {
            String empNo = r.param("EmpNo");
            String teamId = r.param("TeamId");
            boolean team = false;
            for (Object o : tdk.getJSONArray("teams")) {
                JSONObject t = (JSONObject) o;
                team |= t.getString("Id").equals(teamId) && t.getString("AppId").equals(r.param("AppId"));
            }
            if (!team) {
                return StandIn.fail("Unknown team.");
            }
            if (scoreOf(empNo, teamId) != null) {
                return StandIn.fail("You have already scored this team.");
            }
            JSONObject given = new JSONObject(true);
            for (String part : r.param("ScoreStr").split(";")) {
                String[] kv = part.split(",");
                if (kv.length == 2) {
                    given.put(kv[0].trim(), kv[1].trim());
                }
            }
            int total = 0;
            for (Object o : tdk.getJSONArray("criteria")) {
                JSONObject c = (JSONObject) o;
                int v;
                try {
                    v = Integer.parseInt(given.getString(c.getString("Id")));
                } catch (Exception e) {
                    return StandIn.fail("Please score " + c.getString("NormTitle") + ".");
                }
                if (v <= 0 || v > c.getIntValue("Score")) {
                    return StandIn.fail(c.getString("NormTitle") + " takes 1 to " + c.getString("Score") + " points.");
                }
                total += v;
            }
            if (given.size() != tdk.getJSONArray("criteria").size()) {
                return StandIn.fail("The scores do not match the criteria.");
            }
            JSONObject x = new JSONObject(true);
            x.put("EmpNo", empNo.toUpperCase());
            x.put("TeamId", teamId);
            x.put("Scores", given);
            x.put("Total", total);
            tdk.getJSONArray("scores").add(x);
            return StandIn.ok("Msg", "Score saved.");
        });
    }

    // ------------------------------------------------------------------ files

    /** A picture (.png/.jpg) or a one-page PDF (.pdf) named by the path; a small page otherwise. */
    private static StandIn.Reply file(String path) throws Exception {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(0x90CAF9 ^ (path.hashCode() & 0x3F3F3F)).getRGB();
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 90; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, lower.endsWith(".png") ? "png" : "jpg", out);
            return new StandIn.Reply(200, lower.endsWith(".png") ? "image/png" : "image/jpeg", out.toByteArray());
        }
        if (lower.endsWith(".pdf")) {
            return new StandIn.Reply(200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return new StandIn.Reply(200, "text/html;charset=UTF-8",
                ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A minimal valid one-page PDF showing the file name. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 40 760 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

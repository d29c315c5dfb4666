/*
 * Server stand-in (see StandIn): the form servers of the mobile-inspection module, over
 * stubs/standin/inspectionforms.json. Patrols, incident reports and spot checks (paths under /mbi/, the module's
 * BASE_URL) are stored as they are submitted: a draft (flag "1") comes back in the user's drafts
 * list and in its detail, filled with the display names the server knows (types, employees); a
 * final upload leaves the drafts. Attachments are kept per event and served back by address,
 * signatures are kept as files, e-mails are recorded with their checked recipients. The API
 * gateway (POST_AWX_MOVING: gateway.example/api/gateway/v2/request) is dispatched on its apiID
 * header to the Func named "apiID:<apiID>"; this handler registers the ones its forms call (time,
 * types, patrol groups, routes and sign-ins, seals). The form's own code lists, the plants' areas
 * and the employees are in inspectionforms.json; the signed-in users' names come from signin.json.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InspectionFormsHandler implements StandIn.Handler {

    private static final String BASE = "/mbi/";
    private static final String FILE_URL = "https://cdn.example/mbi/mail/file/";
    private JSONObject db;
    private JSONArray users;
    private int seq;

    @Override
    public void register(StandIn s) {
        db = s.data("inspectionforms");
        users = s.data("signin").getJSONArray("users");
        s.path("/api/gateway/v2/request", r -> {
            String api = r.header("apiID");
            StandIn.Func func = api == null ? null : s.func("apiID:" + api);
            if (func == null) {
                return StandIn.Reply.json(fail("Unknown apiID " + api));
            }
            return StandIn.Reply.json(func.call(r));
        });
        registerGateway(s);
        for (String key : db.getJSONObject("forms").keySet()) {
            s.path(BASE + key + "/", r -> form(key, r));
        }
        registerTools(s);
        registerMail(s);
        registerOthers(s);
        // The forms are one group of the workstation menu that another handler serves.
        JSONObject ws = db.getJSONObject("workspace");
        s.workspaceGroup(ws.getJSONObject("group"), ws.getJSONArray("items"));
    }

    // ------------------------------------------------------------------ gateway (apiID)

    private void gw(StandIn s, String id, StandIn.Func func) {
        s.func("apiID:ffff-" + id, func);
    }

    private void registerGateway(StandIn s) {
        gw(s, "1699425906635-1020912128-1081", r -> ok(now()));
        gw(s, "1699437221972-1020912128-1115", r -> ok(children(r.json().getString("pcode"))));
        // The patrol group of the user.
        gw(s, "1699433674190-1020912128-1090", r -> ok(find(db.getJSONArray("groups"), "empNo", r.json().getString("s_user_no"))));
        gw(s, "1699437661855-1020912128-1123", r -> ok(routes(r.json().getString("groupCode"))));
        gw(s, "1699438156032-1020912128-1132", r -> ok(db.getJSONArray("patrolExceptions")));
        // A sign-in counts at its patrol point on the routes of the user's group.
        gw(s, "1699521261939-1020912128-1550", r -> {
            JSONObject b = r.json();
            boolean signed = false;
            for (Object o : routes(b.getString("groupInfo"))) {
                for (Object p : ((JSONObject) o).getJSONArray("signList")) {
                    JSONObject point = (JSONObject) p;
                    if (point.getString("xcSite").equals(b.getString("xcSite"))) {
                        point.put("nowSign", String.valueOf(point.getIntValue("nowSign") + 1));
                        point.put("color", "2E7D32");
                        signed = true;
                    }
                }
            }
            return signed ? ok(null) : fail("Not a patrol point of your routes: " + b.getString("xcSite"));
        });
        gw(s, "1699437737262-1020912128-1125", r -> {
            JSONObject b = r.json();
            String missing = missing(b, "s_user_no", "xcTime", "xcSite", "isAbnormal", "groupInfo");
            if (missing != null) {
                return fail(missing);
            }
            return ok(store("patrols", b, "XC"));
        });
        // Seals: the last record at a place first.
        gw(s, "1699437097424-1020912128-1113", r -> {
            JSONArray out = new JSONArray();
            for (Object o : db.getJSONArray("seals")) {
                if (((JSONObject) o).getString("location").equals(r.json().getString("location"))) {
                    out.add(o);
                }
            }
            return ok(out);
        });
        gw(s, "1699437382975-1020912128-1117", r -> {
            JSONObject b = r.json();
            String missing = missing(b, "createBy", "location", "sealCode1", "isAbnormal", "responsibilityGroup");
            if (missing != null) {
                return fail(missing);
            }
            b.put("sjId", "SJ" + (++seq));
            db.getJSONArray("seals").add(0, b);
            return ok(ids(b.getString("sjId")));
        });
    }

    private JSONArray routes(String group) {
        JSONArray out = new JSONArray();
        for (Object o : db.getJSONArray("routes")) {
            if (((JSONObject) o).getString("groupCode").equals(group)) {
                out.add(o);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ forms with drafts

    /** insert, update, temp/update, temp/detail and the drafts list of one form. */
    private StandIn.Reply form(String key, StandIn.Request r) {
        JSONObject form = db.getJSONObject("forms").getJSONObject(key);
        String op = r.path.substring((BASE + key + "/").length());
        JSONObject b = r.json();
        JSONObject records = db.getJSONObject("records").getJSONObject(key);
        if (records == null) {
            records = new JSONObject(true);
            db.getJSONObject("records").put(key, records);
        }
        if (op.equals("insert") || op.equals(form.getString("update"))) {
            String missing = missing(b, form.getJSONArray("required").toArray(new String[0]));
            if (missing != null) {
                return StandIn.Reply.json(fail(missing));
            }
            String id = b.getString("id");
            if (StandIn.blank(id)) {
                id = key.replaceAll("\\W", "").substring(0, 3).toUpperCase() + (++seq);
            } else {
                JSONObject old = records.getJSONObject(id);
                if (old == null || !"1".equals(old.getString(form.getString("flag")))) {
                    return StandIn.Reply.json(fail("No draft " + id));
                }
            }
            JSONObject rec = (JSONObject) JSON.toJSON(b);
            rec.put("id", id);
            rec.put("eventId", id);
            rec.put("_owner", first(b, "s_user_no", "auditor"));
            rec.put("_time", now());
            rec.put("_seq", ++seq);
            derive(rec, form.getJSONObject("derive"));
            records.put(id, rec);
            return StandIn.Reply.json(ok(ids(id)));
        }
        if (op.equals("temp/detail")) {
            JSONObject rec = records.getJSONObject(b.getString(form.getString("detailKey")));
            return StandIn.Reply.json(rec == null ? fail("No such record") : ok(rec));
        }
        if (op.equals(form.getString("list"))) {
            JSONArray out = new JSONArray();
            List<Object> all = new ArrayList<>(records.values());
            all.sort((x, y) -> ((JSONObject) y).getIntValue("_seq") - ((JSONObject) x).getIntValue("_seq"));
            for (Object o : all) {
                JSONObject rec = (JSONObject) o;
                if ("1".equals(rec.getString(form.getString("flag"))) && rec.getString("_owner").equals(b.getString("s_user_no"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", rec.getString("id"));
                    for (Map.Entry<String, Object> e : form.getJSONObject("view").entrySet()) {
                        row.put(e.getKey(), rec.get((String) e.getValue()));
                    }
                    out.add(row);
                }
            }
            return StandIn.Reply.json(ok(out));
        }
        return StandIn.Reply.text(404, "not found: " + r.path);
    }

    /**
     * Fills a record's derived fields. A rule is a field name (its value), "#field" (the name of
     * the employee number in field) or "@LIST:field" (the name of the code in field, looked up in
     * the code list LIST and its children). "a.b" builds a nested object; "list[].x" applies to
     * each element of the record's list.
     */
    private void derive(JSONObject rec, JSONObject rules) {
        for (Map.Entry<String, Object> e : rules.entrySet()) {
            String target = e.getKey();
            String rule = (String) e.getValue();
            if (target.startsWith("list[].")) {
                JSONArray list = rec.getJSONArray("list");
                if (list != null) {
                    for (Object o : list) {
                        ((JSONObject) o).put(target.substring(7), value((JSONObject) o, rule));
                    }
                }
            } else if (target.contains(".")) {
                String[] parts = target.split("\\.");
                JSONObject nested = rec.getJSONObject(parts[0]);
                if (nested == null) {
                    nested = new JSONObject(true);
                    rec.put(parts[0], nested);
                }
                nested.put(parts[1], value(rec, rule));
            } else {
                rec.put(target, value(rec, rule));
            }
        }
    }

    private Object value(JSONObject rec, String rule) {
        if (rule.startsWith("#")) {
            JSONObject emp = employee(rec.getString(rule.substring(1)), "CP");
            return emp == null ? "" : emp.getString("EmpName");
        }
        if (rule.startsWith("@")) {
            String[] parts = rule.substring(1).split(":");
            JSONObject item = code(db.getJSONObject("types").getJSONArray(parts[0]), rec.getString(parts[1]));
            return item == null ? "" : item.getString("codeTypeName");
        }
        return rec.get(rule);
    }

    // ------------------------------------------------------------------ code lists, places, people

    private void registerTools(StandIn s) {
        s.path(BASE + "tool/app/area/select", r -> {
            JSONArray areas = db.getJSONObject("areas").getJSONArray(r.json().getString("pcode"));
            return StandIn.Reply.json(ok(areas == null ? new JSONArray() : areas));
        });
        s.path(BASE + "tool/app/select", r -> StandIn.Reply.json(ok(children(r.json().getString("pcode")))));
        s.path(BASE + "tool/app/child/select", r -> StandIn.Reply.json(ok(children(r.json().getString("code")))));
        s.path(BASE + "tool/app/hiddenLevel/select", r -> StandIn.Reply.json(ok(children(r.json().getString("code")))));
        s.path(BASE + "tool/app/compercheck/select", r -> StandIn.Reply.json(ok(db.getJSONArray("compercheck"))));
        // Reference texts of hazards whose description holds the words typed.
        s.path(BASE + "tool/app/getReferFrame", r -> {
            String value = r.json().getString("value");
            JSONArray out = new JSONArray();
            for (Object o : db.getJSONArray("referFrames")) {
                if (!StandIn.blank(value) && ((JSONObject) o).getString("remark").contains(value.trim())) {
                    out.add(o);
                }
            }
            return StandIn.Reply.json(ok(out));
        });
        s.path(BASE + "tool/app/getEmployeeInfoByEmpNo", r -> {
            JSONObject b = r.json();
            JSONObject emp = employee(b.getString("empNo"), b.getString("cardType"));
            if (emp == null) {
                return StandIn.Reply.json(ok(null));
            }
            JSONObject d = new JSONObject(true);
            d.put("empNo", emp.getString("EmpNo"));
            d.put("illegalId", emp.getString("EmpName"));
            d.put("boss1", emp.getString("Boss1"));
            d.put("boss2", emp.getString("Boss2"));
            d.put("boss3", emp.getString("Boss3"));
            d.put("ke", emp.getString("Ke"));
            d.put("bu", emp.getString("Bu"));
            d.put("zu", emp.getString("Zu"));
            d.put("jinengchu", emp.getString("Jinengchu"));
            d.put("chu", emp.getString("Jinengchu"));
            d.put("companyName", emp.getString("CompanyName"));
            d.put("contact", emp.getString("Mobile"));
            d.put("captainId", emp.getString("Boss1"));
            return StandIn.Reply.json(ok(d));
        });
        s.path(BASE + "api/employeeInformation/select", r -> {
            JSONObject b = r.json();
            JSONObject emp = employee(b.getString("empNo"), b.getString("cardType"));
            return StandIn.Reply.json(emp == null ? fail("No employee " + b.getString("empNo")) : ok(emp));
        });
        s.path(BASE + "app/emp/getName", r -> {
            JSONObject emp = employee(r.json().getString("empNo"), "CP");
            return StandIn.Reply.json(ok(emp == null ? "" : emp.getString("EmpName")));
        });
    }

    /**
     * The items under a code: the list of that name, or the children of the code in any list,
     * the comprehensive-check types (compercheck) among them.
     */
    private JSONArray children(String pcode) {
        JSONObject types = db.getJSONObject("types");
        JSONArray list = types.getJSONArray(pcode);
        if (list != null) {
            return list;
        }
        List<Object> lists = new ArrayList<>(types.values());
        lists.add(db.getJSONArray("compercheck"));
        for (Object l : lists) {
            JSONObject item = code((JSONArray) l, pcode);
            if (item != null) {
                return item.getJSONArray("child") == null ? new JSONArray() : item.getJSONArray("child");
            }
        }
        return new JSONArray();
    }

    private static JSONObject code(JSONArray list, String code) {
        if (list == null || code == null) {
            return null;
        }
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (code.equals(item.getString("code"))) {
                return item;
            }
            JSONObject child = code(item.getJSONArray("child"), code);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** An employee by number (cardType CP) or by ID card (SFZ); signed-in users by number too. */
    private JSONObject employee(String no, String cardType) {
        if (StandIn.blank(no)) {
            return null;
        }
        String field = "SFZ".equals(cardType) ? "IdCard" : "EmpNo";
        for (Object o : db.getJSONArray("employees")) {
            if (no.equalsIgnoreCase(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        if (!"SFZ".equals(cardType)) {
            for (Object o : users) {
                JSONObject u = (JSONObject) o;
                if (no.equalsIgnoreCase(u.getString("EmpNo"))) {
                    JSONObject emp = new JSONObject(true);
                    emp.put("EmpNo", u.getString("EmpNo"));
                    emp.put("EmpName", u.getString("UserName"));
                    return emp;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ attachments, signatures, e-mail

    private void registerMail(StandIn s) {
        // Replaces the event's files; the /zx form adds to them.
        s.path(BASE + "mail/upload/file", r -> {
            List<Part> parts = parts(r);
            String eventId = text(parts, "eventId");
            if (StandIn.blank(eventId)) {
                return StandIn.Reply.json(fail("eventId is missing"));
            }
            JSONArray annexes = db.getJSONArray("annexes");
            if (!r.path.endsWith("/zx")) {
                annexes.removeIf(o -> eventId.equals(((JSONObject) o).getString("eventId")));
            }
            int n = 0;
            for (Part p : parts) {
                if (p.fileName != null && p.data.length > 0) {
                    annexes.add(file(eventId, p));
                    n++;
                }
            }
            return StandIn.Reply.json(n == 0 ? fail("No file") : ok("上传成功", null));
        });
        // The signature's address alone, as {"data":"..."}.
        s.path(BASE + "mail/upload/signFile", r -> {
            for (Part p : parts(r)) {
                if (p.fileName != null && p.data.length > 0) {
                    JSONObject f = file("SIGN", p);
                    db.getJSONArray("signs").add(f);
                    JSONObject reply = new JSONObject();
                    reply.put("data", f.getString("imageUrl"));
                    return StandIn.Reply.json(reply);
                }
            }
            return StandIn.Reply.json(fail("No file"));
        });
        s.path(BASE + "mail/file/", r -> {
            String id = r.path.substring((BASE + "mail/file/").length()).split("/")[0];
            for (String list : new String[]{"annexes", "signs"}) {
                JSONObject f = find(db.getJSONArray(list), "id", id);
                if (f != null) {
                    // The content type comes only from annexType, so any upload whose name does
                    // not end in .mp4 is served as image/jpeg, whatever its bytes are.
                    return new StandIn.Reply(200, "0".equals(f.getString("annexType")) ? "image/jpeg" : "video/mp4",
                            Base64.getDecoder().decode(f.getString("_data")));
                }
            }
            return StandIn.Reply.text(404, "no file " + id);
        });
        s.path(BASE + "mail/app/annexByEventId/select", r -> {
            JSONArray out = new JSONArray();
            for (Object o : db.getJSONArray("annexes")) {
                JSONObject f = (JSONObject) o;
                if (f.getString("eventId").equals(r.json().getString("eventId"))) {
                    JSONObject copy = f.clone();
                    copy.remove("_data");
                    out.add(copy);
                }
            }
            return StandIn.Reply.json(ok(out));
        });
        s.path(BASE + "mail/app/file/delete", r -> {
            JSONObject f = find(db.getJSONArray("annexes"), "id", r.json().getString("annexId"));
            if (f == null) {
                return StandIn.Reply.json(fail("No such file"));
            }
            db.getJSONArray("annexes").remove(f);
            return StandIn.Reply.json(ok("删除成功", null));
        });
        s.path(BASE + "mail/send/person/select", r -> StandIn.Reply.json(ok(db.getJSONArray("contacts"))));
        // Every recipient must be a known contact.
        s.path(BASE + "mail/app/send/mail", r -> {
            JSONObject b = r.json();
            String missing = missing(b, "eventId", "eventType", "to");
            if (missing != null) {
                return StandIn.Reply.json(fail(missing));
            }
            for (String field : new String[]{"to", "cc"}) {
                for (String mail : String.valueOf(b.get(field) == null ? "" : b.get(field)).split("[,;]")) {
                    if (!mail.trim().isEmpty() && find(db.getJSONArray("contacts"), "mail", mail.trim()) == null) {
                        return StandIn.Reply.json(fail("Unknown recipient " + mail.trim()));
                    }
                }
            }
            // No e-mail is delivered here. The checked message is only stamped with the time and
            // appended to the mails list, where a real mail service would send it.
            b.put("time", now());
            db.getJSONArray("mails").add(b);
            return StandIn.Reply.json(ok("邮件发送成功", null));
        });
    }

    private JSONObject file(String eventId, Part p) {
        String id = "AX" + (++seq);
        String name = p.fileName.replaceAll(".*[/\\\\]", "");
        boolean video = name.toLowerCase().endsWith(".mp4");
        JSONObject f = new JSONObject(true);
        f.put("id", id);
        f.put("eventId", eventId);
        f.put("annexType", video ? "1" : "0");
        f.put("annexName", name);
        f.put("annexPath", "/mail/file/" + id);
        f.put("imageUrl", FILE_URL + id + "/" + name);
        f.put("subPath", "");
        f.put("_data", Base64.getEncoder().encodeToString(p.data));
        return f;
    }

    // ------------------------------------------------------------------ forms without drafts

    private void registerOthers(StandIn s) {
        s.path(BASE + "mb/xck/oper/insert", r -> {
            JSONObject b = r.json();
            String missing = missing(b, "s_user_no", "checkTime", "addressLit", "abnomalCate", "abnomalType", "seriousType", "caseStatus");
            return StandIn.Reply.json(missing != null ? fail(missing) : ok(store("compositeRecords", b, "ZH")));
        });
        // The record's id alone, as {"data":"..."}.
        s.path(BASE + "app/rhsc/insert", r -> {
            JSONObject b = r.json();
            String missing = missing(b, "s_user_no", "inspenctorEmpNo", "inspectDate", "hiddenAddress", "inspectClasstype",
                    "hiddenType", "hiddenDepict", "hiddenLevel", "reviseMode", "sceneConfirmerEmpNo");
            if (missing != null) {
                return StandIn.Reply.json(fail(missing));
            }
            JSONObject reply = new JSONObject();
            reply.put("data", store("hiddenRecords", b, "YH").getString("id"));
            return StandIn.Reply.json(reply);
        });
        s.path(BASE + "areaTallyAPP/selectCheckNameList", r -> StandIn.Reply.json(ok(db.getJSONArray("checkTables"))));
        s.path(BASE + "areaTallyAPP/insert", r -> {
            JSONObject b = r.json();
            String missing = missing(b, "s_user_no", "tallyTime", "checkReplace", "checkId", "checkClassId");
            return StandIn.Reply.json(missing != null ? fail(missing) : ok(store("generalRecords", b, "QY")));
        });
    }

    private JSONObject store(String list, JSONObject b, String prefix) {
        String id = prefix + (++seq);
        b.put("id", id);
        b.put("_time", now());
        db.getJSONArray(list).add(b);
        return ids(id);
    }

    // ------------------------------------------------------------------ helpers

    /** The new record's id under each name that the forms read it by. */
    private static JSONObject ids(String id) {
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("checkEventId", id);
        d.put("reportEventId", id);
        d.put("sjId", id);
        return d;
    }

    static JSONObject ok(Object data) {
        return ok("success", data);
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("StatusCode", "0");
        o.put("StatusMsg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("StatusCode", "1");
        o.put("StatusMsg", msg);
        return o;
    }

    /** "Missing: x" for the first of the keys that is absent or blank, else null. */
    private static String missing(JSONObject b, String... keys) {
        for (String k : keys) {
            if (StandIn.blank(b.getString(k))) {
                return "Missing: " + k;
            }
        }
        return null;
    }

    private static String first(JSONObject b, String... keys) {
        for (String k : keys) {
            if (!StandIn.blank(b.getString(k))) {
                return b.getString(k);
            }
        }
        return "";
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    private static List<Part> parts(StandIn.Request r) {
        List<Part> out = new ArrayList<>();
        String type = r.header("content-type");
        if (type == null || !type.contains("boundary=")) {
            return out;
        }
        String sep = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String p : body.split(java.util.regex.Pattern.quote(sep))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = p.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Part part = new Part();
            part.name = name.group(1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.fileName = file.find() ? new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
            String content = p.substring(head + 4);
            part.data = content.substring(0, Math.max(0, content.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            out.add(part);
        }
        return out;
    }

    private static String text(List<Part> parts, String name) {
        for (Part p : parts) {
            if (name.equals(p.name) && p.fileName == null) {
                return new String(p.data, StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}

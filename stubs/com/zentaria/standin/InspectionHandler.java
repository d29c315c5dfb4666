/*
 * Server stand-in (see StandIn): the mobile-inspection module's own servers, over
 * stubs/standin/inspection.json. Its sign-in, menu and password (the account server's Funcs, encrypted like
 * every gateway call), the employee's plant and state, the version list (AES of the module's key),
 * messages and their read state, the lookups (contacts, door permissions, patrol and safety events,
 * hazards, staging areas, certificates, post scheduling) and the dormitory checks, all under the
 * module's BASE_URL /mbi/. Lookups filter the records of inspection.json by what is sent; updates change
 * those records, so later lookups show them. The users and passwords are those of signin.json.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class InspectionHandler implements StandIn.Handler {

    private static final String BASE = "/mbi/";
    private static final String VERSION_KEY = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";
    private JSONObject db;
    private JSONObject signin;

    @Override
    public void register(StandIn s) {
        db = s.data("inspection");
        signin = s.data("signin");
        registerAccount(s);
        registerMessages(s);
        registerContacts(s);
        registerEvents(s);
        registerHidden(s);
        registerOthers(s);
        registerDorm(s);
        // The module's items in the main app's workstation.
        JSONObject ws = db.getJSONObject("workspace");
        s.workspaceGroup(ws.getJSONObject("group"), ws.getJSONArray("items"));
    }

    // ------------------------------------------------------------------ account, plant, version

    private void registerAccount(StandIn s) {
        s.func("Account3rd-Login", r -> {
            JSONObject u = SignInHandler.user(signin, r.s.getString("Account"));
            if (u == null || !md5(u.getString("Password")).equals(r.s.getString("Password"))) {
                return StandIn.fail("Wrong account or password.");
            }
            return account(u);
        });
        s.func("Account3rd-LoginByEmpNo", r -> {
            JSONObject u = SignInHandler.user(signin, r.s.getString("EmpNo"));
            return u == null ? StandIn.fail("Unknown employee.") : account(u);
        });
        s.func("Account3rd-ChangePassword", r -> {
            JSONObject u = byAccountId(r.s.getString("AccountId"));
            if (u == null) {
                return StandIn.fail("Please sign in first.");
            }
            if (!u.getString("Password").equals(r.s.getString("OldPassword"))) {
                return StandIn.fail("The old password is wrong.");
            }
            u.put("Password", r.s.getString("NewPassword"));
            return StandIn.ok("Msg", "Password changed.");
        });
        s.func("Account3rd-GetMenu", r -> byAccountId(r.s.getString("AccountId")) == null
                ? StandIn.fail("Please sign in first.") : StandIn.ok("List", db.getJSONArray("menu")));
        // Whether the employee must pass the face check ("Y").
        s.func("人員基本信息（中幹）-员工状态", r -> {
            JSONObject u = SignInHandler.user(signin, r.s.getString("EmpNo"));
            JSONObject row = new JSONObject(true);
            row.put("EmpNo", r.s.getString("EmpNo"));
            row.put("EmpStateId", u == null ? "N" : u.getString("IsFaceCheck"));
            JSONArray list = new JSONArray();
            list.add(row);
            return StandIn.ok("List", list);
        });
        s.func("GetMobileInspectionScanPermit", r -> StandIn.ok("List", db.getJSONArray("scanFuncs")));
        // The patrol points under a place (the place picker's second step).
        s.func("apiID:ffff-1699438034608-1020912128-1130", r -> {
            String place = r.json().getString("point_name");
            JSONArray out = new JSONArray();
            for (Object o : db.getJSONArray("points")) {
                if (!StandIn.blank(place) && o.toString().startsWith(place)) {
                    out.add(o);
                }
            }
            return ok(out);
        });
        s.path(BASE + "tool/app/getUserInfoByEmpno", r -> {
            JSONObject u = SignInHandler.user(signin, r.json().getString("s_user_no"));
            return reply(u == null ? null : db.getJSONObject("plants").getJSONObject(u.getString("Site")));
        });
        s.path(BASE + "app/versionUpdate/getVersionList", r -> {
            JSONArray list = new JSONArray();
            list.add(db.getJSONObject("version"));
            return StandIn.Reply.text(200, StandIn.encrypt(JSON.toJSONString(ok(list)), VERSION_KEY));
        });
        s.path(BASE + "files/app/", r -> new StandIn.Reply(200, "image/png", png()));
    }

    private JSONObject account(JSONObject u) {
        return StandIn.ok("AccountId", u.getString("AccountId"), "EmpNo", u.getString("EmpNo"),
                "UserName", u.getString("UserName"), "Photo", u.getString("Photo"));
    }

    private JSONObject byAccountId(String id) {
        for (Object o : signin.getJSONArray("users")) {
            if (((JSONObject) o).getString("AccountId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ messages

    private void registerMessages(StandIn s) {
        s.path(BASE + "app/msgPush/getHasNoRead", r -> {
            String emp = r.json().getString("empNo");
            JSONObject d = new JSONObject(true);
            String[] names = {"task", "system", "notice"};
            for (int t = 1; t <= 3; t++) {
                int total = 0, read = 0;
                for (JSONObject m : messages(emp, String.valueOf(t))) {
                    total++;
                    read += "1".equals(m.getString("readStatus")) ? 1 : 0;
                }
                d.put(names[t - 1] + "Total", String.valueOf(total));
                d.put(names[t - 1] + "Read", String.valueOf(read));
            }
            return reply(d);
        });
        // Ten a page, newest first.
        s.path(BASE + "app/msgPush/getMsgList", r -> {
            JSONObject b = r.json();
            int page = Math.max(1, b.getIntValue("pageIndex"));
            JSONArray out = new JSONArray();
            java.util.List<JSONObject> all = messages(b.getString("empNo"), b.getString("typeId"));
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                out.add(all.get(i));
            }
            return reply(out);
        });
        s.path(BASE + "app/msgPush/modifyReadStatus", r -> {
            JSONObject b = r.json();
            for (JSONObject m : messages(b.getString("empNo"), b.getString("typeId"))) {
                if (m.getString("id").equals(b.getString("MsgId"))) {
                    m.put("readStatus", "1");
                    return reply(null);
                }
            }
            return StandIn.Reply.json(fail("No message " + b.getString("MsgId")));
        });
        // The staff of a task message's post assignment.
        s.path(BASE + "app/msgPush/messageJump", r -> {
            JSONObject b = r.json();
            return reply(select(db.getJSONArray("jobStaff"), "msgId", b.getString("Property02")));
        });
        s.func("安管排岗-获取异常排岗人员明细", r -> StandIn.ok("List",
                select(db.getJSONArray("jobExceptions"), "date", r.s.getString("Date"))));
    }

    private java.util.List<JSONObject> messages(String emp, String type) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (Object o : db.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("empNo").equalsIgnoreCase(String.valueOf(emp)) && m.getString("typeId").equals(type)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return out;
    }

    // ------------------------------------------------------------------ people, contacts, doors

    private void registerContacts(StandIn s) {
        s.path(BASE + "tool/app/getUserDeptByEmpName", r -> {
            String name = r.json().getString("empName").trim().toLowerCase();
            JSONArray out = new JSONArray();
            for (Object o : s.data("inspectionforms").getJSONArray("employees")) {
                JSONObject e = (JSONObject) o;
                if (!name.isEmpty() && e.getString("EmpName").toLowerCase().contains(name)) {
                    JSONObject row = new JSONObject(true);
                    row.put("empNo", e.getString("EmpNo"));
                    row.put("empname", e.getString("EmpName"));
                    row.put("buName", e.getString("Bu"));
                    out.add(row);
                }
            }
            return reply(out);
        });
        s.path(BASE + "contact/area/select", r -> reply(db.getJSONArray("contactAreas")));
        s.path(BASE + "contact/backboneTel/get", r -> reply(match(db.getJSONArray("backbone"), "name", r.json().getString("name"))));
        s.path(BASE + "contact/gateWayTel/get", r -> {
            JSONObject b = r.json();
            return reply(match(select(db.getJSONArray("gatePosts"), "area", b.getString("area")), "location", b.getString("location")));
        });
        // Door permissions: totals by area and BU, and the doors of an area.
        for (String f : new String[]{"總務類-GetPassPermitTotal", "安全类-GetPassPermitTotalGL", "總務類-GetPassPermitTotalTY"}) {
            s.func(f, r -> {
                JSONArray out = new JSONArray();
                for (Object o : select(db.getJSONArray("doors"), "EmpNo", r.s.getString("EmpNo"))) {
                    JSONObject d = (JSONObject) o;
                    JSONObject row = null;
                    for (Object x : out) {
                        JSONObject t = (JSONObject) x;
                        if (t.getString("Casearea").equals(d.getString("Casearea")) && t.getString("Bu").equals(d.getString("Bu"))) {
                            row = t;
                        }
                    }
                    if (row == null) {
                        row = new JSONObject(true);
                        row.put("Casearea", d.getString("Casearea"));
                        row.put("Bu", d.getString("Bu"));
                        row.put("Effective", "0");
                        row.put("Forbid", "0");
                        out.add(row);
                    }
                    String k = "Y".equals(d.getString("IsLocked")) ? "Forbid" : "Effective";
                    row.put(k, String.valueOf(row.getIntValue(k) + 1));
                }
                return StandIn.ok("List", out);
            });
        }
        for (String f : new String[]{"總務類-獲取個人門禁權限明細信息", "總務類-獲取個人門禁權限明細信息GL", "總務類-獲取個人門禁權限明細信息TY"}) {
            s.func(f, r -> {
                JSONArray out = select(db.getJSONArray("doors"), "EmpNo", r.s.getString("EmpNo"));
                out = select(out, "Areaid", r.s.getString("Areaid"));
                out = select(out, "IsLocked", r.s.getString("IsLocked"));
                out = select(out, "BuId", r.s.getString("BuId"));
                return StandIn.ok("List", match(out, "Gatecentryname", r.s.getString("Remark")));
            });
        }
        s.func("EhsCertPhoto-GetCertInfo", r -> StandIn.ok("List", select(db.getJSONArray("certs"), "EmpNo", r.s.getString("EmpNo"))));
    }

    // ------------------------------------------------------------------ patrol reviews and safety events

    private void registerEvents(StandIn s) {
        s.path(BASE + "xcComperReview/select", r -> {
            JSONObject b = r.json();
            JSONArray out = new JSONArray();
            for (Object o : db.getJSONArray("patrolReviews")) {
                JSONObject e = (JSONObject) o;
                if (inRange(e.getString("xcDate"), b.getString("startDate"), b.getString("endDate"))
                        && matches(e, "replace", b.getString("replace")) && matches(e, "abnomalCateCode", b.getString("abnomalCate"))
                        && matches(e, "seriousLevelCode", b.getString("seriousLevel"))) {
                    out.add(e);
                }
            }
            return reply(out);
        });
        s.path(BASE + "xcComperReview/detail", r -> reply(detail(db.getJSONArray("patrolReviews"), r.json().getString("eventId"))));
        s.path(BASE + "xcComperReview/update", r -> update(db.getJSONArray("patrolReviews"), r.json()));
        s.path(BASE + "tool/app/event/select", r -> reply(db.getJSONArray("eventTypes")));
        // Counts of the events of each day and type by state: 0 handled, 1 in progress, 2 open.
        s.path(BASE + "securityEvent/getSecurity", r -> {
            JSONObject b = r.json();
            JSONArray out = new JSONArray();
            for (Object o : db.getJSONArray("securityEvents")) {
                JSONObject e = (JSONObject) o;
                if (!inRange(e.getString("xcDate"), b.getString("startDate"), b.getString("endDate"))
                        || !matches(e, "eventType", b.getString("eventType")) || !matches(e, "state", b.getString("state"))
                        || !matches(e, "ke", b.getString("ke")) || !matches(e, "zu", b.getString("zu"))) {
                    continue;
                }
                JSONObject row = null;
                for (Object x : out) {
                    JSONObject t = (JSONObject) x;
                    if (t.getString("xcDate").equals(e.getString("xcDate")) && t.getString("eventType").equals(e.getString("eventType"))) {
                        row = t;
                    }
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("xcDate", e.getString("xcDate"));
                    row.put("eventType", e.getString("eventType"));
                    row.put("eventName", e.getString("eventName"));
                    row.put("situation0", "0");
                    row.put("situation1", "0");
                    row.put("situation2", "0");
                    out.add(row);
                }
                String k = "situation" + e.getString("state");
                row.put(k, String.valueOf(row.getIntValue(k) + 1));
            }
            return reply(out);
        });
        s.path(BASE + "securityEvent/get/new", r -> {
            JSONObject b = r.json();
            JSONArray out = select(select(db.getJSONArray("securityEvents"), "xcDate", b.getString("xcTime")), "eventType", b.getString("eventType"));
            return reply(select(out, "state", b.getString("state")));
        });
        s.path(BASE + "securityEvent/detail", r -> reply(detail(db.getJSONArray("securityEvents"), r.json().getString("eventId"))));
        s.path(BASE + "securityEvent/update", r -> update(db.getJSONArray("securityEvents"), r.json()));
    }

    private JSONObject detail(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return ((JSONObject) o).getJSONObject("detail");
            }
        }
        return null;
    }

    /** Handling of an event: its situation, result and state change. */
    private StandIn.Reply update(JSONArray list, JSONObject b) {
        for (Object o : list) {
            JSONObject e = (JSONObject) o;
            if (e.getString("id").equals(b.getString("id"))) {
                JSONObject d = e.getJSONObject("detail");
                d.put("dealWithSituation", b.getString("dealWithSituation"));
                if (b.containsKey("dealResult")) {
                    d.put("dealResult", b.getString("dealResult"));
                }
                if (e.containsKey("state") && b.getString("dealWithSituation") != null) {
                    e.put("state", b.getString("dealWithSituation"));
                }
                return reply(e.getString("id"));
            }
        }
        return StandIn.Reply.json(fail("No event " + b.getString("id")));
    }

    // ------------------------------------------------------------------ hazards to recheck and rectify

    private void registerHidden(StandIn s) {
        // Hazards the user inspected, now rectified and waiting for the recheck.
        s.path(BASE + "app/rhsc/getFcCheckData", r -> {
            JSONObject b = r.json();
            JSONArray out = new JSONArray();
            for (Object o : select(db.getJSONArray("hidden"), "reviseState", "2")) {
                JSONObject h = (JSONObject) o;
                if (h.getString("inspenctorEmpNo").equalsIgnoreCase(b.getString("inspenctor_empno"))
                        && matches(h, "area", b.getString("area")) && matches(h, "inspectClasstype", b.getString("inspectClasstype"))
                        && matches(h, "hiddenType", b.getString("hiddenType")) && matches(h, "hiddenLevel", b.getString("hiddenLevel"))) {
                    out.add(h);
                }
            }
            return reply(out);
        });
        s.path(BASE + "app/rhsc/update", r -> {
            JSONObject b = r.json();
            JSONObject h = find(db.getJSONArray("hidden"), "hiddenDangerNumber", b.getString("hiddenNumber"));
            if (h == null) {
                return StandIn.Reply.json(fail("No hazard " + b.getString("hiddenNumber")));
            }
            // A failed recheck ("N") sends the hazard back for rectification.
            h.put("reviseState", "Y".equals(b.getString("reviseState")) ? "3" : "1");
            h.put("reviewDate", b.getString("reviseDate"));
            h.put("remark", b.getString("reviewRemark"));
            return reply(h.getString("id"));
        });
        s.path(BASE + "app/rhsc/getZgDetail", r -> reply(find(db.getJSONArray("hiddenReplies"), "hiddenNumber", r.json().getString("hiddenNumber"))));
        // Hazards the user must rectify.
        s.path(BASE + "app/rhsc/getReviseData", r -> {
            JSONArray out = new JSONArray();
            for (Object o : select(db.getJSONArray("hidden"), "reviseState", "1")) {
                if (((JSONObject) o).getString("reviseEmpNo").equalsIgnoreCase(r.json().getString("s_user_no"))) {
                    out.add(o);
                }
            }
            return reply(out);
        });
        s.path(BASE + "app/rhsc/reviseData/update", r -> {
            JSONObject b = r.json();
            JSONObject h = find(db.getJSONArray("hidden"), "hiddenDangerNumber", b.getString("hiddenNumber"));
            if (h == null) {
                return StandIn.Reply.json(fail("No hazard " + b.getString("hiddenNumber")));
            }
            JSONObject reply = new JSONObject(true);
            reply.putAll(b);
            reply.put("answerState", b.getString("reviseState"));
            db.getJSONArray("hiddenReplies").add(reply);
            h.put("reviseState", "2");
            return reply(h.getString("id"));
        });
    }

    // ------------------------------------------------------------------ staging areas, post scheduling

    private void registerOthers(StandIn s) {
        s.path(BASE + "app/tempStorage/select", r -> reply(db.getJSONObject("staging").getJSONArray("tree")));
        s.path(BASE + "app/tempStorage/areaList", r -> reply(select(db.getJSONObject("staging").getJSONArray("areas"), "area", r.json().getString("area"))));
        // areaDetail is keyed by the chosen building (areaCode) and lists its uses; index is the per-area summary.
        s.path(BASE + "app/tempStorage/areaDetail", r -> reply(select(db.getJSONObject("staging").getJSONArray("uses"), "areaCode", r.json().getString("areaCode"))));
        s.path(BASE + "app/tempStorage/index", r -> reply(db.getJSONObject("staging").getJSONArray("summary")));
        s.path(BASE + "mb/aqpg/getSelect", r -> reply(db.getJSONObject("platoon").getJSONObject("select")));
        s.path(BASE + "mb/aqpg/list", r -> {
            JSONObject b = r.json();
            JSONArray out = select(db.getJSONObject("platoon").getJSONArray("posts"), "station_floor", b.getString("floorId"));
            out = select(out, "worktime_type", b.getString("workType"));
            return reply(select(out, "work_date", b.getString("workDate")));
        });
    }

    // ------------------------------------------------------------------ dormitories

    private void registerDorm(StandIn s) {
        JSONObject dorm = db.getJSONObject("dorm");
        s.path(BASE + "mb/hedt/getSelect", r -> reply(dorm.getJSONObject("areaAndBuild")));
        s.path(BASE + "mb/hedt/getFloorAndBuild", r -> {
            JSONObject b = r.json();
            JSONArray out = new JSONArray();
            for (Object o : select(select(dorm.getJSONArray("beds"), "fdistric", b.getString("apartment")), "fbuilding", b.getString("build"))) {
                JSONObject bed = (JSONObject) o;
                JSONObject room = find(out, "froomnum", bed.getString("froom"));
                if (room == null) {
                    room = new JSONObject(true);
                    room.put("floor", bed.getString("floor"));
                    room.put("froomnum", bed.getString("froom"));
                    room.put("femployeenum", 0);
                    out.add(room);
                }
                if (!StandIn.blank(bed.getString("femployeeno"))) {
                    room.put("femployeenum", room.getIntValue("femployeenum") + 1);
                }
            }
            return reply(out);
        });
        s.path(BASE + "mb/hedt/getRoomCheckNum", r -> {
            JSONObject b = r.json();
            JSONArray out = new JSONArray();
            for (Object o : select(select(dorm.getJSONArray("beds"), "fdistric", b.getString("apartment")), "fbuilding", b.getString("build"))) {
                JSONObject bed = (JSONObject) o;
                if (!bed.getString("floor").equals(b.getString("floor")) || find(out, "froom", bed.getString("froom")) != null) {
                    continue;
                }
                JSONObject room = new JSONObject(true);
                room.put("apartment", bed.getString("fdistric"));
                room.put("building", bed.getString("fbuilding"));
                room.put("froom", bed.getString("froom"));
                room.put("patrolNum", select(dorm.getJSONArray("checks"), "roomNumber", bed.getString("froom")).size());
                room.put("roomEmpty", StandIn.blank(bed.getString("femployeeno")) ? "Y" : "N");
                out.add(room);
            }
            return reply(out);
        });
        s.path(BASE + "mb/hedt/getRoomEmployee", r -> {
            JSONObject b = r.json();
            JSONArray beds = select(select(dorm.getJSONArray("beds"), "fdistric", b.getString("apartment")), "fbuilding", b.getString("build"));
            return reply(select(beds, "froom", b.getString("roomNumber")));
        });
        s.path(BASE + "mb/hedt/upload/room", r -> {
            dorm.getJSONArray("checks").add(r.json());
            return reply(null);
        });
        s.path(BASE + "mb/hedt/save/log", r -> {
            JSONObject b = r.json();
            b.put("id", "LOG" + (dorm.getJSONArray("logs").size() + 1));
            dorm.getJSONArray("logs").add(b);
            JSONObject d = new JSONObject();
            d.put("id", b.getString("id"));
            return reply(d);
        });
        // Absence care.
        s.path(BASE + "app/fsfct/get/select", r -> reply(dorm.getJSONObject("areaAndBuild")));
        s.path(BASE + "app/fsfct/getGaQq/select", r -> {
            JSONObject b = r.json();
            JSONArray list = select(select(dorm.getJSONArray("absences"), "apartment", b.getString("apartment")), "building", b.getString("build"));
            JSONArray out = new JSONArray();
            int confirmed = 0;
            for (Object o : list) {
                JSONObject a = (JSONObject) o;
                confirmed += StandIn.blank(a.getString("isBed")) ? 0 : 1;
                if (StandIn.blank(b.getString("iftimeout")) || b.getString("iftimeout").contains(StandIn.blank(a.getString("isBed")) ? "N" : "Y")) {
                    // The list names the dormitory where the query sent its code.
                    JSONObject row = a.clone();
                    row.put("apartment", a.getString("apartmentStr"));
                    out.add(row);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("toatl", String.valueOf(list.size()));
            d.put("y_num", String.valueOf(confirmed));
            d.put("n_num", String.valueOf(list.size() - confirmed));
            d.put("list", out);
            return reply(d);
        });
        s.path(BASE + "app/fsfct/getById/select", r -> reply(withChoices(find(dorm.getJSONArray("absences"), "id", r.json().getString("id")), dorm)));
        s.path(BASE + "app/fsfct/update", r -> {
            JSONObject b = r.json();
            JSONObject a = find(dorm.getJSONArray("absences"), "id", b.getString("id"));
            if (a == null) {
                return StandIn.Reply.json(fail("No record " + b.getString("id")));
            }
            for (String k : new String[]{"isBed", "healthResult", "remark"}) {
                a.put(k, b.getString(k));
            }
            a.put("isBedStr", label(dorm.getJSONArray("isBedList"), "isBed", b.getString("isBed")));
            a.put("healthResultStr", label(dorm.getJSONArray("healthResultList"), "healthResult", b.getString("healthResult")));
            return reply(withChoices(a, dorm));
        });
        // Bed clearing.
        s.path(BASE + "mb/fbf/getClearBedSelect", r -> {
            JSONObject d = new JSONObject(true);
            d.putAll(dorm.getJSONObject("areaAndBuild"));
            d.put("ifoutList", dorm.getJSONArray("ifoutList"));
            return reply(d);
        });
        s.path(BASE + "mb/fbf/getFcbData", r -> {
            JSONObject b = r.json();
            JSONArray list = select(select(dorm.getJSONArray("clearBeds"), "apartment", b.getString("apartment")), "building", b.getString("build"));
            list = select(list, "ifout", b.getString("ifout"));
            JSONArray ydd = new JSONArray(), wqr = new JSONArray();
            for (Object o : list) {
                (StandIn.blank(((JSONObject) o).getString("searchResults")) ? wqr : ydd).add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("toatl", String.valueOf(list.size()));
            d.put("yddNum", String.valueOf(ydd.size()));
            d.put("wqrNum", String.valueOf(wqr.size()));
            d.put("yddList", ydd);
            d.put("wqrList", wqr);
            d.put("listAll", list);
            return reply(d);
        });
        s.path(BASE + "mb/fbf/getDataById", r -> {
            JSONObject c = find(dorm.getJSONArray("clearBeds"), "id", r.json().getString("id"));
            return reply(c == null ? null : withIfout(c, dorm));
        });
        s.path(BASE + "mb/fbf/update", r -> {
            JSONObject b = r.json();
            JSONObject c = find(dorm.getJSONArray("clearBeds"), "id", b.getString("id"));
            if (c == null) {
                return StandIn.Reply.json(fail("No record " + b.getString("id")));
            }
            c.put("searchResults", b.getString("searchResults"));
            c.put("searchResultsStr", label(dorm.getJSONArray("resultList"), "ifout", b.getString("searchResults")));
            c.put("remark", b.getString("REMARK"));
            return reply(withIfout(c, dorm));
        });
    }

    private JSONObject withChoices(JSONObject a, JSONObject dorm) {
        if (a == null) {
            return null;
        }
        JSONObject d = new JSONObject(true);
        d.putAll(a);
        d.put("isBedList", dorm.getJSONArray("isBedList"));
        d.put("healthResultList", dorm.getJSONArray("healthResultList"));
        return d;
    }

    private JSONObject withIfout(JSONObject c, JSONObject dorm) {
        JSONObject d = new JSONObject(true);
        d.putAll(c);
        d.put("ifout", dorm.getJSONArray("resultList"));
        return d;
    }

    private String label(JSONArray list, String key, String code) {
        JSONObject o = find(list, key, code);
        return o == null ? "" : o.getString(key + "Str");
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject ok(Object data) {
        return InspectionFormsHandler.ok(data);
    }

    static JSONObject fail(String msg) {
        return InspectionFormsHandler.fail(msg);
    }

    private static StandIn.Reply reply(Object data) {
        return StandIn.Reply.json(ok(data));
    }

    /** The records whose key equals value; all of them when value is blank. */
    private static JSONArray select(JSONArray list, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            if (StandIn.blank(value) || value.equalsIgnoreCase(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The records whose key holds value; all of them when value is blank. */
    private static JSONArray match(JSONArray list, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            String v = ((JSONObject) o).getString(key);
            if (StandIn.blank(value) || (v != null && v.toLowerCase().contains(value.trim().toLowerCase()))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean matches(JSONObject o, String key, String value) {
        return StandIn.blank(value) || value.equalsIgnoreCase(o.getString(key));
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (value != null && value.equalsIgnoreCase(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether a yyyy-MM-dd (or yyyy/MM/dd) date lies within the range; blank ends are open. */
    private static boolean inRange(String date, String start, String end) {
        String d = date.replace("/", "-");
        return (StandIn.blank(start) || d.compareTo(start.replace("/", "-")) >= 0) && (StandIn.blank(end) || d.compareTo(end.replace("/", "-")) <= 0);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    /** A small blue square: the app's picture on the About page. */
    private static byte[] png() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAE0lEQVR42mOQmvv1Pz7MMDIUAACwQarB1Rn9LgAAAABJRU5ErkJggg==");
    }
}

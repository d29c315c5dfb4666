/*
 * Server stand-in (see StandIn): the chat module's address book over
 * stubs/standin/addressbook.json (departments, employees, friendships, friend applications), and the start
 * of the chat server stand-in (XmppStandIn) for the same employees.
 * Sub codes, seen from the asking employee: 0 none, 1 applied by him, 2 applied to him, 3 friends.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AddressBookHandler implements StandIn.Handler {
    private JSONObject db;

    @Override
    public void register(StandIn s) {
        db = s.data("addressbook");
        try {
            XmppStandIn.start(db);
            s.onStop(XmppStandIn::stop);
        } catch (Exception e) {
            throw new IllegalStateException("chat server stand-in", e);
        }
        // The workstation menu gets the chat module's entry.
        JSONObject m = db.getJSONObject("menu");
        s.workspaceGroup(m.getJSONObject("group"), m.getJSONArray("items"));
        s.func("AppCommonInfo-GetEmpBaseInfoSp2", r -> {
            JSONObject e = employee(r.s.getString("EmpId"));
            if (e == null) {
                return StandIn.fail("Unknown employee.");
            }
            JSONObject info = new JSONObject(true);
            info.put("EmpId", e.get("EmpId"));
            info.put("FullName", e.get("FullName"));
            info.put("DeptCode", e.get("DeptCode"));
            info.put("FilePath", e.get("PhotoPath"));
            JSONArray list = new JSONArray();
            list.add(info);
            return StandIn.ok("list", list);
        });
        s.func("AppMessegeAddressBook-GetOrganization", r -> {
            String me = r.s.getString("EmpNo");
            JSONObject self = employee(me);
            if (self == null) {
                return StandIn.fail("Unknown employee.");
            }
            String dept = r.s.getString("DeptCode");
            if (dept == null || dept.isEmpty()) {
                dept = self.getString("DeptCode");
            }
            JSONArray list2 = new JSONArray();
            for (Object o : db.getJSONArray("employees")) {
                JSONObject e = (JSONObject) o;
                if (dept.equals(e.getString("DeptCode")) && !e.getString("EmpId").equalsIgnoreCase(me)) {
                    JSONObject item = contact(me, e);
                    item.put("SubDept", e.get("SubDept"));
                    item.put("TitleCode", e.get("TitleCode"));
                    list2.add(item);
                }
            }
            return StandIn.ok("DefaultDeptCode", dept, "List", db.getJSONArray("departments"), "List2", list2);
        });
        s.func("AppMessegeAddressBook-GetOrganizationSearch", r -> {
            String me = r.s.getString("EmpNo");
            String text = r.s.getString("SearchStr") == null ? "" : r.s.getString("SearchStr").trim().toLowerCase();
            JSONArray list = new JSONArray();
            if (!text.isEmpty()) {
                for (Object o : db.getJSONArray("employees")) {
                    JSONObject e = (JSONObject) o;
                    if (!e.getString("EmpId").equalsIgnoreCase(me) && (e.getString("EmpId").toLowerCase().contains(text)
                            || e.getString("FullName").toLowerCase().contains(text))) {
                        list.add(contact(me, e));
                    }
                }
            }
            return StandIn.ok("List", list);
        });
        s.func("AppMessegeAddressBook-AddFriendApply", r -> {
            // EmpNo received the request of FriendEmpNo.
            String to = upper(r.s.getString("EmpNo"));
            String from = upper(r.s.getString("FriendEmpNo"));
            if (employee(to) == null || employee(from) == null || r.s.getString("ApplyTime") == null) {
                return StandIn.fail("Unknown employee.");
            }
            if (pending(to, from) == null && !friends(to, from)) {
                JSONObject apply = new JSONObject(true);
                apply.put("EmpNo", to);
                apply.put("FriendEmpNo", from);
                apply.put("ApplyTime", r.s.getString("ApplyTime"));
                db.getJSONArray("applies").add(apply);
            }
            return StandIn.ok();
        });
        s.func("AppMessegeAddressBook-GetFriendApplyNum", r -> {
            String me = upper(r.s.getString("EmpNo"));
            String time = r.s.getString("Time");
            if (time != null && !time.isEmpty()) {
                db.getJSONObject("seen").put(me, time);
                return StandIn.ok("Num", "0");
            }
            String seen = db.getJSONObject("seen").getString(me);
            int num = 0;
            for (Object o : db.getJSONArray("applies")) {
                JSONObject a = (JSONObject) o;
                if (me.equals(a.getString("EmpNo")) && !a.getBooleanValue("Agreed")
                        && (seen == null || a.getString("ApplyTime").compareTo(seen) > 0)) {
                    num++;
                }
            }
            return StandIn.ok("Num", String.valueOf(num));
        });
        s.func("AppMessegeAddressBook-GetAddFriendApply", r -> {
            String me = upper(r.s.getString("EmpNo"));
            JSONArray list = new JSONArray();
            for (Object o : db.getJSONArray("applies")) {
                JSONObject a = (JSONObject) o;
                if (me.equals(a.getString("EmpNo")) && !a.getBooleanValue("Agreed")) {
                    JSONObject e = employee(a.getString("FriendEmpNo"));
                    JSONObject item = new JSONObject(true);
                    item.put("DeptCode", e.get("DeptCode"));
                    item.put("EmpId", e.get("EmpId"));
                    item.put("FullName", e.get("FullName"));
                    item.put("PhotoPath", e.get("PhotoPath"));
                    list.add(item);
                }
            }
            return StandIn.ok("List", list);
        });
        s.func("AppMessegeAddressBook-AgreeFriendApply", r -> {
            String me = upper(r.s.getString("EmpNo"));
            String friend = upper(r.s.getString("FriendEmpNo"));
            JSONObject apply = pending(me, friend);
            if (apply == null) {
                return StandIn.fail("No such friend application.");
            }
            if ("1".equals(r.s.getString("IsAgree"))) {
                apply.put("Agreed", true);
                apply.put("AgreeTime", r.s.getString("AgreeTime"));
                JSONArray pair = new JSONArray();
                pair.add(me);
                pair.add(friend);
                db.getJSONArray("friends").add(pair);
            } else {
                db.getJSONArray("applies").remove(apply);
            }
            return StandIn.ok();
        });
    }

    private static String upper(String s) {
        return s == null ? "" : s.trim().toUpperCase();
    }

    private JSONObject employee(String empId) {
        for (Object o : db.getJSONArray("employees")) {
            if (((JSONObject) o).getString("EmpId").equalsIgnoreCase(upper(empId))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject pending(String to, String from) {
        for (Object o : db.getJSONArray("applies")) {
            JSONObject a = (JSONObject) o;
            if (to.equals(a.getString("EmpNo")) && from.equals(a.getString("FriendEmpNo")) && !a.getBooleanValue("Agreed")) {
                return a;
            }
        }
        return null;
    }

    private boolean friends(String a, String b) {
        for (Object o : db.getJSONArray("friends")) {
            JSONArray pair = (JSONArray) o;
            if ((pair.getString(0).equals(a) && pair.getString(1).equals(b)) || (pair.getString(0).equals(b) && pair.getString(1).equals(a))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject contact(String me, JSONObject e) {
        String mine = upper(me);
        String id = e.getString("EmpId");
        String sub = friends(mine, id) ? "3" : pending(id, mine) != null ? "1" : pending(mine, id) != null ? "2" : "0";
        JSONObject item = new JSONObject(true);
        item.put("EmpId", id);
        item.put("FullName", e.get("FullName"));
        item.put("DeptCode", e.get("DeptCode"));
        item.put("PhotoPath", e.get("PhotoPath"));
        item.put("Sub", sub);
        return item;
    }
}

/*
 * Server stand-in (see StandIn): sign-in and what sign-in loads, over stubs/standin/signin.json.
 * A sign-in checks the password and records the device; a click log from another device than the
 * last sign-in's tells the app to sign out (LogOut=Y).
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SignInHandler implements StandIn.Handler {

    @Override
    public void register(StandIn s) {
        final JSONObject db = s.data("signin");
        s.func("APPFrame-AccountLoginPhoneSpv3-IWX", r -> {
            JSONObject user = user(db, r.s.getString("Account"));
            if (user == null || !user.getString("Password").equals(r.s.getString("Password"))) {
                return StandIn.fail("Wrong employee number or password.");
            }
            db.getJSONObject("devices").put(user.getString("EmpNo"), r.s.getString("DeviceId"));
            JSONObject account = new JSONObject(true);
            for (String k : new String[]{"EmpNo", "UserName", "Datajson", "AccountId"}) {
                account.put(k, user.get(k));
            }
            JSONArray list = new JSONArray();
            list.add(account);
            return StandIn.ok("Site", user.get("Site"), "FaceTips", user.get("FaceTips"), "Type", user.get("Type"),
                    "Tips", user.get("Tips"), "IsFaceCheck", user.get("IsFaceCheck"), "Photo", user.get("Photo"),
                    "list", list, "list3", new JSONArray());
        });
        s.func("APPFrame-GetMainMenu-IWX", r -> {
            JSONObject user = user(db, r.s.getString("EmpNo"));
            if (user == null) {
                return StandIn.fail("Unknown employee.");
            }
            return StandIn.ok("Site", user.get("Site"), "IsLoad", "N", "list", user.containsKey("tabs") ? user.getJSONArray("tabs") : db.getJSONArray("tabs"));
        });
        s.func("APPFrame-GetVersionInfo-IWX", r -> {
            JSONObject v = db.getJSONObject("version");
            String have = r.s.getString("AppVersion");
            // 2: below the lowest version still allowed (must update); 3: a newer one exists.
            String flag = older(have, v.getString("MinVer")) ? "2" : older(have, v.getString("AndroidVer")) ? "3" : "1";
            JSONObject item = new JSONObject(true);
            item.putAll(v);
            item.remove("MinVer");
            JSONArray list = new JSONArray();
            list.add(item);
            return StandIn.ok("UpdateFlag", flag, "list", list);
        });
        s.func("APPFrame-InsertMenuOptLog-IWX", r -> {
            db.getJSONArray("clickLog").add(r.s);
            String emp = r.s.getString("EmpId");
            String device = emp == null ? null : db.getJSONObject("devices").getString(emp.toUpperCase());
            return StandIn.ok("LogOut", device != null && !device.equals(r.s.getString("DeviceId")) ? "Y" : "N");
        });
    }

    static JSONObject user(JSONObject db, String empNo) {
        if (empNo == null) {
            return null;
        }
        for (Object o : db.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("EmpNo").equalsIgnoreCase(empNo.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Whether dotted version a is lower than b ("1.0.9" < "1.0.10"). */
    static boolean older(String a, String b) {
        String[] x = a.replace("V", "").split("\\."), y = b.replace("V", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }
}

/*
 * Server stand-in (see StandIn): parking (slot counts and plan, applying for or changing a
 * slot, cars with their photos, the guards' audit and the plate reader), shoe lockers, job openings
 * with agency applications, and the TAT board with its tasks, over stubs/standin/parking.json.
 * The plate reader on port 8006 (/lpr) stands in for a camera device: it does not read the picture
 * the app sends and answers a fixed plate (parking.json parking.camera). The TAT board's zone or station
 * filter comes as a list of codes, each followed by a comma. The handler's screens
 * are added as one group ("workspace") to the workstation menu that another handler serves.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class ParkingHandler implements StandIn.Handler {

    private static final String IMG = "https://cdn.example/parking/img/";
    private static final String PHOTO = "https://cdn.example/parking/photo/";
    private static final String[] LISTS = new String[24];
    private JSONObject db;
    private JSONObject parking;
    private JSONObject photos;

    static {
        for (int i = 0; i < 24; i++) {
            LISTS[i] = i == 0 ? "List" : "List" + (i + 1);
        }
    }

    @Override
    public void register(StandIn s) {
        db = s.data("parking");
        parking = db.getJSONObject("parking");
        photos = new JSONObject();
        for (Object o : parking.getJSONObject("holders").values()) {
            for (Object car : ((JSONObject) o).getJSONArray("cars")) {
                for (Object key : ((JSONObject) car).getJSONArray("Photos")) {
                    photos.put((String) key, Base64.getEncoder().encodeToString(image("jpg", new Color(0x90A4AE))));
                }
            }
        }
        long now = System.currentTimeMillis();
        for (Object o : db.getJSONObject("tat").getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            t.put("Arrive", now - (long) (t.getDoubleValue("AgeHours") * 3600000));
            if (t.containsKey("ReceivedHoursAgo")) {
                t.put("ReceiveAt", now - (long) (t.getDoubleValue("ReceivedHoursAgo") * 3600000));
            }
            if (t.containsKey("FinishedHoursAgo")) {
                t.put("ProcessAt", now - (long) (t.getDoubleValue("FinishedHoursAgo") * 3600000));
                t.put("FinishAt", t.get("ProcessAt"));
            }
        }
        registerParking(s);
        s.func("ShoeBox-GetShoeBoxBaseInfo", r -> {
            JSONArray boxes = db.getJSONObject("shoeBoxes").getJSONArray(r.param("EmpNo").toUpperCase());
            return boxes == null ? StandIn.ok("IsOK", "2", "Msg", "No shoe locker record for " + r.param("EmpNo") + ".")
                    : StandIn.ok("list", boxes);
        });
        registerJobs(s);
        registerTat(s);
        // The workstation menu of whichever handler serves it, with these screens as one group.
        JSONObject ws = db.getJSONObject("workspace");
        s.workspaceGroup(ws.getJSONObject("group"), ws.getJSONArray("items"));
    }

    private static byte[] image(String format, Color color) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ parking

    private JSONObject holder(String empNo) {
        return parking.getJSONObject("holders").getJSONObject(empNo.trim().toUpperCase());
    }

    private JSONObject employee(String empNo) {
        return db.getJSONObject("employees").getJSONObject(empNo.trim().toUpperCase());
    }

    /** Slot label of list i, number n: "A01". */
    private static String label(int i, int n) {
        return (char) ('A' + i) + String.format("%02d", n);
    }

    private String labelOf(int id) {
        int i = id / 100, n = id % 100;
        return i < LISTS.length && n >= 1 && n <= parking.getJSONObject("lists").getIntValue(LISTS[i]) ? label(i, n) : null;
    }

    private int total() {
        int t = 0;
        for (String l : LISTS) {
            t += parking.getJSONObject("lists").getIntValue(l);
        }
        return t;
    }

    private String ownerOf(String slot) {
        for (Map.Entry<String, Object> e : parking.getJSONObject("holders").entrySet()) {
            if (slot.equals(((JSONObject) e.getValue()).getString("slot"))) {
                return e.getKey();
            }
        }
        return null;
    }

    private JSONObject carOf(JSONObject holder, String license) {
        for (Object o : holder.getJSONArray("cars")) {
            if (((JSONObject) o).getString("CarLicense").equalsIgnoreCase(license)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The holder of the car with this licence and the car, or null. */
    private JSONObject[] findCar(String license) {
        for (Object o : parking.getJSONObject("holders").values()) {
            JSONObject car = carOf((JSONObject) o, license);
            if (car != null) {
                return new JSONObject[]{(JSONObject) o, car};
            }
        }
        return null;
    }

    private static JSONObject counter(String text, int n, String numColor) {
        JSONObject o = new JSONObject(true);
        o.put("SurplusTotal", text + n);
        o.put("NumIdex", text.length() + "," + String.valueOf(n).length());
        o.put("Color", "#333333");
        o.put("NumColor", numColor);
        return o;
    }

    private static JSONObject tag(String icon, String info) {
        JSONObject o = new JSONObject(true);
        o.put("Icon", IMG + icon + ".png");
        o.put("Info", info);
        return o;
    }

    /** Why these car fields can't be saved, or null; the licence may stay on the car being changed. */
    private String carError(StandIn.Request r, JSONObject changed) {
        for (String k : new String[]{"CarLicense", "CarMake", "CarModel", "CarYear", "CarState"}) {
            if (r.param(k).isEmpty()) {
                return "Please fill in the licence, make, model, year and state.";
            }
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (!r.param("CarYear").matches("\\d{4}") || Integer.parseInt(r.param("CarYear")) < 1900 || Integer.parseInt(r.param("CarYear")) > year) {
            return "The year must be between 1900 and " + year + ".";
        }
        JSONObject[] other = findCar(r.param("CarLicense"));
        if (other != null && other[1] != changed) {
            return "Licence " + r.param("CarLicense") + " is already registered.";
        }
        return null;
    }

    /** Keeps the pictures sent in "d" ("A|B|C", base64 JPEGs) and returns their keys. */
    private JSONArray keepPhotos(StandIn.Request r) {
        JSONArray keys = new JSONArray();
        if (r.d instanceof String && !((String) r.d).isEmpty()) {
            for (String b64 : ((String) r.d).split("\\|")) {
                String key = "p" + (photos.size() + 1);
                photos.put(key, b64);
                keys.add(key);
            }
        }
        return keys;
    }

    private static JSONObject car(StandIn.Request r, JSONArray photoKeys) {
        JSONObject car = new JSONObject(true);
        for (String k : new String[]{"CarLicense", "CarMake", "CarModel", "CarYear", "CarState"}) {
            car.put(k, r.param(k));
        }
        car.put("Photos", photoKeys);
        return car;
    }

    private static JSONObject kv(String name, String value, String isImg, String rightImg) {
        JSONObject o = new JSONObject(true);
        o.put("Name", name);
        o.put("Value", value);
        o.put("ValColor", "#333333");
        o.put("ValIndex", "0," + value.length());
        o.put("IsImg", isImg);
        o.put("RightImg", rightImg);
        return o;
    }

    private static JSONObject card(String name, String icon, JSONArray rows) {
        JSONObject o = new JSONObject(true);
        o.put("Icon", IMG + icon + ".png");
        o.put("Name", name);
        o.put("ColorIndex", "0," + name.length());
        o.put("Color", "#1565C0");
        o.put("List", rows);
        return o;
    }

    private String photoUrls(JSONObject car) {
        StringBuilder sb = new StringBuilder();
        for (Object key : car.getJSONArray("Photos")) {
            sb.append(sb.length() == 0 ? "" : ";").append(PHOTO).append(key).append(".jpg");
        }
        return sb.toString();
    }

    private JSONObject groups(String field, Iterable<String> names) {
        Map<String, JSONArray> byInitial = new TreeMap<>();
        for (String name : names) {
            JSONObject o = new JSONObject(true);
            o.put(field, name);
            byInitial.computeIfAbsent(name.substring(0, 1).toUpperCase(), k -> new JSONArray()).add(o);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byInitial.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("Initialism", e.getKey());
            g.put("List", e.getValue());
            list.add(g);
        }
        return StandIn.ok("List", list);
    }

    private void registerParking(StandIn s) {
        s.path("/parking/img/", r -> {
            String name = r.path.substring("/parking/img/".length()).replace(".png", "");
            Integer rgb = parking.getJSONObject("iconColors").getInteger(name);
            return rgb == null ? StandIn.Reply.text(404, "no icon " + name)
                    : new StandIn.Reply(200, "image/png", image("png", new Color(rgb)));
        });
        s.path("/parking/photo/", r -> {
            String b64 = photos.getString(r.path.substring("/parking/photo/".length()).replace(".jpg", ""));
            return b64 == null ? StandIn.Reply.text(404, "no photo") : new StandIn.Reply(200, "image/jpeg", Base64.getDecoder().decode(b64));
        });
        s.path("/lpr", r -> {
            String plate = parking.getString("camera");
            JSONObject reply = new JSONObject(true);
            if (plate == null || plate.isEmpty()) {
                reply.put("IsOK", "0");
                reply.put("Msg", "No plate found");
            } else {
                reply.put("IsOK", "1");
                JSONObject obj = new JSONObject();
                obj.put("plate", plate);
                reply.put("obj", obj);
            }
            return StandIn.Reply.json(reply);
        });
        s.func("AppParkingManage-GetParkingInfo", r -> {
            JSONObject h = holder(r.param("EmpNo"));
            if (h == null) {
                return StandIn.fail("You are not registered for parking.");
            }
            int taken = 0;
            for (Object o : parking.getJSONObject("holders").values()) {
                taken += ((JSONObject) o).getString("slot").isEmpty() ? 0 : 1;
            }
            JSONArray counts = new JSONArray();
            counts.add(counter("Free ", total() - taken, "#43A047"));
            counts.add(counter("Taken ", taken, "#E53935"));
            counts.add(counter("Total ", total(), "#1565C0"));
            JSONArray tags = new JSONArray();
            tags.add(tag("free", "Free"));
            tags.add(tag("taken", "Taken"));
            tags.add(tag("mine", "Mine"));
            JSONArray cars = new JSONArray();
            for (Object o : h.getJSONArray("cars")) {
                JSONObject c = new JSONObject(true);
                c.put("IsIcon", "0");
                c.put("CarMake", ((JSONObject) o).getString("CarMake"));
                c.put("CarLicense", ((JSONObject) o).getString("CarLicense"));
                cars.add(c);
            }
            while (cars.size() < 3) {
                JSONObject c = new JSONObject(true);
                c.put("IsIcon", "1");
                c.put("CarMake", "Add car");
                c.put("CarLicense", IMG + "add.png");
                cars.add(c);
            }
            String slot = h.getString("slot");
            boolean noCar = h.getJSONArray("cars").isEmpty();
            String type = noCar ? "1" : slot.isEmpty() ? "2" : "3";
            String prompt = type.equals("3") ? "Your parking slot: " + slot
                    : noCar ? "Choose a free slot, then register your car." : "Choose a free slot.";
            return StandIn.ok("Info", parking.getString("info"), "Type", type, "PromptMessage", prompt,
                    "IsAdminRole", parking.getJSONArray("admins").contains(r.param("EmpNo").toUpperCase()) ? "Y" : "N",
                    "List", counts, "List2", tags, "List3", cars);
        });
        s.func("AppParkingManage-GetParkingLayoutPlan", r -> {
            String mine = holder(r.param("EmpNo")) == null ? "" : holder(r.param("EmpNo")).getString("slot");
            JSONObject reply = StandIn.ok();
            for (int i = 0; i < LISTS.length; i++) {
                JSONArray slots = new JSONArray();
                for (int n = 1; n <= parking.getJSONObject("lists").getIntValue(LISTS[i]); n++) {
                    String label = label(i, n);
                    boolean free = ownerOf(label) == null;
                    JSONObject o = new JSONObject(true);
                    o.put("Id", i * 100 + n);
                    o.put("ParkingSlot", label);
                    o.put("ParkingLabel", label);
                    o.put("SlotStatus", IMG + (label.equals(mine) ? "mine" : free ? "free" : "taken") + ".png");
                    o.put("SlotRemark", label.equals(mine) ? IMG + "marker.png" : "");
                    o.put("SlotDirection", "");
                    o.put("IsSelect", free ? "Y" : "N");
                    slots.add(o);
                }
                reply.put(LISTS[i], slots);
            }
            return reply;
        });
        s.func("AppParkingManage-GetParkingSlotIsfree", r -> {
            String label = labelOf(r.s.getIntValue("Id"));
            if (label == null) {
                return StandIn.fail("No such parking slot.");
            }
            return ownerOf(label) == null ? StandIn.ok("IsOK", "Y") : StandIn.ok("IsOK", "N", "Msg", "Slot " + label + " is taken.");
        });
        s.func("AppParkingManage-ApplyParkingSlot", r -> {
            JSONObject h = holder(r.param("EmpNo"));
            String label = labelOf(r.s.getIntValue("ParkingId"));
            if (h == null || h.getJSONArray("cars").isEmpty()) {
                return StandIn.fail("Register a car before applying for a slot.");
            }
            if (label == null || ownerOf(label) != null) {
                return StandIn.fail("This parking slot is not free.");
            }
            h.put("slot", label);
            return StandIn.ok("Msg", "Parking slot " + label + " is yours now.");
        });
        s.func("AppCommonInfo-GetEmpBaseInfo", r -> {
            JSONObject e = employee(r.param("EmpId"));
            if (e == null) {
                return StandIn.fail("Unknown employee.");
            }
            JSONObject o = new JSONObject(true);
            o.put("EmpId", r.param("EmpId").toUpperCase());
            o.putAll(e);
            JSONArray list = new JSONArray();
            list.add(o);
            return StandIn.ok("List", list);
        });
        s.func("AppParkingManage-ApplyParkingSlotSpv2", r -> {
            JSONObject h = holder(r.param("EmpNo"));
            String label = labelOf(r.s.getIntValue("ParkingId"));
            String error = h == null ? "You are not registered for parking." : carError(r, null);
            if (error != null) {
                return StandIn.fail(error);
            }
            if (label == null || ownerOf(label) != null) {
                return StandIn.fail("This parking slot is not free.");
            }
            if (!h.getString("slot").isEmpty()) {
                return StandIn.fail("You already hold slot " + h.getString("slot") + ".");
            }
            JSONArray keys = keepPhotos(r);
            if (keys.isEmpty()) {
                return StandIn.fail("Please add at least one photo of the car.");
            }
            h.getJSONArray("cars").add(car(r, keys));
            h.put("slot", label);
            return StandIn.ok("Msg", "Parking slot " + label + " is yours now.");
        });
        s.func("AppParkingManage-GetCarStateList", r -> {
            JSONArray list = new JSONArray();
            for (Object state : parking.getJSONArray("states")) {
                JSONObject o = new JSONObject();
                o.put("CarState", state);
                list.add(o);
            }
            return StandIn.ok("List", list);
        });
        s.func("AppParkingManage-GetCarMakeList", r -> groups("CarMake", parking.getJSONObject("makes").keySet()));
        s.func("AppParkingManage-GetCarModelList", r -> {
            JSONArray models = new JSONArray();
            for (Object o : parking.getJSONObject("makes").values()) {
                models.addAll((JSONArray) o);
            }
            return groups("CarModel", models.toJavaList(String.class));
        });
        s.func("AppParkingManage-GetCarInfoFromEditSpv2", r -> {
            JSONObject h = holder(r.param("EmpNo"));
            JSONObject car = h == null ? null : carOf(h, r.param("CarLicense"));
            if (car == null) {
                return StandIn.fail("No such car.");
            }
            JSONArray rows = new JSONArray();
            String[][] fields = {{"Licence", "CarLicense"}, {"Make", "CarMake"}, {"Model", "CarModel"}, {"Year", "CarYear"}, {"State", "CarState"}};
            for (String[] f : fields) {
                JSONObject o = new JSONObject(true);
                o.put("Name", f[0]);
                o.put("Value", car.getString(f[1]));
                o.put("IsPhoto", "0");
                rows.add(o);
            }
            JSONObject pics = new JSONObject(true);
            pics.put("Name", "Photos");
            pics.put("Value", photoUrls(car));
            pics.put("IsPhoto", "1");
            rows.add(pics);
            JSONObject item = new JSONObject(true);
            item.put("Id", h.getJSONArray("cars").indexOf(car) + 1);
            item.put("Name", "Car");
            item.put("List", rows);
            JSONArray list = new JSONArray();
            list.add(item);
            return StandIn.ok("IsLastCar", h.getJSONArray("cars").size() == 1 ? "Y" : "N", "List", list);
        });
        s.func("AppParkingManage-UpdateCarInfoSp2", r -> {
            JSONObject h = holder(r.param("EmpNo"));
            if (h == null) {
                return StandIn.fail("You are not registered for parking.");
            }
            String old = r.param("OldCarLicense");
            boolean adding = old.startsWith("havanot");
            JSONObject car = adding ? null : carOf(h, old);
            if (!adding && car == null) {
                return StandIn.fail("No such car.");
            }
            if (adding && h.getJSONArray("cars").size() >= 3) {
                return StandIn.fail("At most three cars can be registered.");
            }
            String error = carError(r, car);
            if (error != null) {
                return StandIn.fail(error);
            }
            JSONArray keys = keepPhotos(r);
            if (keys.isEmpty()) {
                return StandIn.fail("Please add at least one photo of the car.");
            }
            if (adding) {
                h.getJSONArray("cars").add(car(r, keys));
            } else {
                car.putAll(car(r, keys));
            }
            return StandIn.ok("Msg", "Car " + r.param("CarLicense") + " saved.");
        });
        s.func("AppParkingManage-UpdateCarInfoSp3", r -> {
            JSONObject h = holder(r.param("EmpNo"));
            JSONObject car = h == null ? null : carOf(h, r.param("OldCarLicense"));
            if (car == null) {
                return StandIn.fail("No such car.");
            }
            if (!(r.param("CarLicense") + r.param("CarMake") + r.param("CarModel") + r.param("CarYear") + r.param("CarState")).isEmpty()) {
                return StandIn.fail("A car is deleted with all its new fields empty.");
            }
            if (h.getJSONArray("cars").size() == 1 && !h.getString("slot").isEmpty()) {
                return StandIn.fail("Keep at least one car while you hold a parking slot.");
            }
            h.getJSONArray("cars").remove(car);
            return StandIn.ok("Msg", "Car " + car.getString("CarLicense") + " deleted.");
        });
        s.func("AppParkingManage-GetCarInfoFuzzyQuery", r -> {
            String key = r.param("Str").replace(" ", "").toUpperCase();
            JSONArray list = new JSONArray();
            for (Object o : parking.getJSONObject("holders").values()) {
                for (Object c : ((JSONObject) o).getJSONArray("cars")) {
                    String license = ((JSONObject) c).getString("CarLicense");
                    if (!key.isEmpty() && license.toUpperCase().contains(key)) {
                        JSONObject item = new JSONObject();
                        item.put("CarLicense", license);
                        list.add(item);
                    }
                }
            }
            return list.isEmpty() ? StandIn.fail("No car found.") : StandIn.ok("List", list);
        });
        s.func("AppParkingManage-GetParkidOrCarnoInfoSp4", r -> {
            String str = r.param("Str");
            JSONObject[] found = null;
            String slot;
            if ("1".equals(r.param("Type"))) {
                slot = str.toUpperCase();
                String owner = ownerOf(slot);
                JSONObject h = owner == null ? null : holder(owner);
                if (h != null && !h.getJSONArray("cars").isEmpty()) {
                    found = new JSONObject[]{h, h.getJSONArray("cars").getJSONObject(0)};
                }
            } else {
                found = findCar(str);
                slot = found == null ? "" : found[0].getString("slot");
            }
            if (found == null) {
                return StandIn.fail("No car found for " + str + ".");
            }
            String owner = null;
            for (Map.Entry<String, Object> e : parking.getJSONObject("holders").entrySet()) {
                owner = e.getValue() == found[0] ? e.getKey() : owner;
            }
            JSONObject car = found[1];
            JSONArray slotRows = new JSONArray();
            slotRows.add(kv("Slot", slot.isEmpty() ? "none" : slot, "0", ""));
            slotRows.add(kv("Holder", employee(owner).getString("FullName") + " (" + owner + ")", "0", ""));
            slotRows.add(kv("Correct slot", "", "2", IMG + "marker.png"));
            JSONArray carRows = new JSONArray();
            carRows.add(kv("Plate", car.getString("CarLicense"), "0", ""));
            carRows.add(kv("Car", car.getString("CarMake") + " " + car.getString("CarModel"), "0", ""));
            carRows.add(kv("Photos", photoUrls(car), "1", ""));
            for (Object o : parking.getJSONArray("audits")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("CarNo").equalsIgnoreCase(car.getString("CarLicense"))) {
                    carRows.add(kv("Last audit", a.getString("AuditStatus") + ": " + a.getString("AuditResult"), "0", ""));
                }
            }
            carRows.add(kv("Correct plate", "", "7", IMG + "marker.png"));
            JSONArray auditRows = new JSONArray();
            auditRows.add(kv("Reason", "", "5", "1"));
            auditRows.add(kv("Remark", "", "3", ""));
            auditRows.add(kv("Photos", "3", "4", ""));
            JSONArray cards = new JSONArray();
            cards.add(card("Slot " + (slot.isEmpty() ? "none" : slot), "taken", slotRows));
            cards.add(card("Car " + car.getString("CarLicense"), "mine", carRows));
            cards.add(card("Audit", "marker", auditRows));
            return StandIn.ok("Slot", slot, "List", cards, "List2", parking.getJSONArray("reasons"));
        });
        s.func("AppParkingManage-ParkingAuditRecordSp2", r -> {
            if (!r.param("AuditStatus").equals("PASS") && !r.param("AuditStatus").equals("VIOLATION")) {
                return StandIn.fail("Unknown audit status.");
            }
            if (r.param("AuditResult").isEmpty()) {
                return StandIn.fail("Please choose a reason.");
            }
            if (findCar(r.param("CarNo")) == null) {
                return StandIn.fail("No car " + r.param("CarNo") + " is registered.");
            }
            JSONObject a = new JSONObject(true);
            for (String k : new String[]{"EmpNo", "Slot", "CarNo", "AuditResult", "AuditStatus", "Remark"}) {
                a.put(k, r.param(k));
            }
            a.put("Photos", keepPhotos(r));
            parking.getJSONArray("audits").add(a);
            return StandIn.ok("Msg", "Audit of " + r.param("CarNo") + " recorded: " + r.param("AuditStatus") + ".");
        });
    }

    // ------------------------------------------------------------------ job openings

    private JSONObject job(String id) {
        for (Object o : db.getJSONArray("jobs")) {
            if (((JSONObject) o).getString("Id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private void registerJobs(StandIn s) {
        s.func("AppTimeJobReq-GetTimeJobApply", r -> StandIn.ok("list", db.getJSONArray("jobs")));
        s.func("AppTimeJobReq-GetDescriptions", r -> {
            JSONObject job = job(r.param("Id"));
            if (job == null) {
                return StandIn.fail("No such job opening.");
            }
            JSONArray list = new JSONArray();
            list.add(job);
            return StandIn.ok("list", list);
        });
        s.func("AppTimeJobReq-InsertAgency", r -> {
            JSONObject job = job(r.param("Id"));
            if (job == null || !"1".equals(job.getString("IsApply"))) {
                return StandIn.fail("This job opening takes no more applications.");
            }
            for (String k : new String[]{"FirstName", "LastName", "Gender", "DateOfBirth", "Tel"}) {
                if (r.param(k).isEmpty()) {
                    return StandIn.fail("Please fill in " + k + ".");
                }
            }
            JSONObject a = new JSONObject(true);
            for (String k : new String[]{"User", "Id", "FirstName", "LastName", "Gender", "DateOfBirth", "Email", "Tel"}) {
                a.put(k, r.param(k));
            }
            db.getJSONArray("agencyApplications").add(a);
            job.put("Actural", String.valueOf(Integer.parseInt(job.getString("Actural")) + 1));
            return StandIn.ok("Msg", "Application for " + r.param("FirstName") + " " + r.param("LastName") + " sent.");
        });
    }

    // ------------------------------------------------------------------ TAT board

    private static final String TIME = "MM/dd/yyyy HH:mm:ss";

    private long cutoff(StandIn.Request r) {
        try {
            return new SimpleDateFormat(TIME).parse(r.param("CutofTime")).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** The TAT section a task is in at the cut-off time. */
    private JSONObject section(JSONObject task, long cutoff) {
        double hours = (cutoff - task.getLongValue("Arrive")) / 3600000.0;
        JSONArray sections = db.getJSONObject("tat").getJSONArray("sections");
        for (Object o : sections) {
            if (hours < ((JSONObject) o).getDoubleValue("to")) {
                return (JSONObject) o;
            }
        }
        return sections.getJSONObject(sections.size() - 1);
    }

    /** The codes of a filter as the app joins them: "Z1,Z2,"; none when empty. */
    private static List<String> codes(String joined) {
        List<String> out = new ArrayList<>(Arrays.asList(joined.split(",")));
        out.remove("");
        return out;
    }

    /** Unfinished tasks counted by column (project or station) and TAT section. */
    private JSONObject table(StandIn.Request r, boolean zone) {
        JSONObject tat = db.getJSONObject("tat");
        String project = r.param("ProjectCode");
        List<String> filter = codes(r.param(zone ? "ZoneCode" : "StationCode"));
        JSONArray columns = new JSONArray();
        for (Object o : tat.getJSONArray(zone ? "projects" : "stations")) {
            JSONObject c = (JSONObject) o;
            String name = c.getString(zone ? "ProjectCode" : "StationCode");
            if ((project.isEmpty() || project.equals(c.getString("ProjectCode")))
                    && (zone || filter.isEmpty() || filter.contains(name)) && !columns.contains(name)) {
                columns.add(name);
            }
        }
        JSONArray sections = tat.getJSONArray("sections");
        String colKey = zone ? "ProjectCode" : "StationCode", rowKey = zone ? "TatSection" : "TatHour";
        JSONArray list = new JSONArray();
        for (int c = 0; c < columns.size(); c++) {
            JSONObject head = new JSONObject(true);
            head.put("row", 0);
            head.put("column", c + 1);
            head.put(colKey, columns.get(c));
            list.add(head);
        }
        long cutoff = cutoff(r);
        for (int s = 0; s < sections.size(); s++) {
            String label = sections.getJSONObject(s).getString("label");
            JSONObject side = new JSONObject(true);
            side.put("row", s + 1);
            side.put("column", 0);
            side.put(rowKey, label);
            list.add(side);
            for (int c = 0; c < columns.size(); c++) {
                int n = 0;
                for (Object o : tat.getJSONArray("tasks")) {
                    JSONObject t = (JSONObject) o;
                    if (!"3".equals(t.getString("TaskType")) && columns.get(c).equals(t.getString(colKey))
                            && (!zone || filter.isEmpty() || filter.contains(t.getString("ZoneCode")))
                            && (project.isEmpty() || project.equals(t.getString("ProjectCode")))
                            && section(t, cutoff).getString("label").equals(label)) {
                        n++;
                    }
                }
                JSONObject cell = new JSONObject(true);
                cell.put("row", s + 1);
                cell.put("column", c + 1);
                cell.put("Num", String.valueOf(n));
                cell.put(colKey, columns.get(c));
                cell.put(rowKey, label);
                list.add(cell);
            }
        }
        return StandIn.ok("CutoffTime", r.param("CutofTime"), "list", list);
    }

    private static String[] stamp(long millis) {
        Date d = new Date(millis);
        return new String[]{new SimpleDateFormat("HH:mm").format(d), new SimpleDateFormat("MM/dd").format(d)};
    }

    private static JSONObject line(String title, String value) {
        JSONObject o = new JSONObject(true);
        o.put("Title", title);
        o.put("Value", value == null ? "" : value);
        o.put("ColorLength", "");
        o.put("Color", "");
        return o;
    }

    /** The tasks of one table cell: Column is its project or station, Row its TAT section. */
    private JSONObject details(StandIn.Request r, boolean zone) {
        long cutoff = cutoff(r);
        List<String> filter = codes(r.param(zone ? "ZoneCode" : "StationCode"));
        String project = r.param("ProjectCode");
        JSONArray list = new JSONArray();
        for (Object o : db.getJSONObject("tat").getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            JSONObject section = section(t, cutoff);
            if (!r.param("Column").equals(t.getString(zone ? "ProjectCode" : "StationCode"))
                    || !section.getString("label").equals(r.param("Row"))
                    || (zone && !filter.isEmpty() && !filter.contains(t.getString("ZoneCode")))
                    || (!project.isEmpty() && !project.equals(t.getString("ProjectCode")))) {
                continue;
            }
            long minutes = Math.max(0, (cutoff - t.getLongValue("Arrive")) / 60000);
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"Id", "Wo", "RefNo", "TaskType"}) {
                d.put(k, t.get(k));
            }
            d.put("BackColor", section.getString("color"));
            d.put("TimeColor", section.getString("color"));
            d.put("CurStationTime", String.format("%02d,%02d,%02d", minutes / 1440, minutes / 60 % 24, minutes % 60));
            d.put("RecEmpNo", t.getString("RecEmpNo") == null ? "" : t.getString("RecEmpNo"));
            d.put("ProcessHours", t.getString("ProcessHours") == null ? "" : t.getString("ProcessHours"));
            d.put("ProcessDesc", t.getString("ProcessDesc") == null ? "" : t.getString("ProcessDesc"));
            for (String stage : new String[]{"Receive", "Process", "Finish"}) {
                Long at = t.getLong(stage + "At");
                String[] when = at == null ? new String[]{"", ""} : stamp(at);
                d.put(stage + "Time", when[0]);
                d.put(stage + "Date", when[1]);
                d.put(stage + "Title", at == null ? "" : stage.equals("Receive") ? "Received" : stage.equals("Process") ? "Processed" : "Finished");
                d.put(stage + "EmpName", at == null ? "" : employee(t.getString("RecEmpNo")).getString("FullName"));
            }
            JSONArray lines = new JSONArray();
            lines.add(line("Project", t.getString("ProjectCode")));
            lines.add(line("Zone", t.getString("ZoneCode")));
            lines.add(line("Station", t.getString("StationCode")));
            d.put("List", lines);
            list.add(d);
        }
        return StandIn.ok("List", list);
    }

    private void registerTat(StandIn s) {
        s.func("AppTatManage-GetTatByZone", r -> table(r, true));
        s.func("AppTatManage-GetTatByStation", r -> table(r, false));
        s.func("AppTatManage-GetZoneDetails", r -> details(r, true));
        s.func("AppTatManage-GetStationDetails", r -> details(r, false));
        s.func("AppCommonInfo-GetProjectZoneSpv2", r -> {
            boolean station = "STATION".equals(r.param("TatbeeType"));
            JSONArray list = new JSONArray();
            for (Object o : db.getJSONObject("tat").getJSONArray(station ? "stations" : "projects")) {
                JSONObject item = new JSONObject(true);
                item.put("ProjectCode", ((JSONObject) o).getString("ProjectCode"));
                item.put("ZoneCode", ((JSONObject) o).getString(station ? "StationCode" : "ZoneCode"));
                list.add(item);
            }
            return StandIn.ok("list", list);
        });
        final StandIn.Func other = s.func("AppMessageManage-RecFinTask");
        s.func("AppMessageManage-RecFinTask", r -> {
            if (!"1".equals(r.param("TatBee")) && other != null) {
                return other.call(r);
            }
            JSONObject task = null;
            for (Object o : db.getJSONObject("tat").getJSONArray("tasks")) {
                task = ((JSONObject) o).getString("Id").equals(r.param("Id")) ? (JSONObject) o : task;
            }
            if (task == null) {
                return StandIn.fail("No such task.");
            }
            long now = System.currentTimeMillis();
            if ("1".equals(r.param("Type"))) {
                if (!"1".equals(task.getString("TaskType"))) {
                    return StandIn.fail("This task was already received.");
                }
                task.put("TaskType", "2");
                task.put("RecEmpNo", r.param("EmpNo").toUpperCase());
                task.put("ReceiveAt", now);
            } else if ("2".equals(r.param("Type"))) {
                if (!"2".equals(task.getString("TaskType")) || !r.param("EmpNo").equalsIgnoreCase(task.getString("RecEmpNo"))) {
                    return StandIn.fail("Only the one who received this task can finish it.");
                }
                if (r.param("Desc").isEmpty()) {
                    return StandIn.fail("Please describe what was done.");
                }
                task.put("TaskType", "3");
                task.put("ProcessDesc", r.param("Desc"));
                task.put("ProcessHours", String.format("%.1f h", (now - task.getLongValue("ReceiveAt")) / 3600000.0));
                task.put("ProcessAt", now);
                task.put("FinishAt", now);
            } else {
                return StandIn.fail("Unknown action.");
            }
            return StandIn.ok();
        });
    }
}

/*
 * Server stand-in (see StandIn): the customer-service robot (history, type-ahead, answers,
 * FAQ, ratings, leave a message), the live chat with an agent (the agent list, the /talk and
 * /inform websockets, its history, the satisfaction rating), the feedback form, face enrolment
 * and face checks, and the attendance punch, over stubs/standin/service.json.
 * A face check is a device here: the picture sent is compared with the employee's reference
 * picture by its grey levels at 16 x 16 (service.json faces, replaced by what face enrolment uploads).
 * The websockets listen on standin.address port 9008; the app's chat address is set by the
 * system property dallas.chat.server. The handler's screens are added as one group ("workspace")
 * to the workstation menu that another handler serves.
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

public class ServiceHandler implements StandIn.Handler {

    /** The lowest likeness (0..1) at which two pictures show the same face. */
    static final double SAME_FACE = 0.9;
    /** The protocol's key, with which the app encrypts the employee numbers in its queries. */
    private static String aesKey;
    private JSONObject db;
    private JSONObject users;

    @Override
    public void register(StandIn s) {
        db = s.data("service");
        users = s.data("signin");
        Properties protocol = new Properties();
        try (InputStream in = ServiceHandler.class.getClassLoader().getResourceAsStream("protocol.properties")) {
            protocol.load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        aesKey = protocol.getProperty("aes.key");
        registerRobot(s);
        registerChat(s);
        registerFace(s);
        registerCard(s);
        JSONObject ws = db.getJSONObject("workspace");
        s.workspaceGroup(ws.getJSONObject("group"), ws.getJSONArray("items"));
    }

    // ------------------------------------------------------------------ customer-service robot

    private void registerRobot(StandIn s) {
        JSONObject robot = db.getJSONObject("robot");
        s.path("/api/chat_robot/history", r -> {
            JSONArray list = history(emp(r.query.get("emp_no")));
            JSONObject newestFirst = new JSONObject();
            JSONArray out = new JSONArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                out.add(list.get(i));
            }
            newestFirst.put("IsOK", "1");
            newestFirst.put("list", out);
            return wrap("CustomServiceResult", newestFirst);
        });
        // Entering (status 0) answers with the greeting; both enter and leave are recorded.
        s.path("/api/chat_robot/inout", r -> {
            db.getJSONArray("inout").add((JSONObject) JSON.toJSON(r.query));
            JSONObject reply = answer(robot.getString("greeting"), "", "robot", "0", new JSONArray());
            reply.put("result", result("0", ""));
            return StandIn.Reply.json(reply);
        });
        s.path("/api/chat_robot/typeahead", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject q : match(robot, r.query.get("q"))) {
                JSONObject hit = new JSONObject(true);
                hit.put("hit_question", q.getString("question"));
                hit.put("solution_id", q.getString("id"));
                list.add(hit);
            }
            JSONObject res = StandIn.ok("time", now(), "list", list);
            res.put("IsOK", list.isEmpty() ? "0" : "1");
            return wrap("result", res);
        });
        s.path("/api/chat_robot/details", r -> {
            JSONObject q = solution(robot, r.query.get("id"));
            if (q == null) {
                return StandIn.Reply.json(answer("No answer was found for this question.", "", "robot", "0", new JSONArray()));
            }
            remember(r.query.get("emp_no"), q.getString("question"), q.getString("answer"));
            return StandIn.Reply.json(answer(q.getString("answer"), q.getString("question"), "db", q.getString("id"), new JSONArray()));
        });
        // The best match answers; several weaker matches are offered as a list; none offers an agent.
        s.path("/api/chat_robot/query", r -> {
            String msg = r.query.get("msg");
            java.util.List<JSONObject> hits = match(robot, msg);
            if (hits.isEmpty()) {
                JSONObject res = StandIn.ok("code", "0", "transfer", "1");
                remember(r.query.get("emp_no"), msg, robot.getString("noAnswer"));
                return wrap("CustomServiceResult", res);
            }
            if (hits.size() == 1 || score(hits.get(0), msg) > score(hits.get(1), msg)) {
                JSONObject q = hits.get(0);
                remember(r.query.get("emp_no"), msg, q.getString("answer"));
                return StandIn.Reply.json(answer(q.getString("answer"), q.getString("question"), "db", q.getString("id"), new JSONArray()));
            }
            JSONArray list = new JSONArray();
            for (JSONObject q : hits) {
                JSONObject item = new JSONObject(true);
                item.put("id", q.getString("id"));
                item.put("question", q.getString("question"));
                item.put("source", "db");
                list.add(item);
            }
            JSONObject reply = answer(robot.getString("related"), msg, "robot", "0", list);
            JSONObject obj = reply.getJSONObject("CustomServiceResult").getJSONObject("obj");
            obj.put("messageType", "list");
            obj.put("tips", "");
            obj.put("questionTitle", msg);
            return StandIn.Reply.json(reply);
        });
        s.path("/api/chat_robot/questionhk", r -> {
            db.getJSONArray("ratings").add((JSONObject) JSON.toJSON(r.query));
            return wrap("result", result("0", "Thanks for your rating."));
        });
        s.path("/api/chat_robot/faq", r -> {
            JSONArray top = new JSONArray();
            for (Object id : robot.getJSONArray("faq")) {
                JSONObject q = solution(robot, (String) id);
                JSONObject item = new JSONObject(true);
                item.put("question", q.getString("question"));
                item.put("solutionId", q.getString("id"));
                top.add(item);
            }
            JSONObject res = result("0", "");
            res.put("topAsk", top);
            return wrap("result", res);
        });
        s.path("/api/chat_robot/evaluation", r -> {
            if (StandIn.blank(r.query.get("content"))) {
                return wrap("result", result("1", "Please enter your feedback."));
            }
            db.getJSONArray("evaluations").add((JSONObject) JSON.toJSON(r.query));
            return wrap("result", result("0", "Thanks for your suggestion."));
        });
        s.path("/api/chat_robot/leavemsg", r -> {
            if (StandIn.blank(r.query.get("content"))) {
                return wrap("result", result("1", "Please enter content."));
            }
            JSONObject m = (JSONObject) JSON.toJSON(r.query);
            m.put("EmpNo", emp(r.query.get("emp_no")));
            db.getJSONArray("leaveMessages").add(m);
            return wrap("result", result("0", "Your message was left; we will reply soon."));
        });
        // A picture of a left message, sent as the gateway frame with the picture in "d".
        s.path("/api/upload_pic", r -> {
            String picture = picture(r.d);
            if (picture == null) {
                return encrypted(r, StandIn.fail("No picture was sent."));
            }
            String name = "msg" + (db.getJSONObject("uploads").size() + 1) + ".jpg";
            db.getJSONObject("uploads").put(name, picture);
            return encrypted(r, StandIn.ok("Msg", "Picture uploaded.", "obj", JSON.parseObject("{\"imgname\":\"" + name + "\"}")));
        });
    }

    /** The robot's reply {CustomServiceResult: {IsOK, Msg, code, transfer, obj, list}}. */
    private static JSONObject answer(String content, String question, String source, String id, JSONArray list) {
        JSONObject obj = new JSONObject(true);
        obj.put("messageType", "text");
        obj.put("isRoober", true);
        obj.put("content", content);
        obj.put("source", source);
        obj.put("id", id);
        obj.put("question", question);
        JSONObject res = StandIn.ok("code", "0", "transfer", "0", "obj", obj, "list", list);
        JSONObject reply = new JSONObject(true);
        reply.put("CustomServiceResult", res);
        return reply;
    }

    /** The robot's solutions that share a word with the text, best first. */
    private static java.util.List<JSONObject> match(JSONObject robot, String text) {
        java.util.List<JSONObject> hits = new java.util.ArrayList<>();
        for (Object o : robot.getJSONArray("solutions")) {
            if (score((JSONObject) o, text) > 0) {
                hits.add((JSONObject) o);
            }
        }
        hits.sort((a, b) -> score(b, text) - score(a, text));
        return hits;
    }

    private static int score(JSONObject q, String text) {
        int n = 0;
        String t = text == null ? "" : text.toLowerCase();
        for (Object k : q.getJSONArray("keywords")) {
            n += t.contains((String) k) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject solution(JSONObject robot, String id) {
        for (Object o : robot.getJSONArray("solutions")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONArray history(String emp) {
        JSONObject all = db.getJSONObject("history");
        if (!all.containsKey(emp)) {
            all.put(emp, new JSONArray());
        }
        return all.getJSONArray(emp);
    }

    private void remember(String empNo, String question, String answer) {
        JSONObject item = new JSONObject(true);
        item.put("question", question);
        item.put("answer", answer);
        item.put("dateTime", now());
        history(emp(empNo)).add(item);
    }

    // ------------------------------------------------------------------ live chat and feedback

    private void registerChat(StandIn s) {
        final JSONObject chat = db.getJSONObject("chat");
        s.path("/api/online_service/get", r -> {
            JSONArray online = new JSONArray();
            for (Object o : chat.getJSONArray("agents")) {
                if (((JSONObject) o).getBooleanValue("online")) {
                    JSONObject a = new JSONObject(true);
                    a.put("service_name", ((JSONObject) o).getString("name"));
                    a.put("service_type", ((JSONObject) o).getString("type"));
                    a.put("count", String.valueOf(((JSONObject) o).getIntValue("count")));
                    online.add(a);
                }
            }
            return wrap("ServiceListResult", StandIn.ok("prompt", chat.getString("prompt"), "service_list", online));
        });
        // Hands the user to the online agent with the fewest chats.
        s.path("/api/designate", r -> {
            JSONObject best = null;
            for (Object o : chat.getJSONArray("agents")) {
                JSONObject a = (JSONObject) o;
                if (a.getBooleanValue("online") && (best == null || a.getIntValue("count") < best.getIntValue("count"))) {
                    best = a;
                }
            }
            return wrap("result", StandIn.ok("available", best == null ? "0" : "1",
                    "servicename", best == null ? "" : best.getString("name"), "prompt", chat.getString("busy")));
        });
        s.path("/api/chat/history", r -> {
            JSONArray list = talk(emp(r.query.get("userid")));
            JSONObject obj = StandIn.ok("history", String.valueOf(list.size()), "message", "");
            JSONObject res = new JSONObject(true);
            res.put("obj", obj);
            res.put("list", list);
            return wrap("OnlineHistoryResult", res);
        });
        s.path("/api/satisfaction", r -> {
            String level = r.query.get("evalution");
            if (level == null || !level.matches("[1-5]")) {
                return wrap("result", StandIn.fail("Please choose a rating."));
            }
            db.getJSONArray("satisfaction").add((JSONObject) JSON.toJSON(r.query));
            return wrap("result", StandIn.ok("Msg", "Thanks for your rating."));
        });
        // The chat's pictures: a multipart upload; IMG is the picture as the chat shows it.
        s.path("/APIFurnace/api2/N/AppFrame/APPAccountAPI/UploadImg.ashx", r -> {
            byte[] file = part(r, "file");
            JSONObject res = new JSONObject(true);
            if (file == null || file.length == 0) {
                res.put("IsOK", "0");
                res.put("IMG", "");
            } else {
                String name = "chat" + (db.getJSONObject("uploads").size() + 1) + ".jpg";
                db.getJSONObject("uploads").put(name, Base64.getEncoder().encodeToString(file));
                res.put("IsOK", "1");
                res.put("IMG", "<img src=\"http://portal.example/PIC/upload/" + name + "\"/>");
            }
            return wrap("UploadImgResult", res);
        });
        s.path("/APIFurnace/api2/N/AppFrame/AppFrameV2.svc/GRML2", r -> wrap("GetMoreList3Result", db.getJSONObject("suspend")));
        // The feedback form: s4 employee, s5 subject, s6 text, s8 kind, s10 pictures (AES).
        s.path("/APIFurnace/api2/N/IM", r -> {
            String detail = dec(r.query.get("s6"));
            JSONObject res;
            if (StandIn.blank(detail)) {
                res = StandIn.fail("Please enter content.");
            } else {
                JSONObject f = new JSONObject(true);
                f.put("EmpNo", dec(r.query.get("s4")));
                f.put("Theme", dec(r.query.get("s5")));
                f.put("Detail", detail);
                f.put("Kind", r.query.get("s8"));
                f.put("Pictures", dec(r.query.get("s10")));
                db.getJSONArray("feedback").add(f);
                res = StandIn.ok("Msg", "Thanks for your feedback.");
            }
            return wrap("InsertMessageResult", res);
        });
        try {
            ChatServer chatServer = new ChatServer(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), 9008));
            chatServer.start();
            s.onStop(() -> {
                try {
                    chatServer.stop();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray talk(String emp) {
        JSONObject all = db.getJSONObject("chat").getJSONObject("talks");
        if (!all.containsKey(emp)) {
            all.put(emp, new JSONArray());
        }
        return all.getJSONArray(emp);
    }

    /**
     * /talk?user=&who= carries the chat: what the user sends goes to everyone in that chat as
     * {message, type "user", user} and into the history. /inform?user=&who= gets the notices.
     */
    private final class ChatServer extends WebSocketServer {
        ChatServer(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> q = StandIn.parseQuery(handshake.getResourceDescriptor().replaceFirst("^[^?]*\\??", ""));
            conn.setAttachment(q);
            JSONObject notice = new JSONObject(true);
            notice.put("type", "system");
            notice.put("user", q.get("who"));
            notice.put("message", (q.get("who") == null || q.get("who").isEmpty() ? "An agent" : q.get("who")) + " is with you now.");
            conn.send(notice.toJSONString());
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Map<String, String> q = conn.getAttachment();
            if (!handshakePath(conn).startsWith("/talk")) {
                return;
            }
            JSONObject line = new JSONObject(true);
            line.put("content", message);
            line.put("date", now());
            line.put("user", q.get("user"));
            synchronized (ServiceHandler.this) {
                talk(q.get("user")).add(line);
            }
            JSONObject out = new JSONObject(true);
            out.put("message", message);
            out.put("type", "user");
            out.put("user", q.get("user"));
            for (WebSocket c : getConnections()) {
                Map<String, String> cq = c.getAttachment();
                if (handshakePath(c).startsWith("/talk") && cq != null && String.valueOf(cq.get("who")).equals(String.valueOf(q.get("who")))) {
                    c.send(out.toJSONString());
                }
            }
        }

        private String handshakePath(WebSocket conn) {
            return conn.getResourceDescriptor() == null ? "" : conn.getResourceDescriptor();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }

    // ------------------------------------------------------------------ faces

    private void registerFace(StandIn s) {
        final JSONObject faces = db.getJSONObject("faces");
        // Face enrolment: the photo, its check against a second look, then the finish.
        s.func("PhotoManage-UploadCardPhoto", r -> {
            String picture = picture(r.d);
            if (picture == null || likeness(picture, picture) < 0) {
                return StandIn.fail("No usable photo was sent.");
            }
            db.getJSONObject("pending").put(key(r.s.getString("EmpNo")), picture);
            return StandIn.ok("Msg", "Photo uploaded.");
        });
        s.func("PhotoManage-SubmitUploadPhotoInfo", r -> {
            String emp = key(r.s.getString("EmpId"));
            String picture = (String) db.getJSONObject("pending").remove(emp);
            if (picture == null || !db.getJSONObject("verified").getBooleanValue(emp)) {
                return StandIn.fail("Take and verify your photo first.");
            }
            faces.put(emp, picture);
            return StandIn.ok("Msg", "Face enrolment finished.", "IsUpload", "Y");
        });
        s.func("PhotoManage-GetIsUploadPhoto", r -> {
            String emp = key(r.s.getString("EmpId"));
            return StandIn.ok("IsUpload", faces.containsKey(emp) ? "Y" : "N", "EmpType", db.getJSONObject("empTypes").getString(emp));
        });
        s.func("FaceRecognition-GetNameDepartment", r -> {
            JSONObject user = SignInHandler.user(users, r.s.getString("EmpNo"));
            if (user == null) {
                return StandIn.fail("Unknown employee.");
            }
            JSONObject person = new JSONObject(true);
            person.put("Username", user.getString("UserName"));
            person.put("Temperature", db.getJSONObject("departments").getString(user.getString("EmpNo")));
            JSONArray list = new JSONArray();
            list.add(person);
            return StandIn.ok("Msg", "Identified.", "List", list);
        });
        // The face checks without a Func, told apart by their apiID: against the employee's reference.
        StandIn.Route check = r -> {
            String apiId = String.valueOf(r.header("apiID"));
            if (r.s == null) {
                return StandIn.Reply.text(404, "not found: " + r.path);
            }
            if (r.s.getString("Func") != null || !apiId.equals("YOUR_API_ID") && !apiId.equals("FACE_CHECK_API_ID")
                    && !apiId.equals("YOUR_API_ID_FACE_RECOGNITION") || !"/api".equals(r.path) && !"/india/gateway".equals(r.path)) {
                return encrypted(r, StandIn.fail("Unknown Func " + r.s.getString("Func")));
            }
            String emp = key(r.s.getString("EmpNo"));
            String reference = apiId.equals("YOUR_API_ID_FACE_RECOGNITION") ? db.getJSONObject("pending").getString(emp) : faces.getString(emp);
            if (reference == null) {
                return encrypted(r, StandIn.ok("IsOK", "0", "Msg", "No reference photo; please enrol your face first."));
            }
            double rate = likeness(picture(r.d), reference);
            boolean same = rate >= SAME_FACE;
            if (same) {
                db.getJSONObject("passed").put(emp, System.currentTimeMillis());
                if (apiId.equals("YOUR_API_ID_FACE_RECOGNITION")) {
                    db.getJSONObject("verified").put(emp, true);
                }
            }
            JSONObject faceCheck = new JSONObject(true);
            faceCheck.put("EmpNo", emp);
            faceCheck.put("Rate", rate);
            faceCheck.put("DataSource", r.s.getString("DataSource"));
            faceCheck.put("MenuId", r.s.getString("MenuId"));
            db.getJSONArray("faceChecks").add(faceCheck);
            return encrypted(r, StandIn.ok("IsOK", same ? "1" : "0", "Msg", same ? "Face recognized." : "The face does not match.",
                    "Code", same ? emp : "", "FaceRate", String.format("%.2f", rate * 100)));
        };
        s.path("/india/gateway", check);
        s.path("/api", check);
        // Face ID: the enrolled employee whose reference is most like the picture.
        s.path("/api/identification", r -> {
            String picture = picture(r.d);
            String best = null;
            double bestRate = SAME_FACE;
            for (Map.Entry<String, Object> e : faces.entrySet()) {
                double rate = likeness(picture, (String) e.getValue());
                if (rate >= bestRate) {
                    best = e.getKey();
                    bestRate = rate;
                }
            }
            return encrypted(r, best == null ? StandIn.fail("No enrolled face matches.") : StandIn.ok("Msg", "Identified.", "Code", best));
        });
    }

    /**
     * How alike two pictures are, 1 for the same grey levels at 16 x 16 and 0 for black against
     * white; -1 when either is no picture.
     */
    static double likeness(String a, String b) {
        int[] x = grey(a), y = grey(b);
        if (x == null || y == null) {
            return -1;
        }
        long diff = 0;
        for (int i = 0; i < x.length; i++) {
            diff += Math.abs(x[i] - y[i]);
        }
        return 1 - diff / (255.0 * x.length);
    }

    private static int[] grey(String base64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64.trim())));
            int[] g = new int[256];
            for (int i = 0; i < 256; i++) {
                int x0 = (i % 16) * img.getWidth() / 16, y0 = (i / 16) * img.getHeight() / 16;
                int x1 = Math.max(x0 + 1, (i % 16 + 1) * img.getWidth() / 16), y1 = Math.max(y0 + 1, (i / 16 + 1) * img.getHeight() / 16);
                long sum = 0;
                for (int x = x0; x < x1; x++) {
                    for (int y = y0; y < y1; y++) {
                        int p = img.getRGB(x, y);
                        sum += (((p >> 16) & 255) * 30 + ((p >> 8) & 255) * 59 + (p & 255) * 11) / 100;
                    }
                }
                g[i] = (int) (sum / ((long) (x1 - x0) * (y1 - y0)));
            }
            return g;
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ attendance punch

    private void registerCard(StandIn s) {
        s.func("MobileCard-GetUnixTime", r -> StandIn.ok("UnixTime", String.valueOf(System.currentTimeMillis() / 1000)));
        s.func("MobileCard-GetInitData", r -> {
            JSONObject init = card(r.s.getString("EmpNo"));
            if (init == null) {
                return StandIn.fail("Mobile punch is not open to you.");
            }
            JSONObject reply = StandIn.ok();
            reply.putAll(init);
            return reply;
        });
        // A punch: within a site's range when sites are controlled; by password (PwdType 1) or,
        // where the face is controlled, after a face check that passed in the last two minutes.
        s.func("MobileCard-SubmitCard", r -> {
            String emp = key(r.s.getString("EmpNo"));
            JSONObject init = card(emp);
            if (init == null) {
                return StandIn.fail("Mobile punch is not open to you.");
            }
            if ("1".equals(r.s.getString("PwdType"))) {
                JSONObject user = SignInHandler.user(users, emp);
                if (user == null || !user.getString("Password").equals(r.s.getString("AccountPwd"))) {
                    return StandIn.fail("Wrong password.");
                }
            } else if ("1".equals(init.getString("faceControl"))
                    && System.currentTimeMillis() - db.getJSONObject("passed").getLongValue(emp) > 120000) {
                return StandIn.fail("Please pass the face check first.");
            }
            if ("1".equals(init.getString("siteControl")) && !inRange(init, r.s)) {
                return StandIn.ok("IsOK", "2", "Msg", "You are not in a punch area.");
            }
            JSONObject punch = new JSONObject(true);
            punch.putAll(r.s);
            db.getJSONArray("punches").add(punch);
            return StandIn.ok("Msg", "Punch succeeded.");
        });
    }

    private JSONObject card(String empNo) {
        JSONObject cards = db.getJSONObject("cards");
        return empNo == null ? null : cards.getJSONObject(key(empNo));
    }

    private static boolean inRange(JSONObject init, JSONObject punch) {
        for (Object o : init.getJSONArray("List")) {
            JSONObject site = (JSONObject) o;
            if (site.getString("Id").equals(punch.getString("SiteId"))) {
                return distance(site.getDoubleValue("SiteLatitude"), site.getDoubleValue("SiteLongitude"),
                        punch.getDoubleValue("SiteLatitude"), punch.getDoubleValue("SiteLongitude")) <= site.getDoubleValue("AroundRange");
            }
        }
        return false;
    }

    /** Meters between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ helpers

    private static StandIn.Reply wrap(String key, JSONObject value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return StandIn.Reply.json(o);
    }

    /** A gateway reply {"r": AES(reply)} from a path. */
    private static StandIn.Reply encrypted(StandIn.Request r, JSONObject reply) throws Exception {
        JSONObject o = new JSONObject();
        o.put("r", StandIn.encrypt(reply.toJSONString(), r.key));
        return StandIn.Reply.json(o);
    }

    private static JSONObject result(String status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("message", message);
        o.put("data", "");
        o.put("status", status);
        o.put("time", now());
        return o;
    }

    /** The first picture of a gateway request's "d": a picture, {"Image": [pictures]} or "a|b". */
    private static String picture(Object d) {
        if (d instanceof JSONObject) {
            JSONArray images = ((JSONObject) d).getJSONArray("Image");
            return images == null || images.isEmpty() ? null : images.getString(0);
        }
        return d instanceof String && !((String) d).isEmpty() ? ((String) d).split("\\|")[0] : null;
    }

    /** A part of a multipart/form-data body. */
    private static byte[] part(StandIn.Request r, String name) {
        String type = r.header("content-type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String p : body.split(new String(sep, StandardCharsets.ISO_8859_1))) {
            int head = p.indexOf("\r\n\r\n");
            if (head > 0 && p.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = p.substring(head + 4);
                return content.substring(0, Math.max(0, content.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The employee number of an AES-encrypted query value (its '+' may arrive as a space). */
    private static String emp(String encrypted) {
        return key(dec(encrypted));
    }

    private static String dec(String encrypted) {
        if (encrypted == null) {
            return "";
        }
        try {
            return StandIn.decrypt(encrypted.replace(' ', '+'), aesKey);
        } catch (Exception e) {
            return encrypted;
        }
    }

    private static String key(String empNo) {
        return empNo == null ? "" : empNo.trim().toUpperCase();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

/*
 * Server stand-in (see StandIn): the file downloads of the web container (path
 * /a/download/<name>, the files of stubs/standin/push.json "downloads"), and the DDPush UDP push server
 * that connectpush.OnlineService's client reaches at gateway.example:9967 (on standin.address). Each
 * client that sends a heartbeat gets every message of push.json "push" once, as the packet
 * [version 1, product id, command 32, length (2 bytes), the message's JSON]. The client keys it
 * hears (hex) are kept in push.json "heard".
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushHandler implements StandIn.Handler {

    private static final int DDPUSH_PORT = 9967;
    /** The push message ids delivered so far, by client key (hex). */
    private final Map<String, Set<String>> delivered = new HashMap<>();
    private JSONObject db;

    @Override
    public void register(StandIn s) {
        db = s.data("push");
        s.path("/a/download/", r -> {
            String name = r.path.substring("/a/download/".length());
            String text = db.getJSONObject("downloads").getString(name);
            return text == null ? StandIn.Reply.text(404, "no file " + name)
                    : new StandIn.Reply(200, "application/octet-stream", text.getBytes(StandardCharsets.UTF_8));
        });
        try {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), DDPUSH_PORT));
            Thread t = new Thread(() -> serve(socket), "standin-ddpush");
            t.setDaemon(true);
            t.start();
            s.onStop(socket::close);
        } catch (Exception e) {
            throw new IllegalStateException("DDPush stand-in", e);
        }
    }

    private void serve(DatagramSocket socket) {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                if (in.getLength() < 21 || buf[2] != 0) {
                    continue;
                }
                String client = hex(Arrays.copyOfRange(buf, 3, 19));
                int productId = buf[1];
                if (delivered.putIfAbsent(client, new HashSet<>()) == null) {
                    db.getJSONArray("heard").add(client);
                }
                for (Object o : db.getJSONArray("push")) {
                    JSONObject msg = (JSONObject) o;
                    if (!delivered.computeIfAbsent(client, k -> new HashSet<>()).add(msg.getString("PushId"))) {
                        continue;
                    }
                    byte[] content = JSON.toJSONString(msg).getBytes(StandardCharsets.UTF_8);
                    byte[] out = new byte[5 + content.length];
                    out[0] = 1;
                    out[1] = (byte) productId;
                    out[2] = 32;
                    out[3] = (byte) (content.length >> 8);
                    out[4] = (byte) content.length;
                    System.arraycopy(content, 0, out, 5, content.length);
                    socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Stand-in for the UDP client of the obfuscated DDPush library (org.a.a.a.a.a), which can't be
 * had. Once started it sends a heartbeat to the push server every interval while the device has a
 * network, and hands each packet the server sends back to onPushMessage. A heartbeat is
 * [version 1, product id, command 0, the 16-byte client key, length 0 (2 bytes)].
 */
package org.a.a.a.a.a;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

public abstract class b {
    private final byte[] key;
    private final int productId;
    private final String host;
    private final int port;
    private int heartbeatSeconds = 50;
    private volatile boolean running;
    private DatagramSocket socket;

    public b(byte[] key, int productId, String host, int port) {
        this.key = key;
        this.productId = productId;
        this.host = host;
        this.port = port;
    }

    public abstract boolean hasNetworkConnection();

    public abstract void trySystemSleep();

    public abstract void onPushMessage(a message);

    public void setHeartbeatInterval(int seconds) {
        heartbeatSeconds = seconds;
    }

    public void start() throws Exception {
        socket = new DatagramSocket();
        socket.setSoTimeout(1000);
        running = true;
        Thread worker = new Thread(this::loop, "ddpush-udp");
        worker.setDaemon(true);
        worker.start();
    }

    public void stop() {
        running = false;
        if (socket != null) {
            socket.close();
        }
    }

    private void loop() {
        long nextBeat = 0;
        byte[] buf = new byte[2048];
        while (running) {
            try {
                if (System.currentTimeMillis() >= nextBeat) {
                    if (hasNetworkConnection()) {
                        byte[] beat = new byte[21];
                        beat[0] = 1;
                        beat[1] = (byte) productId;
                        System.arraycopy(key, 0, beat, 3, Math.min(16, key.length));
                        socket.send(new DatagramPacket(beat, beat.length, InetAddress.getByName(host), port));
                    }
                    nextBeat = System.currentTimeMillis() + heartbeatSeconds * 1000L;
                    trySystemSleep();
                }
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                byte[] data = new byte[packet.getLength()];
                System.arraycopy(buf, 0, data, 0, data.length);
                onPushMessage(new a(data));
            } catch (SocketTimeoutException e) {
                // nothing received this second
            } catch (Exception e) {
                if (running) {
                    nextBeat = System.currentTimeMillis() + heartbeatSeconds * 1000L;
                }
            }
        }
    }
}

/*
 * Stand-in for the message class of the obfuscated DDPush UDP client library (org.a.a.a.a.a),
 * which can't be had: one packet received from the push server. Its bytes are
 * [version, app id, command, length (2 bytes, big-endian), content...].
 */
package org.a.a.a.a.a;

public class a {
    private final byte[] data;

    public a(byte[] data) {
        this.data = data;
    }

    /** The length of the content after the 5-byte head. */
    public int a() {
        return data.length < 5 ? 0 : Math.min(((data[3] & 0xff) << 8) | (data[4] & 0xff), data.length - 5);
    }

    /** The command (32 = a message for the user). */
    public int b() {
        return data.length < 3 ? 0 : data[2] & 0xff;
    }

    /** The whole packet, head included. */
    public byte[] d() {
        return data;
    }
}

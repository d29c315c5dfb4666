/*
 * Uses Java serialization over in-memory streams. objectToByte writes one object graph and returns
 * its bytes, and byteToObject reads such bytes back.
 */
package com.zentaria.dallas_core.util.msgutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a Serializable object into bytes and back, for storing objects as preference strings.
 */
public class ByteUtil {

    /**
     * The object and everything it references must be Serializable, or writeObject throws
     * NotSerializableException, an IOException.
     */
    public static byte[] objectToByte(Object object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        // close flushes the stream's buffered data into bos; calling toByteArray before it would
        // give incomplete bytes.
        oos.close();
        return bos.toByteArray();
    }

    public static Object byteToObject(byte[] bytes) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            // The object's class must be loadable here, or readObject throws
            // ClassNotFoundException.
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}

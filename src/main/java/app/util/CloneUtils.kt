/*
 * Serializes obj into an in-memory byte array and reads it back as a new object graph, so
 * transient fields come back with default values.
 */
package app.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Deep copies of serializable objects (through Java serialization).
 */
object CloneUtils {
    @JvmStatic
    fun <T : Serializable> deepCloneObject(obj: T): T {
        val bytes = ByteArrayOutputStream()
        // Closing the stream flushes its buffered data before toByteArray reads the bytes.
        ObjectOutputStream(bytes).use { it.writeObject(obj) }
        @Suppress("UNCHECKED_CAST")
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
    }
}

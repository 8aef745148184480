/*
 * Okio-style buffered byte source, also usable as an NIO ReadableByteChannel. It reads bytes,
 * strings and fixed-width integers from an internal Buffer.
 */
package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    long bytesAvailable();

    Buffer buffer();

    ByteString readByteString(long byteCount);

    boolean exhausted();

    String readUtf8(long byteCount);

    boolean rangeEquals(long offset, ByteString bytes);

    String readString(Charset charset);

    String readUtf8Line();

    /**
     * The Le variants read little-endian values, while readInt and readShort read big-endian.
     */
    int readIntLe();

    byte readByte();

    int readInt();

    short readShort();

    byte[] readByteArray(long byteCount);

    void skip(long byteCount);

    short readShortLe();

    /**
     * Returns the index of the matching option, or -1 if none matches.
     */
    long select(Options options);

    /**
     * Throws EOFException if fewer than byteCount bytes can be buffered.
     */
    void require(long byteCount) throws EOFException;

    long indexOf(byte b);
}

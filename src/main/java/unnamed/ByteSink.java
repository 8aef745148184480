/*
 * Okio-style sink that is also a WritableByteChannel; the write methods return ByteSink so calls
 * can be chained, and buffer() exposes the underlying okio Buffer.
 */
package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends Sink, WritableByteChannel {
    Buffer buffer();

    ByteSink writeInt(int value);

    ByteSink writeIntLe(int value);

    @Override
    void flush();

    ByteSink writeShort(int value);

    ByteSink emit();

    ByteSink writeUtf8(String value);

    long writeAll(DataSource source);

    ByteSink writeLongLe(long value);

    ByteSink writeBytes(ByteString byteString);

    ByteSink write(byte[] source);

    ByteSink write(byte[] source, int offset, int byteCount);

    ByteSink writeLong(long value);
}

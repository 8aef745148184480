package unnamed;

import java.nio.channels.WritableByteChannel;

/**
 * A data sink that is also a WritableByteChannel; each write returns a ByteSink, so calls can be
 * chained.
 */
public interface ByteSink extends DataSink, WritableByteChannel {
    DataBuffer buffer();

    ByteSink writeInt(int value);

    ByteSink writeIntLe(int value);

    @Override
    void flush();

    ByteSink writeShort(int value);

    ByteSink emit();

    ByteSink writeUtf8(String value);

    long writeAll(DataSource source);

    ByteSink writeLongLe(long value);

    ByteSink writeBytes(ByteSequence byteString);

    ByteSink write(byte[] source);

    ByteSink write(byte[] source, int offset, int byteCount);

    ByteSink writeLong(long value);
}

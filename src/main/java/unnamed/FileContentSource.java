/*
 * Okhttp request body that streams a file's bytes. The content type is the one passed in, and the
 * length is the file's current size.
 */
package unnamed;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;

import javax.annotation.Nullable;

/**
 * A {@link RequestBody} backed by a {@link File}.
 */
public class FileContentSource extends RequestBody {

  public final MediaType source;
  public final File file;

  public FileContentSource(MediaType source, File file) {
    this.source = source;
    this.file = file;
  }

  @Nullable
  @Override
  public MediaType contentType() {
    return source;
  }

  @Override
  public long contentLength() {
    // Read when the body is sent, so it reflects the file at that moment.
    return file.length();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // A new source is opened on every call, so the body can be written more than once; it is
    // closed in finally even when writing fails.
    Source source = null;
    try {
      source = Okio.source(file);
      sink.writeAll(source);
    } finally {
      Util.closeQuietly(source);
    }
  }
}

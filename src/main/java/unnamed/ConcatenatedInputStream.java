/*
 * Reads a sequence of ByteSource objects as one InputStream, opening each source only after the
 * previous one runs out. Its only state is the iterator and one open stream. Both read methods
 * loop through advanceToNextStream until a stream yields data or the iterator is used up. After
 * that currentStream stays null and every read returns -1.
 */
package unnamed;

import com.google.common.io.ByteSource;
import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

@GwtIncompatible
public final class ConcatenatedInputStream extends InputStream {
   private Iterator<? extends ByteSource> streams;
   private InputStream currentStream;

   public ConcatenatedInputStream(Iterator<? extends ByteSource> streams) throws IOException {
      this.streams = (Iterator)Preconditions.checkNotNull(streams);
      this.advanceToNextStream();
   }

   private void advanceToNextStream() throws IOException {
      // Closing first means at most one source is open at a time. When the iterator is empty,
      // currentStream is left null, which marks the end of all data.
      this.close();
      if (this.streams.hasNext()) {
         this.currentStream = ((ByteSource)this.streams.next()).openStream();
      }

   }

   public int available() throws IOException {
      return this.currentStream == null ? 0 : this.currentStream.available();
   }

   public void close() throws IOException {
      if (this.currentStream != null) {
         try {
            this.currentStream.close();
         } finally {
            // Clearing the field in finally drops the stream even when close throws, so later
            // calls see end of data.
            this.currentStream = null;
         }
      }

   }

   public int read() throws IOException {
      do {
         if (this.currentStream == null) {
            return -1;
         }

         int result = this.currentStream.read();
         if (result != -1) {
            return result;
         }

         this.advanceToNextStream();
      } while(true);
   }

   public long skip(long n) throws IOException {
      if (this.currentStream != null && n > 0L) {
         long result = this.currentStream.skip(n);
         // When the current stream skips nothing, one byte is read through read(), which can move
         // past empty sources. For example, with n = 10 it then skips up to 9 more bytes and adds
         // the 1 byte read.
         return result != 0L ? result : (this.read() == -1 ? 0L : this.currentStream.skip(n - 1L) + 1L);
      } else {
         return 0L;
      }
   }

   public int read(byte[] b, int off, int len) throws IOException {
      do {
         if (this.currentStream == null) {
            return -1;
         }

         // A request with len 0 gets 0 back here, so the loop does not advance.
         int result = this.currentStream.read(b, off, len);
         if (result != -1) {
            return result;
         }

         this.advanceToNextStream();
      } while(true);
   }

   public boolean markSupported() {
      return false;
   }
}

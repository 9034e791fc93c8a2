/*
 * Byte stream that, when closed, hands its internal buffer and valid length back to the caller
 * through two one-element arrays.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class CaptureStream extends ByteArrayOutputStream {
   public final byte[][] bufHolder;
   public final int[] countHolder;

   public CaptureStream(byte[][] bufHolder, int[] countHolder) {
      this.bufHolder = bufHolder;
      this.countHolder = countHolder;
   }

   // 关闭时把内部缓冲区及其有效长度交给调用方
   @Override
   public void close() throws IOException {
      super.close();
      // The buffer array itself is handed over, and only its first count bytes hold written data.
      this.bufHolder[0] = this.buf;
      this.countHolder[0] = this.count;
   }
}

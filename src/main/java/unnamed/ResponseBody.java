/*
 * Abstract body whose subclasses supply the length, type and source. close() passes the source to
 * cw3.b. h() reads the whole source into a String using the charset from the content type, or wv.a
 * when there is no type or no charset, and then closes the source.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseBody implements Closeable {
   public static final bw2 b;
   public aw2 a;

   static {
      // Built once per class load from pr.d_2, using the length of its a array as the first bw2
      // argument.
      pr content = pr.d_2;
      content.getClass();
      eq buffer = new eq();
      buffer.q(content);
      long length = content.a.length;
      b = new bw2(length, buffer);
   }

   @Override
   public void close() {
      cw3.b(this.source());
   }

   public abstract long contentLength();

   public abstract m32 contentType();

   public abstract nq source();

   // Reads the whole body as text, closing the source afterwards
   public final String h() {
      try {
         nq source = this.source();
         Throwable closeFailure = null;
         String text = null;
         Throwable failure;
         // A read failure takes precedence: the source is still closed, and any close error is
         // passed to jr1.a with it instead of replacing it. After a successful read, a close error
         // is thrown instead of returning the text.
         read: {
            try {
               m32 type = this.contentType();
               Charset charset;
               if (type == null || (charset = m32.a(type)) == null) {
                  charset = wv.a;
               }

               text = source.readString(dw3.f(source, charset));
            } catch (Throwable readFailure) {
               failure = readFailure;
               if (source != null) {
                  try {
                     source.close();
                  } catch (Throwable suppressed) {
                     jr1.a(failure, suppressed);
                  }
               }

               break read;
            }

            try {
               source.close();
            } catch (Throwable closeError) {
               closeFailure = closeError;
            }

            failure = closeFailure;
         }

         if (failure != null) {
            throw failure;
         }

         return text;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Throws the given throwable unchanged; the unchecked cast to T lets checked exceptions leave
    * h() without being declared or wrapped.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

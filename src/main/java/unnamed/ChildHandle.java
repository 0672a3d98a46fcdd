package unnamed;

public interface cw extends xm0 {
   boolean cancel(Throwable cause);

   fp1 getParent();
}

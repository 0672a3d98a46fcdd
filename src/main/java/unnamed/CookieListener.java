package unnamed;

/** Told when a page capture has read its cookies. */
public interface CookieListener {
    void onReady();
}

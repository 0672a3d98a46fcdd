package unnamed;

/** The download quality the user set: 2 sd, 3 md, 4 hd, 5 ask every time. */
public interface ModeHolder {
    int get();
}

package unnamed;

import com.evnono.blackhole.Home;

/** Holds the Home activity for the startup gate. */
public final class HomeHolder {
    public final int kind;
    public final Home value;

    public HomeHolder(int kind, Home value) {
        this.kind = kind;
        this.value = value;
    }
}

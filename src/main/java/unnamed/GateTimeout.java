package unnamed;

/** The startup gate's time-out: the held start runs even if the startup ad has not shown. */
public final class GateTimeout implements Runnable {
    public final int kind;
    public final StartupGate gate;

    public GateTimeout(int kind, StartupGate gate) {
        this.kind = kind;
        this.gate = gate;
    }

    @Override
    public void run() {
        if (gate.waiting && !gate.destroyed) gate.release();
    }
}

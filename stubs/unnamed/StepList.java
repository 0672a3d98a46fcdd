package unnamed;

// Stand-in for a library holder that library branches of TaskDispatcher and DispatchRunnable2 name (called members only).
public class StepList {
    public Object content;
    public Object state;
}

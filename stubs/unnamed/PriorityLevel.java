package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
public enum PriorityLevel {
    DEFAULT, VERY_LOW, HIGHEST
}

package unnamed;

// Stand-in for the library factory whose of(int) SingletonKey's static block calls and discards.
public final class IntValues {
    public static Integer of(int value) {
        return value;
    }
}

package unnamed;

// Stand-in for the library base class of InstanceEqualityWrapper (it names no member of it but Object's).
public class nn {
}

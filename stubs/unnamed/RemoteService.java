package unnamed;

// Stand-in for the GMS service interface that RemoteProxy, its binder proxy, implements (it names no member of it).
public interface RemoteService {
}

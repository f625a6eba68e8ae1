package executor.scheduler;

// Parameter type of the public constructors the holder classes call.
public class ConstructorMarker {
}

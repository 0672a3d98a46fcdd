package unnamed;

// Stand-in for protobuf's Internal.EnumLite, the numbered enums DismissType and FetchErrorType implement.
public interface CodedValue {
    int getCode();
}

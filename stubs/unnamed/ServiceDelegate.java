// Stand-in for android-browser-helper's command handler of the delegation service (not served); the
// service only keeps it in its list.
package unnamed;

public final class ServiceDelegate {
}

// Stand-in for the ads SDK's initialization listener.
package b.b.b.a.a.t;

public interface c_2 {
}

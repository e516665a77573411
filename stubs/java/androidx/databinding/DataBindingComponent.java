// Stand-in for the androidx data binding runtime (not served by Maven Central): the binding-adapter component type; this app declares no adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}

// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime; databinding-runtime
// is not served by any registry). The data-binding compiler generates it with one getter per
// binding-adapter class that has instance methods; this app has none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}

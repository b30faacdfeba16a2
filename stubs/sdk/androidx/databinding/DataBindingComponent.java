// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding), which the
// data-binding compiler generates per app with getters for instance binding adapters. This app's
// bindings call only static adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}

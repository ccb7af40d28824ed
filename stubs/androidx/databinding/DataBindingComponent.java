/*
 * Stand-in for androidx.databinding.DataBindingComponent of databinding-runtime, which the registry
 * doesn't serve: the (here empty) set of binding adapters handed to each generated binding.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

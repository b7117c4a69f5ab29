// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves here. The data binding compiler generates this interface for the app; it holds one
// getter per class with instance binding adapters, and this app's layouts use none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}

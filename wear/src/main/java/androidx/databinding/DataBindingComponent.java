package androidx.databinding;

/**
 * The watch app's binding adapters, which the data binding runtime takes under this name. Its
 * layouts use none.
 */
public interface DataBindingComponent {
}
